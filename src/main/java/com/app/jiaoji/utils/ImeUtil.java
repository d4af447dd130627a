/*
 * Focuses an EditText and asks the input method manager to show the soft keyboard for it.
 */
package com.app.jiaoji.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ImeUtil {

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then only focus is given.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
