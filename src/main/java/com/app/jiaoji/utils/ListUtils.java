package com.app.jiaoji.utils;

import java.util.List;

public class ListUtils {

    /**
     * True for null or no items.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
