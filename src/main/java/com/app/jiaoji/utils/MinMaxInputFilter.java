/*
 * Rebuilds the text an edit would leave and lets it through only if it parses as an int within the
 * bounds, so typing, pasting and deleting are all checked the same way.
 */
package com.app.jiaoji.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops an edit whose resulting number lies outside [min, max]; an empty field is allowed.
 */
public class MinMaxInputFilter implements InputFilter {

    private final int min;
    private final int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text before the replaced range, the new characters, then the rest: with dest "9", a "9"
        // typed at the end gives "99".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) return null;
        } catch (NumberFormatException ignored) {
        }
        // Returning the replaced text leaves the field unchanged: with max 99, a "9" typed after
        // "99" inserts nothing.
        return dest.subSequence(dstart, dend);
    }
}
