/*
 * A small red rounded count label that can sit over another view. setBadgeCount stores the number,
 * shows it, and hides the view for zero or negative counts while hideOnNull is set. setTargetView
 * puts the badge in a FrameLayout that holds the target, so the badge's top-right gravity lands it
 * on the target's corner.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.jiaoji.R;

/**
 * Count bubble, e.g. on the cart icon. Hidden at 0 unless setHideOnNull(false).
 */
public class BadgeView extends TextView {
    private boolean hideOnNull = true;
    private int count;

    public BadgeView(Context context) {
        // Badges made in code get FrameLayout params with top-right gravity, which addView in
        // setTargetView keeps. Inflated badges use their XML params instead.
        this(context, null);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // 4dp side padding plus a 16dp minimum size and 8dp radius make one digit a circle and
        // longer counts a pill.
        int p = dp(4);
        setPadding(p, 0, p, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(8));
        bg.setColor(getResources().getColor(R.color.price_red));
        setBackground(bg);
        // Starting at 0 means a new badge is hidden until it gets a positive count.
        setBadgeCount(0);
    }

    private int dp(float dp) {
        // Converts dp to whole pixels for this screen; for example, 16dp at density 2 gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Re-applies the stored count so the new rule changes visibility at once.
        setBadgeCount(count);
    }

    public void setBadgeCount(int count) {
        this.count = count;
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        setVisibility(hideOnNull && count <= 0 ? View.GONE : View.VISIBLE);
    }

    public void setBadgeMargin(int dp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only margin-capable params take the margin; with any other params nothing changes. The
        // argument is in dp and is converted here.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = dp(dp);
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = dp(dp);
            // Setting the params again makes the changed margins take effect in layout.
            setLayoutParams(lp);
        }
    }

    /** Puts the badge over the target's top right, wrapping the target in a FrameLayout if need be. */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any previous one first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null or detached target leaves the badge detached.
        ViewParent parent = target == null ? null : target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The wrapping frame takes the target's old index and layout params, so the
            // surrounding layout keeps the same position and size.
            int index = group.indexOfChild(target);
            group.removeView(target);
            FrameLayout box = new FrameLayout(getContext());
            group.addView(box, index, target.getLayoutParams());
            box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Added last, so the badge draws above the target.
            box.addView(this);
        }
    }
}
