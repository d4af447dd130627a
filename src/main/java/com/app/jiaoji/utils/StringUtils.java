package com.app.jiaoji.utils;

import com.google.gson.JsonParser;

/**
 * Lenient parsing of the server's string fields: a missing or malformed number reads as 0.
 */
public class StringUtils {

    /**
     * True for null or "" (callers trim first where spaces count as empty).
     */
    public static boolean checkStrIsNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * "12" gives 12, "12.7" gives 12, null or "abc" gives 0.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return (int) parseDouble(str);
        }
    }

    /**
     * For optional filters: null when the value is missing or not a number.
     */
    public static Integer parseInteger(String str) {
        try {
            return Integer.valueOf(str.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Flag strings: "1" or "true" are true.
     */
    public static boolean isTrue(String str) {
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    /**
     * An http or https address without spaces.
     */
    public static boolean isTrueURL(String str) {
        return str != null && str.matches("(?i)https?://\\S+");
    }

    /**
     * A JSON object, such as the app's own QR code payload.
     */
    public static boolean isJson(String str) {
        try {
            return str != null && new JsonParser().parse(str).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Groups a coupon code in blocks of four: "123456789012" gives "1234 5678 9012".
     */
    public static String parseCardCode(String code) {
        if (code == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }
}
