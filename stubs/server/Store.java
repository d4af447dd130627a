// Part of the backend stand-in (see JiaojiServer): the in-memory store. Tables are lists of JSON
// objects named as in seed.json (each element shaped like the app's bean plus a few server-side
// fields); a table not in the seed starts empty. Also sessions and the SMS codes sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final String SEED = "stubs/server/seed.json";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Objects of the seed that are not lists (e.g. "config"). */
    private final Map<String, JsonObject> objects = new HashMap<>();
    /** session id -> user id */
    final Map<String, String> sessions = new HashMap<>();
    /** phone + "|" + purpose -> SMS code */
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private long nextId = 100000;

    /** Seed data of the order routes: orders, coupons, flash sale, errands, balance and bonus records, settings, ... */
    public static final String SEED_ORDERS = "stubs/server/seed-orders.json";

    static Store seeded() throws IOException {
        Store st = new Store();
        for (String file : new String[]{SEED, SEED_ORDERS}) {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = st.list(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            } else if (e.getValue().isJsonObject()) {
                st.objects.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        }
        return st;
    }

    /** A table (live list; created empty when absent). */
    public synchronized List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** A seed object that is not a list, e.g. "config" (empty when absent). */
    public synchronized JsonObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    /** The row of a table whose "id" is id, or null. */
    public JsonObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    public JsonObject findBy(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(table)) if (value.equals(s(o, field))) return o;
        return null;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(table)) if (value != null && value.equals(s(o, field))) out.add(o);
        return out;
    }

    /** Adds a row, giving it a new id when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (s(row, "id") == null) row.addProperty("id", nextId());
        list(table).add(row);
        return row;
    }

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    // ---- SMS codes ----

    /** The last SMS code sent to the phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    synchronized void smsSent(String phone, String purpose, String code) {
        smsCodes.put(phone + "|" + purpose, code);
        lastSms.put(phone, code);
    }

    /** Whether code is the one sent to the phone for the purpose; a matching code is used up. */
    public synchronized boolean checkSms(String phone, String purpose, String code) {
        String key = phone + "|" + purpose;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- lookups shared by the handlers ----

    public JsonObject user(String id) {
        return find("users", id);
    }

    /** The UserInfoData shape of a user (no password, no bound accounts). */
    public static JsonObject userInfo(JsonObject user) {
        return pick(user, "id", "name", "phone", "iconUrl", "bonuspoint", "money");
    }

    /** The SKU (GoodCateEntity: the goodId of cart and orders) with that id, or null. */
    public JsonObject sku(String goodId) {
        JsonObject p = productOfSku(goodId);
        if (p == null) return null;
        for (JsonElement e : p.getAsJsonArray("been"))
            if (goodId.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    /** The product (a menu entry with its SKUs in "been") holding the SKU. */
    public JsonObject productOfSku(String goodId) {
        if (goodId == null) return null;
        for (JsonObject p : list("goods"))
            for (JsonElement e : p.getAsJsonArray("been"))
                if (goodId.equals(s(e.getAsJsonObject(), "id"))) return p;
        return null;
    }

    // ---- small helpers ----

    /** A field as a string (numbers too), or null. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    public static double d(JsonObject o, String field) {
        String v = s(o, field);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shallow copy without the named fields. */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) c.remove(f);
        return c;
    }

    /** A copy with only the named fields. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) if (o.has(f)) c.add(f, o.get(f).deepCopy());
        return c;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** Whether a comma-separated list field holds the value. */
    public static boolean has(JsonObject o, String field, String value) {
        String v = s(o, field);
        if (v == null || value == null) return false;
        for (String x : v.split(",")) if (x.trim().equals(value)) return true;
        return false;
    }

    /** Page (1-based) of a list; empty past the end. */
    public static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) return all;
        int from = Math.max(0, (page - 1) * limit);
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** Great-circle distance in km. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Money as the app shows it: 2 decimals. */
    public static String money(double yuan) {
        return String.format(java.util.Locale.US, "%.2f", yuan);
    }
}
