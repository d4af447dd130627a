package com.app.jiaoji.utils;

public class IntegerUtils {

    /**
     * Flags are 1 when set and null (or 0) when not, so only 1 is true.
     */
    public static boolean isTrue(Integer value) {
        return value != null && value == 1;
    }
}
