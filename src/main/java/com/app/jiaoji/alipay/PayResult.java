/*
 * Splits an Alipay pay result string into its status, result and memo values. For each key it
 * finds the "key={" prefix and cuts up to the next "};", or up to the last '}' when none follows.
 */
package com.app.jiaoji.alipay;

/**
 * The result string of Alipay's PayTask.pay: resultStatus={..};memo={..};result={..}.
 * resultStatus "9000" is paid, "8000" still being confirmed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
        memo = value(rawResult, "memo");
    }

    /**
     * Example: in "resultStatus={9000};memo={};result={ok}" the key result has no "};" after it,
     * so the value ends at the final '}' and gives "ok". The memo={} case gives an empty string,
     * not null.
     */
    private static String value(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) return null;
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) end = raw.lastIndexOf('}');
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
