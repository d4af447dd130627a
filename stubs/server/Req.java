// Part of the backend stand-in (see JiaojiServer): one request — query and form parameters, a JSON
// body, path variables, headers and the session user (cookie JSESSIONID).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Req {
    public static final String COOKIE = "JSESSIONID";

    public final String method;
    public final String path;
    /** Query and form parameters together. */
    public final Map<String, String> params = new HashMap<>();
    /** The JSON body (empty object when there is none). */
    public final JsonObject body;
    public final Store store;
    private final Map<String, String> vars;
    private final HttpExchange ex;
    private String sid;

    Req(HttpExchange ex, String path, byte[] raw, Map<String, String> vars, Store store) {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.vars = vars;
        this.store = store;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject json = new JsonObject();
        if (type != null && type.contains("json") && !text.trim().isEmpty()) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) json = e.getAsJsonObject();
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(text);
        }
        body = json;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) sid = kv[1];
            }
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A parameter, or null when absent or blank. */
    public String str(String name) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** A parameter that must be there; answers "0001" with the message otherwise. */
    public String need(String name, String message) {
        String v = str(name);
        if (v == null) throw new ApiError(message);
        return v;
    }

    public int integer(String name, int def) {
        String v = str(name);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An optional Integer flag (Retrofit leaves nulls out). */
    public Integer optInt(String name) {
        String v = str(name);
        return v == null ? null : integer(name, 0);
    }

    public Double dbl(String name) {
        String v = str(name);
        try {
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A path variable ({name} in the route). */
    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A string field of the JSON body, or null. */
    public String bodyStr(String name) {
        return Store.s(body, name);
    }

    /** The session's user, or null. */
    public JsonObject user() {
        String id = sid == null ? null : store.sessions.get(sid);
        return id == null ? null : store.find("users", id);
    }

    /** The session's user; answers "1001" (not logged in) without one. */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw new ApiError(Res.NO_LOGIN, "请先登录", null);
        return u;
    }

    /** Starts a session for the user and sets its cookie on the answer. */
    public void login(JsonObject user) {
        sid = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(sid, Store.s(user, "id"));
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    public void logout() {
        if (sid != null) store.sessions.remove(sid);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
    }
}
