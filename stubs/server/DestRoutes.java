// Part of the backend stand-in (see JiaojiServer): flash sale (a site's sale runs every day; its buckets
// are "HH:mm:ss" windows of today, goods are real SKUs sold at a flash price, remain counts down), group
// buying (prices in fen; a bought groupon is an order of goodOwnType 4 with coupons, couponCodeUseType
// 1 unpaid, 2 unused, 4 refunded, 8 used) and quick pay (amounts in fen; discount in percent).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

class DestRoutes {
    private static final Random RANDOM = new Random();

    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes)
                .get("api/flash/getFlashSale", q -> {
                    JsonObject sale = q.store.findBy("flashSales", "siteId", q.need("siteId", "缺少站点id"));
                    if (sale == null || !"1".equals(Store.s(sale, "status"))) return null;
                    JsonObject d = Store.without(sale, "buckets");
                    d.addProperty("beginDate", OrderSupport.startOfToday());
                    d.addProperty("endDate", OrderSupport.today("23:59:59"));
                    JsonArray buckets = new JsonArray();
                    for (JsonElement e : sale.getAsJsonArray("buckets")) {
                        JsonObject b = e.getAsJsonObject(), o = new JsonObject();
                        o.addProperty("id", Store.s(b, "id"));
                        o.addProperty("flashSaleId", Store.s(sale, "id"));
                        o.addProperty("beginTime", OrderSupport.today(Store.s(b, "begin")));
                        o.addProperty("endTime", OrderSupport.today(Store.s(b, "end")));
                        o.addProperty("status", q.store.now() < OrderSupport.today(Store.s(b, "begin")) ? "0" : running(q.store, b) ? "1" : "2");
                        JsonArray goods = new JsonArray();
                        for (JsonElement g : b.getAsJsonArray("goods")) goods.add(flashRow(q.store, sale, b, g.getAsJsonObject()));
                        o.add("goodList", goods);
                        buckets.add(o);
                    }
                    d.add("bucketList", buckets);
                    return d;
                })
                .get("api/flash/getFlashSaleGoodForToday", q -> {
                    String shopId = q.need("shopId", "缺少商家id");
                    JsonObject user = q.user();
                    if (user != null && boughtToday(q.store, user, shopId) != null)
                        return Res.code(Res.FLASH_REFUSED, "您今天已参加过本店的限时抢购", null);
                    JsonArray out = new JsonArray();
                    for (JsonObject sale : q.store.list("flashSales"))
                        for (JsonElement e : sale.getAsJsonArray("buckets")) {
                            JsonObject b = e.getAsJsonObject();
                            if (!running(q.store, b)) continue;
                            for (JsonElement g : b.getAsJsonArray("goods")) {
                                JsonObject fg = g.getAsJsonObject();
                                if (shopId.equals(Store.s(fg, "shopId")) && OrderSupport.i(fg, "remain") > 0)
                                    out.add(Store.pick(flashRow(q.store, sale, b, fg), "id", "goodId", "shopId", "name", "price", "rawPrice", "sort", "status"));
                            }
                        }
                    return out;
                })
                .get("api/groupon/get", q -> {
                    JsonObject g = groupon(q.store, q.need("grouponInfoId", "缺少团购id")), d = new JsonObject();
                    d.add("groupon", g);
                    JsonArray others = new JsonArray();
                    for (JsonObject o : q.store.where("groupons", "merchantNum", Store.s(g, "merchantNum")))
                        if (o != g && !"0".equals(Store.s(o, "status"))) others.add(o);
                    d.add("others", others);
                    return d;
                })
                .get("api/groupon/list", q -> {
                    JsonArray out = new JsonArray();
                    for (JsonObject g : q.store.where("groupons", "merchantNum", q.need("merchantNum", "缺少商家id")))
                        if (!"0".equals(Store.s(g, "status"))) out.add(g);
                    return out;
                })
                .post("api/groupon/buygc", DestRoutes::buy)
                .get("api/groupon/mygroupons", q -> {
                    int type = q.integer("couponCodeUseType", 0);
                    List<JsonObject> rows = q.store.where("grouponCoupons", "userId", Store.s(q.needUser(), "id"));
                    rows.removeIf(c -> type != 0 && type != OrderSupport.i(c, "couponCodeUseType"));
                    rows.sort(Comparator.comparingDouble(c -> -Store.d(c, "createDate")));
                    JsonArray out = new JsonArray();
                    for (JsonObject c : Store.page(rows, q.integer("pageIndex", 0) + 1, q.integer("limit", 10))) out.add(mine(q.store, c));
                    return out;
                })
                .get("api/groupon/refundgc", q -> {
                    JsonObject user = q.needUser(), c = q.store.find("grouponCoupons", q.need("grouponCouponId", "缺少团购券id"));
                    if (c == null || !Store.s(user, "id").equals(Store.s(c, "userId"))) return Res.err("团购券不存在");
                    if (OrderSupport.i(c, "couponCodeUseType") != 2) return Res.err("该团购券不能退款");
                    JsonObject g = q.store.findBy("groupons", "grouponInfoId", Store.s(c, "grouponInfoId"));
                    if (g != null && OrderSupport.i(g, "refundType") == 7) return Res.err("该团购不支持退款");
                    c.addProperty("couponCodeUseType", "4");
                    OrderSupport.balance(q.store, user, Store.d(c, "price") / 100, 3, Store.s(c, "orderId"));
                    if (g != null) restock(g, -1);
                    return Res.ok(null, "退款成功，款项已退回账户余额");
                })
                .get("api/qk/quickinfo", q -> {
                    String shopId = q.need("merchantNum", "缺少商家id");
                    if (q.store.find("shops", shopId) == null) return Res.err("商家不存在");
                    JsonObject d = new JsonObject();
                    d.add("fullreducecanuse", active(q.store, "quickPayReduces", shopId));
                    d.add("quickpayinfocanuse", active(q.store, "quickPayDiscounts", shopId));
                    JsonObject rules = q.store.findBy("quickPayRules", "merchantNum", shopId);
                    d.addProperty("rules", rules == null ? "优惠买单仅限到店消费使用。" : Store.s(rules, "rules"));
                    return d;
                })
                .get("api/qk/buyqk", q -> {
                    JsonObject d = new JsonObject();
                    d.addProperty("realPayPrice", String.valueOf(quickPrice(q)));
                    return d;
                })
                .post("api/qk/buyqk", q -> {
                    JsonObject user = q.needUser(), shop = q.store.find("shops", q.need("merchantNum", "缺少商家id"));
                    int real = quickPrice(q);
                    if (shop == null || !"1".equals(Store.s(shop, "indoorDiscount"))) return Res.err("该商家暂不支持优惠买单");
                    JsonObject o = destOrder(q.store, user, shop, 5, real / 100.0, "优惠买单", 1);
                    o.addProperty("priceTotal", Store.money(q.integer("totalPrice", 0) / 100.0));
                    o.addProperty("priceFavor", Store.money((q.integer("totalPrice", 0) - real) / 100.0));
                    JsonObject d = new JsonObject();
                    d.addProperty("orderNum", Store.s(o, "id"));
                    return d;
                });
    }

    // ---- flash sale ----

    static boolean running(Store st, JsonObject bucket) {
        long now = st.now();
        return now >= OrderSupport.today(Store.s(bucket, "begin")) && now <= OrderSupport.today(Store.s(bucket, "end"));
    }

    private static JsonObject flashRow(Store st, JsonObject sale, JsonObject bucket, JsonObject fg) {
        JsonObject r = fg.deepCopy(), sku = st.sku(Store.s(fg, "goodId")), row = sku == null ? null : ShopRoutes.skuRow(st, sku);
        JsonObject shop = st.find("shops", Store.s(fg, "shopId"));
        r.addProperty("name", Store.s(row, "name"));
        r.addProperty("iconUrl", Store.s(row, "iconUrl"));
        r.addProperty("rawPrice", sku == null ? null : Store.money(OrderRoutes.unit(sku)));
        r.addProperty("shopName", Store.s(shop, "name"));
        r.addProperty("status", "1");
        r.addProperty("flashSaleId", Store.s(sale, "id"));
        r.addProperty("flashSaleBucketId", Store.s(bucket, "id"));
        return r;
    }

    /** A flash-sale good (bucket entry) by its id, or null. */
    static JsonObject flashGood(Store st, String id) {
        if (id == null) return null;
        for (JsonObject sale : st.list("flashSales"))
            for (JsonElement b : sale.getAsJsonArray("buckets"))
                for (JsonElement g : b.getAsJsonObject().getAsJsonArray("goods"))
                    if (id.equals(Store.s(g.getAsJsonObject(), "id"))) return g.getAsJsonObject();
        return null;
    }

    /** The SKU's flash-sale entry in a bucket running now with units left, or null. */
    static JsonObject runningFlash(Store st, String shopId, String goodId) {
        for (JsonObject sale : st.list("flashSales"))
            for (JsonElement b : sale.getAsJsonArray("buckets")) {
                if (!running(st, b.getAsJsonObject())) continue;
                for (JsonElement g : b.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject fg = g.getAsJsonObject();
                    if (shopId.equals(Store.s(fg, "shopId")) && goodId.equals(Store.s(fg, "goodId")) && OrderSupport.i(fg, "remain") > 0) return fg;
                }
            }
        return null;
    }

    /** The user's order of today at the shop that bought at a flash price, or null. */
    static JsonObject boughtToday(Store st, JsonObject user, String shopId) {
        for (JsonObject o : st.where("orders", "userId", Store.s(user, "id")))
            if (shopId.equals(Store.s(o, "goodOwnId")) && OrderSupport.i(o, "isFlashSale") == 1 && Store.d(o, "addDate") >= OrderSupport.startOfToday()
                    && OrderSupport.i(o, "status") != 0 && OrderSupport.i(o, "status") != 2) return o;
        return null;
    }

    /** Refuses ("4005") a flash-price line over the per-user limit or the units left, or on a second flash order today. */
    static void checkFlashBuy(Req q, JsonObject user, JsonObject line) {
        JsonObject fg = flashGood(q.store, Store.s(line, "flashGoodId"));
        if (fg == null) return;
        int n = OrderSupport.i(line, "goodCount"), limit = OrderSupport.i(fg, "orderLimit");
        if (boughtToday(q.store, user, Store.s(fg, "shopId")) != null) throw new ApiError(Res.FLASH_REFUSED, "您今天已参加过本店的限时抢购", null);
        if (limit > 0 && n > limit) throw new ApiError(Res.FLASH_REFUSED, "限时抢购商品每人限购" + limit + "份", null);
        if (n > OrderSupport.i(fg, "remain")) throw new ApiError(Res.FLASH_REFUSED, "限时抢购商品已抢光", null);
    }

    // ---- group buying ----

    private static JsonObject groupon(Store st, String id) {
        JsonObject g = st.findBy("groupons", "grouponInfoId", id);
        if (g == null || "0".equals(Store.s(g, "status"))) throw new ApiError("团购不存在或已下架");
        return g;
    }

    /** Takes n coupons from the stock (n < 0 gives them back). */
    static void restock(JsonObject g, int n) {
        if (OrderSupport.i(g, "stock") >= 0) g.addProperty("stock", OrderSupport.i(g, "stock") - n);
        g.addProperty("soldCount", String.valueOf(Math.max(0, OrderSupport.i(g, "soldCount") + n)));
    }

    static Object buy(Req q) {
        JsonObject user = q.needUser(), g = groupon(q.store, q.need("grouponInfoId", "缺少团购id"));
        JsonObject shop = q.store.find("shops", Store.s(g, "merchantNum"));
        int n = q.integer("grouponCouponCount", 0), stock = OrderSupport.i(g, "stock"), limit = OrderSupport.i(g, "customerLimit");
        if (n < 1) return Res.err("请选择购买数量");
        long now = q.store.now();
        if (now < Store.d(g, "grouponBeginDate") || now > Store.d(g, "grouponEndDate")) return Res.err("不在团购售卖时间内");
        if (stock >= 0 && n > stock) return Res.code(Res.SYS_BUSY, stock == 0 ? "团购券已售罄" : "库存不足，仅剩" + stock + "份", null);
        if (limit > 0) {
            int had = 0;
            for (JsonObject c : q.store.where("grouponCoupons", "userId", Store.s(user, "id")))
                if (Store.s(g, "grouponInfoId").equals(Store.s(c, "grouponInfoId")) && OrderSupport.i(c, "couponCodeUseType") != 4) had++;
            if (had + n > limit) return Res.code(Res.SYS_BUSY, "每人限购" + limit + "份，您还可购买" + Math.max(0, limit - had) + "份", null);
        }
        JsonObject o = destOrder(q.store, user, shop, 4, Store.d(g, "price") * n / 100, Store.s(g, "title"), n);
        o.addProperty("grouponInfoId", Store.s(g, "grouponInfoId"));
        o.addProperty("grouponCount", n);
        restock(g, n);
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("grouponInfoId", Store.s(g, "grouponInfoId"));
            c.addProperty("userId", Store.s(user, "id"));
            c.addProperty("orderId", Store.s(o, "id"));
            c.addProperty("couponCode", String.format("%04d%04d%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000)));
            c.addProperty("couponCodeUseType", "1");
            c.addProperty("commentStatus", "0");
            c.addProperty("price", Store.s(g, "price"));
            c.addProperty("createDate", now);
            q.store.insert("grouponCoupons", c);
        }
        return Res.ok(Store.s(o, "id"), "下单成功");
    }

    private static JsonObject mine(Store st, JsonObject c) {
        JsonObject g = st.findBy("groupons", "grouponInfoId", Store.s(c, "grouponInfoId")), d = new JsonObject(), bean = new JsonObject();
        JsonObject shop = st.find("shops", Store.s(g, "merchantNum"));
        bean.addProperty("title", Store.s(g, "title"));
        bean.addProperty("grouponEndDate", (long) Store.d(g, "grouponEndDate"));
        bean.addProperty("url", Store.s(g, "url"));
        d.add("grouponBean", bean);
        d.addProperty("merchantName", Store.s(shop, "name"));
        d.addProperty("merchantNum", Store.s(g, "merchantNum"));
        d.addProperty("grouponInfoId", Store.s(g, "grouponInfoId"));
        d.addProperty("grouponCouponId", Store.s(c, "id"));
        for (String f : new String[]{"price", "couponCode", "couponCodeUseType", "commentStatus"}) d.addProperty(f, Store.s(c, f));
        d.addProperty("orderNum", Store.s(c, "orderId"));
        d.addProperty("createDate", (long) Store.d(c, "createDate"));
        return d;
    }

    /** An unpaid order of an in-store shop (4 groupon, 5 quick pay), amount in yuan. */
    static JsonObject destOrder(Store st, JsonObject user, JsonObject shop, int type, double yuan, String name, int count) {
        if (shop == null) throw new ApiError("商家不存在");
        JsonObject o = new JsonObject(), line = new JsonObject();
        o.addProperty("userId", Store.s(user, "id"));
        o.addProperty("siteId", Store.s(shop, "siteId"));
        o.addProperty("goodOwnType", type);
        o.addProperty("goodOwnId", Store.s(shop, "id"));
        o.addProperty("goodOwnName", Store.s(shop, "name"));
        o.addProperty("goodOwnAddress", Store.s(shop, "address"));
        o.addProperty("goodOwnPhone", Store.s(shop, "phone"));
        o.addProperty("goodOwnLat", Store.d(shop, "lat"));
        o.addProperty("goodOwnLng", Store.d(shop, "lng"));
        o.addProperty("shopUrl", Store.s(shop, "iconUrl"));
        o.addProperty("payMethod", 1);
        o.addProperty("addDate", st.now());
        o.addProperty("commentStatus", "0");
        o.addProperty("isDel", 0);
        o.addProperty("source", 1);
        String yuanStr = Store.money(yuan);
        for (String f : new String[]{"priceGood", "priceTotal", "priceActual"}) o.addProperty(f, yuanStr);
        for (String f : new String[]{"priceSend", "pricePackage", "priceFavor", "priceCoupon"}) o.addProperty(f, "0.00");
        line.addProperty("goodName", name);
        line.addProperty("goodPrice", Store.money(yuan / count));
        line.addProperty("goodCount", count);
        line.addProperty("goodFavorType", "0");
        line.addProperty("goodIconUrl", Store.s(shop, "iconUrl"));
        JsonArray goods = new JsonArray();
        goods.add(line);
        o.add("goods", goods);
        st.insert("orders", o);
        OrderSupport.setStatus(st, o, 1, "订单已提交，请在15分钟内完成支付");
        return o;
    }

    // ---- quick pay ----

    private static JsonArray active(Store st, String table, String shopId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : st.where(table, "merchantNum", shopId)) if (!"0".equals(Store.s(r, "status"))) out.add(r);
        return out;
    }

    /** What the user pays (fen) for a bill of totalPrice fen, waterPrice of it not discountable, with the chosen offer. */
    static int quickPrice(Req q) {
        String shopId = q.need("merchantNum", "缺少商家id");
        int total = q.integer("totalPrice", 0), water = q.integer("waterPrice", 0);
        if (total <= 0 || water < 0 || water > total) throw new ApiError("请输入正确的消费金额");
        JsonObject reduce = q.store.findBy("quickPayReduces", "quickPayFullReduceId", q.str("quickPayFullReduceId"));
        JsonObject discount = q.store.findBy("quickPayDiscounts", "quickPayInfoId", q.str("quickPayInfoId"));
        if (reduce != null && shopId.equals(Store.s(reduce, "merchantNum"))) {
            int full = OrderSupport.i(reduce, "fullPrice");
            if (total - water < full) throw new ApiError("未满足满减条件");
            return total - OrderSupport.i(reduce, "reducePrice") * ((total - water) / full);
        }
        if (discount != null && shopId.equals(Store.s(discount, "merchantNum")))
            return (int) Math.floor((total - water) * Store.d(discount, "discount") / 100) + water;
        if (q.str("quickPayFullReduceId") != null || q.str("quickPayInfoId") != null) throw new ApiError("该优惠已失效");
        return total;
    }
}
