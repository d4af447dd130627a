// Part of the backend stand-in (see JiaojiServer): the routing table. Handler classes register
// "METHOD path" entries; a path segment written {name} matches any segment (read with Req.var).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Routes {
    public interface Api {
        /** Returns the data of a success answer, a {@link Res}, or a {@link JiaojiServer.Raw}; may throw {@link ApiError}. */
        Object handle(Req r) throws Exception;
    }

    private static class Entry {
        String method;
        String[] parts;
        Api api;
    }

    static class Match {
        Api api;
        Map<String, String> vars = new HashMap<>();
    }

    private final List<Entry> entries = new ArrayList<>();

    public Routes get(String path, Api api) {
        return add("GET", path, api);
    }

    public Routes post(String path, Api api) {
        return add("POST", path, api);
    }

    /** Any HTTP method. */
    public Routes any(String path, Api api) {
        return add("*", path, api);
    }

    public Routes add(String method, String path, Api api) {
        Entry e = new Entry();
        e.method = method;
        e.parts = path.split("/");
        e.api = api;
        entries.add(e);
        return this;
    }

    Match find(String method, String path) {
        String[] parts = path.split("/");
        Match fallback = null;
        for (Entry e : entries) {
            if (e.parts.length != parts.length) continue;
            Match m = new Match();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = e.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) m.vars.put(p.substring(1, p.length() - 1), parts[i]);
                else ok = p.equals(parts[i]);
            }
            if (!ok) continue;
            m.api = e.api;
            if (e.method.equals(method)) return m;
            if (e.method.equals("*") || fallback == null) fallback = m;
        }
        return fallback;
    }
}
