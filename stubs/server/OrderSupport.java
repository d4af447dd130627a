// Part of the backend stand-in (see JiaojiServer): shared pieces of the order routes (orders, payment,
// coupons, flash sale, group buying, quick pay, errands): seed-orders.json's relative times and its
// settings, order status texts, pay timeout, order-cycle rows, order lookup, balance and bonus records.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

class OrderSupport {
    static final String[] STATUS = {"已取消", "已下单", "支付超时", "支付成功", "等待客服分单", "等待跑男接单", "等待跑男取货",
            "等待跑男送货", "订单异常", "等待用户确认收货", "已完成", "请求退款", "拒绝退款", "退款中", "退款失败", "退款完成",
            "跑男拒绝或超时", "支付失败", "等待商户接单", "商户拒绝或超时", "商户派送中", "跑男取货失败", "跑男送货失败"};
    private static final String[][] RELATIVE = {{"orders", "addDate"}, {"orderCycles", "addDate"}, {"balanceRecords", "date"},
            {"bonusRecords", "addTime"}, {"grouponCoupons", "createDate"}};

    /** Registers routes that first settle the orders' state (seed times once, pay timeouts each call). */
    static class ReadyRoutes {
        final Routes r;

        ReadyRoutes(Routes r) {
            this.r = r;
        }

        ReadyRoutes get(String path, Routes.Api a) {
            r.get(path, q -> run(q, a));
            return this;
        }

        ReadyRoutes post(String path, Routes.Api a) {
            r.post(path, q -> run(q, a));
            return this;
        }

        private static Object run(Req q, Routes.Api a) throws Exception {
            ready(q.store);
            return a.handle(q);
        }
    }

    static JsonObject cfg(Store st) {
        return st.object("settings");
    }

    /** A negative seed time in seed-orders.json means "that many ms before the server started". */
    static void ready(Store st) {
        JsonObject c = cfg(st);
        if (!c.has("ready")) {
            c.addProperty("ready", true);
            for (String[] t : RELATIVE)
                for (JsonObject o : st.list(t[0]))
                    if (Store.d(o, t[1]) < 0) o.addProperty(t[1], st.now() + (long) Store.d(o, t[1]));
        }
        long limit = st.now() - 1000L * (long) Store.d(c, "payTimeoutSeconds");
        for (JsonObject o : st.list("orders"))
            if (i(o, "status") == 1 && Store.d(o, "addDate") < limit) {
                release(st, o);
                setStatus(st, o, 2, "订单超时未支付，已自动关闭");
            }
    }

    static int i(JsonObject o, String f) {
        return (int) Store.d(o, f);
    }

    static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Epoch ms of an "HH:mm[:ss]" time today. */
    static long today(String hms) {
        return startOfToday() + LocalTime.parse(hms).toSecondOfDay() * 1000L;
    }

    static String date(long ms, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(ms));
    }

    static void setStatus(Store st, JsonObject o, int status, String desc) {
        o.addProperty("status", status);
        JsonObject c = new JsonObject();
        c.addProperty("orderId", Store.s(o, "id"));
        c.addProperty("status", status);
        c.addProperty("addDate", st.now());
        c.addProperty("orderStatusDesForUser", desc);
        st.insert("orderCycles", c);
    }

    /** Gives back what an unpaid order held: its coupon, goods stock and flash-sale units. */
    static void release(Store st, JsonObject o) {
        JsonObject coupon = st.find("userCoupons", Store.s(o, "payCouponId"));
        if (coupon != null && i(coupon, "status") == 2) coupon.addProperty("status", 1);
        if (o.has("goods"))
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject(), sku = st.sku(Store.s(g, "goodId"));
                if (sku != null && Store.d(sku, "countRemain") >= 0)
                    sku.addProperty("countRemain", String.valueOf(i(sku, "countRemain") + i(g, "goodCount")));
                JsonObject flash = DestRoutes.flashGood(st, Store.s(g, "flashGoodId"));
                if (flash != null) flash.addProperty("remain", String.valueOf(i(flash, "remain") + i(g, "goodCount")));
            }
        JsonObject groupon = st.findBy("groupons", "grouponInfoId", Store.s(o, "grouponInfoId"));
        if (groupon != null) DestRoutes.restock(groupon, -i(o, "grouponCount"));
        st.list("grouponCoupons").removeIf(c -> Store.s(o, "id").equals(Store.s(c, "orderId")) && i(c, "couponCodeUseType") == 1);
    }

    /** Changes the user's balance (yuan) and writes a BalanceListData record (type 1 consume, 2 charge, 3 refund). */
    static void balance(Store st, JsonObject user, double val, int type, String orderId) {
        double left = Math.round((Store.d(user, "money") + val) * 100) / 100.0;
        user.addProperty("money", left);
        JsonObject r = new JsonObject();
        r.addProperty("userId", Store.s(user, "id"));
        r.addProperty("date", st.now());
        r.addProperty("balance", Store.money(left));
        r.addProperty("val", Store.money(val));
        r.addProperty("type", String.valueOf(type));
        r.addProperty("orderId", orderId);
        st.insert("balanceRecords", r);
    }

    /** Changes the user's bonus points and writes a BonusListData record (type 1 got, 2 used, 3 returned). */
    static void bonus(Store st, JsonObject user, int points, int type, String priceActual, String orderId) {
        int left = i(user, "bonuspoint") + points;
        user.addProperty("bonuspoint", String.valueOf(left));
        JsonObject r = new JsonObject();
        r.addProperty("userId", Store.s(user, "id"));
        r.addProperty("bonuspointType", String.valueOf(type));
        r.addProperty("consumePoint", String.valueOf(points));
        r.addProperty("priceActual", priceActual);
        r.addProperty("addTime", st.now());
        r.addProperty("bonuspoint", String.valueOf(left));
        r.addProperty("orderId", orderId);
        st.insert("bonusRecords", r);
    }

    /** The user's order with that id (not deleted); "0001" otherwise. */
    static JsonObject order(Req q, JsonObject user, String id) {
        JsonObject o = q.store.find("orders", id);
        if (o == null || !Store.s(user, "id").equals(Store.s(o, "userId")) || i(o, "isDel") == 1) throw new ApiError("订单不存在");
        return o;
    }
}
