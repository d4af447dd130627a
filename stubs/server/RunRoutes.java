// Part of the backend stand-in (see JiaojiServer): errands ("run"): a site's categories (type 4 buy,
// 5 send, 6 fetch), its run goods (3 photo .. 6, 7/8 added delivery fee), service hours, and the price of
// an errand order (fee by distance + tip + goods cost; types 7/8: the added fee on an earlier order).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Serves errand endpoints from the in-memory store and prices errand orders. runIndex splits a
 * site's shown, undeleted categories of types 4 to 6 into three lists and adds a header list only
 * when goods of types 3 to 6 exist. calc fills the given Calc in one of two ways. For types 7 and
 * 8 it loads the earlier order and takes the added fee. Otherwise it checks hours and site radius
 * and charges base plus perKm per started km past baseKm, plus a non-negative tip; for example, km
 * 3.2 with baseKm 3 is ceil(0.2) = 1 step, and gaoDeDistance, given in metres, overrides km. Each
 * goods line adds cost times count, with count at least 1; with no lines, the site's run good
 * becomes one line priced 0.00.
 */
class RunRoutes {
    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes)
                .get("api/run/runIndex", q -> {
                    String siteId = q.need("siteId", "缺少站点id");
                    JsonObject d = new JsonObject();
                    String[] lists = {"buyRunCateList", "sendRunCateList", "getRunCateList"};
                    for (int t = 4; t <= 6; t++) {
                        JsonArray a = new JsonArray();
                        for (JsonObject c : q.store.where("runCates", "siteId", siteId))
                            if (OrderSupport.i(c, "type") == t && OrderSupport.i(c, "isShowIndex") == 1 && OrderSupport.i(c, "isDel") == 0) a.add(c);
                        d.add(lists[t - 4], a);
                    }
                    JsonArray head = new JsonArray();
                    for (JsonObject g : q.store.where("runGoods", "siteId", siteId)) {
                        int t = OrderSupport.i(g, "type");
                        if (t < 3 || t > 6) continue;
                        JsonObject c = Store.pick(g, "id", "siteId", "name", "iconServerUrl", "iconPathUrl");
                        c.addProperty("type", t);
                        c.addProperty("remark", Store.s(g, "tips"));
                        head.add(c);
                    }
                    // A site with no errand goods gets no header list at all.
                    if (head.size() > 0) d.add("runGoodBeanList", head);
                    return d;
                })
                .get("api/run/getRunCate", q -> {
                    String type = q.need("type", "缺少跑腿类型"), parent = q.str("parentId");
                    JsonArray a = new JsonArray();
                    for (JsonObject c : q.store.where("runCates", "siteId", q.need("siteId", "缺少站点id")))
                        if (type.equals(Store.s(c, "type")) && (parent == null || parent.equals(Store.s(c, "parentId"))) && OrderSupport.i(c, "isDel") == 0) a.add(c);
                    return a;
                })
                .get("api/run/getRunGood", q -> {
                    JsonObject g = runGood(q.store, q.need("siteId", "缺少站点id"), q.need("type", "缺少跑腿类型"));
                    if (g == null) return null;
                    JsonObject d = g.deepCopy();
                    d.addProperty("iconUrl", Store.s(g, "iconServerUrl") + Store.s(g, "iconPathUrl"));
                    return d;
                })
                .get("api/shop/getWorkTimeRun", q -> {
                    JsonObject t = q.store.findBy("runTimes", "siteId", q.need("siteId", "缺少站点id"));
                    if (t == null) return null;
                    JsonObject d = Store.pick(t, "id", "siteId", "addDate");
                    d.addProperty("workOnTimeRun", OrderSupport.today(Store.s(t, "workOn")));
                    d.addProperty("workOffTimeRun", OrderSupport.today(Store.s(t, "workOff")));
                    return d;
                })
                .get("api/shop/getIsInSiteRunTime", q -> {
                    String siteId = q.need("siteId", "缺少站点id");
                    return inRunTime(q.store, siteId, time(q.store, q.str("appointTime"))) ? Res.ok(null, "在服务时间内") : Res.err(closedText(q.store, siteId));
                });
    }

    static JsonObject runGood(Store st, String siteId, String type) {
        for (JsonObject g : st.where("runGoods", "siteId", siteId)) if (type.equals(Store.s(g, "type")) && OrderSupport.i(g, "isDel") == 0) return g;
        return null;
    }

    /** An appointment time as ms: epoch ms, "yyyy-MM-dd HH:mm[:ss]" or a time of today; now when absent. */
    static long time(Store st, String s) {
        if (s == null) return st.now();
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        try {
            if (s.contains("-")) return new SimpleDateFormat(s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(s).getTime();
            return OrderSupport.today(s.length() == 5 ? s + ":00" : s);
        } catch (ParseException | RuntimeException e) {
            throw new ApiError("时间格式不正确");
        }
    }

    /** Whether the time of day of t is within the site's errand hours (a site without hours: always). */
    static boolean inRunTime(Store st, String siteId, long t) {
        JsonObject h = st.findBy("runTimes", "siteId", siteId);
        if (h == null) return true;
        long day = OrderSupport.startOfToday() + Math.floorMod(t - OrderSupport.startOfToday(), 86400000L);
        return day >= OrderSupport.today(Store.s(h, "workOn")) && day <= OrderSupport.today(Store.s(h, "workOff"));
    }

    private static String closedText(Store st, String siteId) {
        JsonObject h = st.findBy("runTimes", "siteId", siteId);
        return "不在跑腿服务时间内（" + Store.s(h, "workOn").substring(0, 5) + "-" + Store.s(h, "workOff").substring(0, 5) + "）";
    }

    static OrderRoutes.Calc calc(Req q, JsonObject b, JsonObject user, OrderRoutes.Calc c) {
        Store st = q.store;
        String type = Store.s(b, "type"), siteId = Store.s(b, "siteId");
        if (type == null || siteId == null) throw new ApiError("缺少跑腿类型或站点");
        JsonArray goods = b.has("goods") ? b.getAsJsonArray("goods") : new JsonArray();
        if ("7".equals(type) || "8".equals(type)) {
            OrderSupport.order(q, user == null ? q.needUser() : user, Store.s(b, "originalOrderId"));
            c.send = OrderRoutes.round(Store.d(b, "userAddPriceSend"));
            if (c.send <= 0) throw new ApiError("请输入追加的配送费");
        } else {
            if (!inRunTime(st, siteId, b.has("appointmentSendTime") ? (long) Store.d(b, "appointmentSendTime") : st.now()))
                throw new ApiError(closedText(st, siteId));
            String fromLat = first(b, "goodOwnLat", "fromLat"), fromLng = first(b, "goodOwnLng", "fromLng");
            String toLat = Store.s(b, "toLat"), toLng = Store.s(b, "toLng");
            JsonObject site = st.find("sites", siteId), fee = OrderSupport.cfg(st).getAsJsonObject("runFee");
            double km = 0;
            if (toLat != null && toLng != null && site != null) {
                if (OrderRoutes.km(toLat, toLng, Store.d(site, "lat"), Store.d(site, "lng")) > Store.d(site, "radius"))
                    throw new ApiError(Res.OVER_DISTANCE, "收货地址超出站点服务范围", null);
                if (fromLat != null && fromLng != null) km = Store.distanceKm(Double.parseDouble(fromLat), Double.parseDouble(fromLng),
                        Double.parseDouble(toLat), Double.parseDouble(toLng));
            }
            if (Store.d(b, "gaoDeDistance") > 0) km = Store.d(b, "gaoDeDistance") / 1000;
            c.send = Store.d(fee, "base") + Store.d(fee, "perKm") * Math.ceil(Math.max(0, km - Store.d(fee, "baseKm")));
            c.tip = Math.max(0, OrderRoutes.round(Store.d(b, "tip")));
        }
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject(), line = new JsonObject();
            int n = Math.max(1, OrderSupport.i(g, "goodCount"));
            JsonObject rg = st.find("runGoods", Store.s(g, "goodId"));
            line.addProperty("goodId", Store.s(g, "goodId"));
            line.addProperty("goodName", Store.s(g, "goodName") != null ? Store.s(g, "goodName") : Store.s(rg, "name"));
            line.addProperty("goodPrice", Store.money(Store.d(g, "goodCost")));
            line.addProperty("goodCount", n);
            line.addProperty("goodFavorType", "0");
            line.addProperty("runType", type);
            line.addProperty("goodWeight", Store.s(g, "goodWeight"));
            for (String f : new String[]{"goodServerUrl", "goodPathUrl"}) if (g.has(f)) line.add(f, g.get(f));
            if (g.has("goodServerUrl")) line.addProperty("goodIconUrl", Store.s(g, "goodServerUrl") + Store.s(g, "goodPathUrl"));
            c.good += Store.d(g, "goodCost") * n;
            c.lines.add(line);
        }
        if (c.lines.size() == 0) {
            JsonObject rg = runGood(st, siteId, type), line = new JsonObject();
            if (rg == null) throw new ApiError("该站点暂不支持此跑腿服务");
            line.addProperty("goodId", Store.s(rg, "id"));
            line.addProperty("goodName", Store.s(rg, "name"));
            line.addProperty("goodPrice", "0.00");
            line.addProperty("goodCount", 1);
            line.addProperty("goodFavorType", "0");
            line.addProperty("runType", type);
            c.lines.add(line);
        }
        c.good = OrderRoutes.round(c.good);
        return c;
    }

    private static String first(JsonObject b, String field, String otherField) {
        return Store.s(b, field) != null ? Store.s(b, field) : Store.s(b, otherField);
    }
}
