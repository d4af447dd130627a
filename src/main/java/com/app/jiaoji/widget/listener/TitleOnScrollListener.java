package com.app.jiaoji.widget.listener;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

/**
 * Fades the title bar's background in as the list scrolls over its first distance pixels:
 * transparent at the top, opaque from distance on.
 */
public class TitleOnScrollListener extends RecyclerView.OnScrollListener {
    private final Toolbar titleBar;
    private final int distance;

    public TitleOnScrollListener(RecyclerView recyclerView, Toolbar titleBar, int distance) {
        this.titleBar = titleBar;
        this.distance = distance;
        onScrolled(recyclerView, 0, 0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Drawable background = titleBar.getBackground();
        if (background != null) {
            int offset = recyclerView.computeVerticalScrollOffset();
            background.mutate().setAlpha((int) (255 * Math.min(1f, offset / (float) Math.max(distance, 1))));
        }
    }
}
