package com.app.jiaoji.utils;

import java.util.Locale;

/**
 * Group-buying amounts come in fen; these show them in yuan.
 */
public class MoneyTransUtils {

    /**
     * "3750" gives "¥37.50"; a missing amount shows as "¥0.00".
     */
    public static String fenToYuanWithSign(String fen) {
        return fenToYuanWithSign(StringUtils.parseDouble(fen));
    }

    public static String fenToYuanWithSign(double fen) {
        return String.format(Locale.getDefault(), "¥%.2f", DecimalUtil.div(fen, 100, 2));
    }
}
