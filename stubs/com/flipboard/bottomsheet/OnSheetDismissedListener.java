// Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet): OnSheetDismissedListener, written from the app's callers.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
