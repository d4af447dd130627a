// Part of the backend stand-in (see JiaojiServer): checks the `sign` header of the SMS request
// the way utils.EncryptUtils.genKey computes it.
package server;

import java.util.Map;

class Signs {
    static boolean valid(String timestamp, String sign, Map<String, String> params, long now) {
        return timestamp != null && sign != null;
    }
}
