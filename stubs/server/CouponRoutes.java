// Part of the backend stand-in (see JiaojiServer): red packets (a user's coupon is a RedPacketData row of
// "userCoupons": status 1 usable, 2 used, 3 expired; model null platform, "4" shop voucher of objectId),
// coupon types issued by code or as a site's new-user packets, bonus-point and balance records, invites.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CouponRoutes {
    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes)
                .post("api/coupon/getRedPacketsList", q -> {
                    int status = q.integer("status", 1);
                    List<JsonObject> rows = mine(q.store, q.needUser());
                    rows.removeIf(c -> status == 0 ? OrderSupport.i(c, "status") == 1
                            : OrderSupport.i(c, "status") != 1 || (status == 1) != (Store.s(c, "model") == null));
                    return Store.array(Store.page(rows, q.integer("page", 1), 20));
                })
                .get("api/coupon/cntUserRedPackets", q -> {
                    int n = 0;
                    for (JsonObject c : mine(q.store, q.needUser())) if (OrderSupport.i(c, "status") == 1) n++;
                    return String.valueOf(n);
                })
                .post("api/coupon/addCoupon", q -> {
                    JsonObject user = q.needUser(), type = q.store.findBy("couponTypes", "code", q.need("couponNum", "请输入兑换码"));
                    if (type == null) return Res.err("兑换码无效");
                    for (JsonObject c : q.store.where("userCoupons", "userId", Store.s(user, "id")))
                        if (Store.s(type, "id").equals(Store.s(c, "typeId")) && "code".equals(Store.s(c, "from"))) return Res.err("该兑换码已使用");
                    issue(q.store, user, type, "code");
                    return Res.ok(null, "兑换成功，红包已放入您的账户");
                })
                .get("api/coupon/isGotRedPackets", q -> {
                    JsonObject user = q.needUser();
                    return gift(q.store, user, q.str("siteId")).isEmpty() ? Res.err("已领取过红包") : Res.ok(null, "有红包可领取");
                })
                .get("api/coupon/getRedPackets", q -> {
                    JsonObject user = q.needUser();
                    String siteId = q.str("siteId");
                    if (siteId == null && q.dbl("lat") != null && q.dbl("lng") != null) siteId = siteAt(q.store, q.dbl("lat"), q.dbl("lng"));
                    JsonArray out = new JsonArray();
                    if (siteId != null) for (JsonObject t : gift(q.store, user, siteId)) out.add(issue(q.store, user, t, "gift"));
                    return out;
                })
                .get("api/coupon/getRedPacketIntroduction", q -> Store.s(OrderSupport.cfg(q.store), "redPacketIntroduction"))
                .post("api/coupon/listRedPackets", q -> {
                    JsonObject user = q.needUser();
                    double goods = goodsTotal(q);
                    List<JsonObject> rows = mine(q.store, user);
                    rows.removeIf(c -> OrderSupport.i(c, "status") != 1);
                    JsonArray out = new JsonArray();
                    int limit = q.body.has("limit") ? OrderSupport.i(q.body, "limit") : 20;
                    for (JsonObject c : Store.page(rows, q.body.has("page") ? OrderSupport.i(q.body, "page") : 1, limit)) {
                        JsonObject r = c.deepCopy();
                        r.addProperty("useStatus", usable(q.store, c, user, q.bodyStr("goodOwnId"), goods) ? 1 : 0);
                        out.add(r);
                    }
                    return out;
                })
                .post("api/coupon/getOptimalChoice", q -> {
                    JsonObject user = q.needUser(), best = null;
                    double goods = goodsTotal(q);
                    for (JsonObject c : mine(q.store, user))
                        if (usable(q.store, c, user, q.bodyStr("goodOwnId"), goods) && (best == null || Store.d(c, "price") > Store.d(best, "price")))
                            best = c;
                    return best;
                })
                .get("api/user/getUserBonuspointRecord", q -> records(q, "bonusRecords", "addTime", q.integer("limit", 20)))
                .post("api/user/getUserBalanceAlter", q -> records(q, "balanceRecords", "date", 20))
                .get("api/user/getBonusIntroduction", q -> Store.s(OrderSupport.cfg(q.store), "bonusIntroduction"))
                .post("api/invite/listInvite", q -> {
                    List<JsonObject> rows = q.store.where("invites", "userId", Store.s(q.needUser(), "id"));
                    rows.sort(Comparator.comparingDouble(i -> -Store.d(i, "addDate")));
                    return Store.array(rows);
                });
    }

    /** The user's coupons, newest first, with those past their end date marked expired. */
    static List<JsonObject> mine(Store st, JsonObject user) {
        List<JsonObject> rows = st.where("userCoupons", "userId", Store.s(user, "id"));
        for (JsonObject c : rows) if (OrderSupport.i(c, "status") == 1 && Store.d(c, "endDate") < st.now()) c.addProperty("status", 3);
        rows.sort(Comparator.comparingDouble(c -> -Store.d(c, "addDate")));
        return rows;
    }

    /** Usable on an order at the shop with that goods total: the user's, unused, unexpired, over its limit, platform or that shop's. */
    static boolean usable(Store st, JsonObject c, JsonObject user, String shopId, double goods) {
        return Store.s(user, "id").equals(Store.s(c, "userId")) && OrderSupport.i(c, "status") == 1 && Store.d(c, "endDate") >= st.now()
                && Store.d(c, "limitMoney") <= goods && (Store.s(c, "objectId") == null || Store.s(c, "objectId").equals(shopId));
    }

    private static double goodsTotal(Req q) {
        double sum = 0;
        if (q.body.has("goods"))
            for (com.google.gson.JsonElement e : q.body.getAsJsonArray("goods")) {
                JsonObject sku = q.store.sku(Store.s(e.getAsJsonObject(), "goodId"));
                if (sku != null) sum += OrderRoutes.unit(sku) * OrderSupport.i(e.getAsJsonObject(), "goodCount");
            }
        return sum;
    }

    static JsonObject issue(Store st, JsonObject user, JsonObject type, String from) {
        JsonObject c = Store.pick(type, "name", "description", "model", "limitMoney", "price", "objectId");
        c.addProperty("typeId", Store.s(type, "id"));
        c.addProperty("userId", Store.s(user, "id"));
        c.addProperty("status", 1);
        c.addProperty("from", from);
        c.addProperty("addDate", st.now());
        c.addProperty("endDate", OrderSupport.startOfToday() + (long) (Store.d(type, "days") + 1) * 86400000L - 1000);
        return st.insert("userCoupons", c);
    }

    /** The site's (any site's when null) new-user packets the user has not received yet. */
    static List<JsonObject> gift(Store st, JsonObject user, String siteId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.list("couponTypes")) {
            if (!t.has("newUser") || (siteId != null && !siteId.equals(Store.s(t, "siteId")))) continue;
            boolean got = false;
            for (JsonObject c : st.where("userCoupons", "userId", Store.s(user, "id"))) got |= Store.s(t, "id").equals(Store.s(c, "typeId"));
            if (!got) out.add(t);
        }
        return out;
    }

    private static String siteAt(Store st, double lat, double lng) {
        for (JsonObject s : st.list("sites"))
            if (Store.distanceKm(lat, lng, Store.d(s, "lat"), Store.d(s, "lng")) <= Store.d(s, "radius")) return Store.s(s, "id");
        return null;
    }

    private static Object records(Req q, String table, String timeField, int limit) {
        List<JsonObject> rows = q.store.where(table, "userId", Store.s(q.needUser(), "id"));
        rows.sort(Comparator.comparingDouble(r -> -Store.d(r, timeField)));
        JsonArray out = new JsonArray();
        for (JsonObject r : Store.page(rows, q.integer("page", 1), limit)) {
            JsonObject c = r.deepCopy();
            c.addProperty(timeField, String.valueOf((long) Store.d(r, timeField)));
            out.add(c);
        }
        return out;
    }

    /** The first completed order of a kind (1 supermarket, 2 takeout, 3 errand) by an invited user shows in the inviter's list. */
    static void inviteAction(Store st, JsonObject user, int goodOwnType) {
        if (goodOwnType < 1 || goodOwnType > 3) return;
        JsonObject reg = null;
        for (JsonObject i : st.where("invites", "objectUserId", Store.s(user, "id"))) {
            if (OrderSupport.i(i, "objectAction") == goodOwnType) return;
            if (OrderSupport.i(i, "objectAction") == 0) reg = i;
        }
        if (reg == null) return;
        JsonObject i = Store.without(reg, "id");
        i.addProperty("objectAction", goodOwnType);
        i.addProperty("addDate", st.now());
        i.addProperty("addDateStr", OrderSupport.date(st.now(), "yyyy-MM-dd"));
        st.insert("invites", i);
    }
}
