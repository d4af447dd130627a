// Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet): BottomSheetLayout, written from the app's callers.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shows a sheet view at its bottom over a dimmed copy of its content; a tap on the dim dismisses
 * it. State changes and dismissals go to the listeners (each added once).
 */
public class BottomSheetLayout extends FrameLayout {
    public enum State { HIDDEN, PREPARING, PEEKED, EXPANDED }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final Set<OnSheetDismissedListener> dismissedListeners = new CopyOnWriteArraySet<>();
    private final Set<OnSheetStateChangeListener> stateListeners = new CopyOnWriteArraySet<>();
    private final View dim;
    private View sheetView;
    private State state = State.HIDDEN;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim = new View(context);
        dim.setBackgroundColor(0x66000000);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    /**
     * The sheet appears at once, without the library's animation or drag handling. The state jumps
     * from PREPARING straight to EXPANDED and never passes through PEEKED.
     */
    public void showWithSheetView(View view) {
        if (sheetView == view) return;
        if (sheetView != null) dismissSheet();
        setState(State.PREPARING);
        sheetView = view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (view.getLayoutParams() == null) view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
        setState(State.EXPANDED);
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(dim);
        removeView(sheetView);
        sheetView = null;
        setState(State.HIDDEN);
        for (OnSheetDismissedListener l : dismissedListeners) l.onDismissed(this);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener l) {
        dismissedListeners.add(l);
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener l) {
        stateListeners.add(l);
    }

    private void setState(State newState) {
        if (state == newState) return;
        state = newState;
        for (OnSheetStateChangeListener l : stateListeners) l.onSheetStateChanged(newState);
    }

    /** The sheet always sits at the bottom, whatever gravity its layout params carry. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sheetView != null) {
            int h = sheetView.getMeasuredHeight(), height = bottom - top;
            sheetView.layout(sheetView.getLeft(), height - h, sheetView.getLeft() + sheetView.getMeasuredWidth(), height);
        }
    }
}
