// Part of the backend stand-in (see JiaojiServer): checks the `sign` header of the SMS request the way
// utils.EncryptUtils.genKey computes it: lower-case hex MD5 of the parameters sorted by name as
// "name=value" joined by "&", then "&timestamp=" and the timestamp header (a server time from serverTime).
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

class Signs {
    static final long WINDOW = 10 * 60 * 1000;

    static boolean valid(String timestamp, String sign, Map<String, String> params, long now) {
        if (timestamp == null || sign == null) return false;
        long ts;
        try {
            ts = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(now - ts) > WINDOW) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("timestamp=").append(ts);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(sign.trim());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
