// Stand-in for marqueen (com.gongwen.marqueen): MarqueeView, written from the app's callers.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/** Flips upwards through its factory's item views; a tap reports the tapped item's holder. */
public class MarqueeView extends ViewFlipper {
    private MarqueeFactory factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /** With no items there is nothing to flip to (Robolectric's ViewAnimator would divide by zero). */
    @Override
    public void showNext() {
        if (getChildCount() > 0) super.showNext();
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        removeAllViews();
        for (Object o : factory.holders) {
            final MarqueeFactory.ViewHolder holder = (MarqueeFactory.ViewHolder) o;
            View view = holder.mView;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (factory.onItemClickListener != null) factory.onItemClickListener.onItemClickListener(holder);
                }
            });
            addView(view);
        }
    }
}
