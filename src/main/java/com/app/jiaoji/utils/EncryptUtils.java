package com.app.jiaoji.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the SMS-code request (header "sign", sent with header "timestamp").
 */
public class EncryptUtils {

    /**
     * The lower-case hex MD5 of the UTF-8 string made of the parameters sorted by name as
     * "name=value" joined by "&", then "&timestamp=" and now. For example phone 13800000000,
     * code c, imageValidateCode i and now 1000 sign
     * "code=c&imageValidateCode=i&phone=13800000000&timestamp=1000". The server checks the same.
     */
    public static String genKey(long now, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("timestamp=").append(now);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
