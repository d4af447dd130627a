/*
 * A vertical layout made of a 44dp tab row, a one-pixel divider, and a frame that stacks the
 * content, a dimming mask and the panes. Nothing appears until setDropDownMenu builds one
 * equal-width tab per text and fills the frame. openTab holds the index of the shown pane, or -1
 * when none is shown. open and closeMenu keep tab colours, pane visibility and the mask in step
 * with it, then tell the listener.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaoji.R;

import java.util.List;

/**
 * A strip of tabs over the content. A tab opens its pane (the popup view of the same index) over
 * a dimmed content; tapping the open tab or the dim closes it.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout container;
    /**
     * The mask and the pane frame are created anew on each setDropDownMenu call.
     */
    private View mask;
    private FrameLayout panes;
    /**
     * -1 means no pane is open; closeMenu and setTabText test for it before indexing tabs.
     */
    private int openTab = -1;
    private OnMenuStatusListener onMenuStatusListener;

    public interface OnMenuStatusListener {
        void onClose();

        void onOpen();
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.magnesium));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        // The frame below the tabs and the divider; the content, mask and panes are all stacked in
        // it.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnMenuStatusListener(OnMenuStatusListener listener) {
        onMenuStatusListener = listener;
    }

    /**
     * Tabs and panes pair by index, so tab i opens popupViews.get(i). open reaches a pane for
     * every tab, so popupViews needs at least one view per tab text.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears earlier tabs and stacked views so a repeated call builds from scratch.
        tabs.removeAllViews();
        container.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            // A final copy for the click listener, since the loop variable keeps changing.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(getResources().getColor(R.color.text_black));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab closes it. Any other tab switches straight to its pane
                    // with the mask still up, calling onOpen again without onClose.
                    if (openTab == index) {
                        closeMenu();
                    } else {
                        open(index);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally: three tabs each take a third.
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Order of adding sets the stacking: content first, then the mask over it, then the panes
        // on top, so an open pane draws above the dim.
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mask = new View(getContext());
        mask.setBackgroundColor(getResources().getColor(R.color.mask_color));
        mask.setVisibility(GONE);
        // Setting a listener makes the mask clickable, so while it shows, taps go to it and not to
        // the content below.
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        panes = new FrameLayout(getContext());
        for (View pane : popupViews) {
            pane.setVisibility(GONE);
            // WRAP_CONTENT lets a pane take only its own height at the top, leaving the dim below
            // it visible and tappable.
            panes.addView(pane, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(panes, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void open(int index) {
        openTab = index;
        // Walks tabs and panes by the same index, highlighting and showing only the chosen one.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.text_black));
            panes.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mask.setVisibility(VISIBLE);
        if (onMenuStatusListener != null) {
            onMenuStatusListener.onOpen();
        }
    }

    /** Relabels the open tab. */
    public void setTabText(String text) {
        // Does nothing while closed; meant for relabelling a tab after a choice in its pane.
        if (openTab != -1) {
            ((TextView) tabs.getChildAt(openTab)).setText(text);
        }
    }

    public void closeMenu() {
        if (openTab == -1) {
            return;
        }
        ((TextView) tabs.getChildAt(openTab)).setTextColor(getResources().getColor(R.color.text_black));
        panes.getChildAt(openTab).setVisibility(GONE);
        mask.setVisibility(GONE);
        openTab = -1;
        if (onMenuStatusListener != null) {
            onMenuStatusListener.onClose();
        }
    }
}
