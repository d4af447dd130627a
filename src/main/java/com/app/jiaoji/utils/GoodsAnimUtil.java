/*
 * Plays the fly-to-cart animation on the activity's decor view. An ImageView copy of startView is
 * placed over it at its window position. It moves linearly across while accelerating downward
 * toward endView, and is removed afterwards. One static listener is shared by all calls; the last
 * one set is told when each flight ends.
 */
package com.app.jiaoji.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The fly-to-cart animation: a copy of the add button falls in an arc from startView to endView.
 * The listener set after setAnim is told when it lands.
 */
public class GoodsAnimUtil {

    /**
     * Static and shared, so every animation reports to whichever listener was set last.
     */
    private static OnEndAnimListener onEndAnimListener;

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        onEndAnimListener = listener;
    }

    public static void setAnim(Activity activity, View startView, View endView) {
        int[] from = new int[2];
        int[] to = new int[2];
        startView.getLocationInWindow(from);
        endView.getLocationInWindow(to);
        // Both positions are window coordinates, and the decor view spans the window, so they can
        // be used directly as margins.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView ball = new ImageView(activity);
        if (startView instanceof ImageView) {
            // The copy shows startView's drawable only when startView is an ImageView; otherwise
            // it is an empty view of the same size.
            ball.setImageDrawable(((ImageView) startView).getDrawable());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        lp.leftMargin = from[0];
        lp.topMargin = from[1];
        root.addView(ball, lp);

        // For example, a start at (100, 800) and an end at (40, 1500) move the copy -60 across and
        // +700 down.
        TranslateAnimation x = new TranslateAnimation(0, to[0] - from[0], 0, 0);
        x.setInterpolator(new LinearInterpolator());
        TranslateAnimation y = new TranslateAnimation(0, 0, 0, to[1] - from[1]);
        y.setInterpolator(new AccelerateInterpolator());
        // Passing false keeps each animation's own interpolator. Steady sideways motion plus an
        // accelerating fall draws the arc.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(x);
        set.addAnimation(y);
        set.setDuration(500);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted so it runs after the animation's callback returns, not
                // inside it.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(ball);
                    }
                });
                if (onEndAnimListener != null) {
                    onEndAnimListener.onEndAnim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ball.startAnimation(set);
    }
}
