// Part of the backend stand-in (see JiaojiServer): shop lists (filter, sort, page, distance), shop
// categories, shop details, goods, promotions, business hours, search and hot search terms.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers shop, goods, promotion and search requests from the in-memory store. Shop lists keep
 * shops of the asked kind, where takeout means lab "a0". They filter by site, lab, categories,
 * flags and a per-capita range that includes its start and excludes its end. They sort open shops
 * first; on request, the user's last-ordered shop and then recommended shops come next. orderBy
 * then decides the rest (1 sales, 2 distance, 3 start price or per capita, 4 praise, else praise
 * then distance), and a missing distance counts as 0 before paging. Search adds one to a matching
 * hot term's count, keeps shops whose name or goods contain the keyword, and lists name matches
 * first, nearer shops before farther ones.
 */
class ShopRoutes {
    /** Shop fields only the server uses. */
    static final String[] SERVER_FIELDS = {"cateIds", "deliveryRadius", "recmd", "monthSales", "groupPurchase"};
    static final String[] FLAGS = {"isSupportInvoice", "isSupportTimeout", "indoorDiscount", "groupPurchase", "wifi", "swipe",
            "smokelessZone", "stopCar", "box", "openPosition"};
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    static void register(Routes r) {
        r.post("api/shop/listTakeoutShop/v2", q -> listShops(q, true));
        r.post("api/shop/listDestShop/v2", q -> listShops(q, false));
        r.get("api/search/search/v2", ShopRoutes::search);
        r.post("api/search/listSearchHot", q -> {
            List<JsonObject> rows = q.store.where("searchHot", "siteId", q.str("siteId"));
            rows.sort(Comparator.comparingInt((JsonObject h) -> h.has("count") ? -h.get("count").getAsInt() : 0)
                    .thenComparingDouble(h -> Store.d(h, "sort")));
            JsonArray out = new JsonArray();
            for (JsonObject h : rows) out.add(Store.pick(h, "id", "siteId", "name"));
            return out;
        });
        r.post("api/shop/listShopCate", q -> Store.array(q.store.where("shopCates", "siteId", q.str("siteId"))));
        r.post("api/shop/listShopCateByLab", ShopRoutes::catesByLab);
        r.post("api/shop/getShop", q -> {
            JsonObject s = q.store.find("shops", q.need("shopId", "缺少商家id"));
            return s == null ? Res.ok(null, "店铺不存在") : shopData(q.store, s, q.dbl("lat"), q.dbl("lng"));
        });
        r.get("api/shop/goods/cascade/{shopId}", q -> goodList(q.store, q.var("shopId")));
        r.post("api/shop/getShopGoodInfo", q -> {
            JsonObject p = q.store.productOfSku(q.need("goodId", "缺少商品id"));
            if (p == null) return Res.err("商品不存在或已下架");
            JsonObject d = new JsonObject();
            d.add("good", p);
            d.add("shop", shopData(q.store, q.store.find("shops", Store.s(p, "shopId")), null, null));
            return d;
        });
        r.get("api/shop/queryShopGoodRecommendList", q -> recommend(q.store, q.need("shopId", "缺少商家id")));
        r.get("api/shop/listBoughtGood", ShopRoutes::bought);
        r.get("api/shop/getShopSales", q -> {
            JsonObject s = q.store.find("shops", q.need("shopOwnId", "缺少商家id"));
            JsonObject d = new JsonObject();
            int type = q.integer("goodOwnType", 2);
            d.addProperty("shopSales", s == null ? "0" : String.valueOf(monthSales(q.store, s, type == 1 || type == 2)));
            return d;
        });
        r.get("api/shop/businessHours/list", q -> {
            String type = String.valueOf(q.integer("type", 1));
            JsonArray out = new JsonArray();
            for (JsonObject h : q.store.where("businessHours", "shopId", q.str("shopId"))) if (type.equals(Store.s(h, "type"))) out.add(h);
            return out;
        });
        r.post("api/shop/getShopListByIds", q -> {
            JsonArray out = new JsonArray();
            String ids = q.str("shopIds"), lab = q.str("lab");
            if (ids == null) return out;
            for (String id : ids.split(",")) {
                JsonObject s = q.store.find("shops", id.trim());
                if (s != null && (lab == null || Store.has(s, "lab", lab))) out.add(listRow(q.store, s, q.dbl("lat"), q.dbl("lng")));
            }
            return out;
        });
        r.get("api/shop/getFavorAndDestByShopId", q -> favors(q.store, q.need("shopId", "缺少商家id"), q.str("lab")));
    }

    // ---- shop rows ----

    static boolean isTakeout(JsonObject shop) {
        return Store.has(shop, "lab", "a0");
    }

    /** Month sales: the seeded figure plus the shop's orders of the last 30 days (takeout or in-store). */
    static int monthSales(Store st, JsonObject shop, boolean takeout) {
        int n = isTakeout(shop) == takeout && shop.has("monthSales") ? shop.get("monthSales").getAsInt() : 0;
        long since = st.now() - MONTH;
        for (JsonObject o : st.where("orders", "goodOwnId", Store.s(shop, "id"))) {
            int type = (int) Store.d(o, "goodOwnType"), status = (int) Store.d(o, "status");
            if ((type == 1 || type == 2) == takeout && type != 3 && Store.d(o, "addDate") >= since && status != 0 && status != 2 && status != 17) n++;
        }
        return n;
    }

    static Double distance(JsonObject shop, Double lat, Double lng) {
        if (lat == null || lng == null || (lat == 0 && lng == 0)) return null;
        return Store.distanceKm(lat, lng, Store.d(shop, "lat"), Store.d(shop, "lng"));
    }

    /** A ShopListData row. */
    static JsonObject listRow(Store st, JsonObject s, Double lat, Double lng) {
        JsonObject row = Store.pick(s, "id", "name", "iconServerUrl", "iconPathUrl", "iconUrl", "lab", "status", "priceStart",
                "perCapita", "publicPraise", "score", "isBonuspoint", "cooperation");
        Double km = distance(s, lat, lng);
        if (km != null) row.addProperty("distance", String.format(java.util.Locale.US, "%.2f", km));
        row.addProperty("recmdShop", s.has("recmd") && s.get("recmd").getAsBoolean());
        row.addProperty("lastOrderShop", false);
        row.addProperty("takeoutMonthSales", String.valueOf(monthSales(st, s, true)));
        row.addProperty("destMonthSales", String.valueOf(monthSales(st, s, false)));
        row.addProperty("destWorkStatus", Store.s(s, "status"));
        JsonObject tf = new JsonObject();
        int count = 0;
        for (int t = 1; t <= 6; t++) {
            String names = joinNames(st.where("favors", "shopId", Store.s(s, "id")), t);
            if (names != null) {
                tf.addProperty(String.valueOf(t), names);
                count++;
            }
        }
        JsonObject df = new JsonObject();
        String[][] dest = {{"1", "groupons", "title"}, {"2", "quickPayDiscounts", "name"}, {"3", "quickPayReduces", "name"}};
        for (String[] d : dest) {
            List<String> names = new ArrayList<>();
            for (JsonObject o : st.where(d[1], "merchantNum", Store.s(s, "id"))) if (!"0".equals(Store.s(o, "status"))) names.add(Store.s(o, d[2]));
            if (!names.isEmpty()) df.addProperty(d[0], String.join("，", names));
        }
        if (isTakeout(s)) {
            row.add("takeoutFavor", tf);
            row.addProperty("favorCount", count);
        } else {
            row.add("destFavor", df);
            row.addProperty("favorCount", df.size());
        }
        return row;
    }

    private static String joinNames(List<JsonObject> favors, int type) {
        List<String> names = new ArrayList<>();
        for (JsonObject f : favors) if (String.valueOf(type).equals(Store.s(f, "type")) && "1".equals(Store.s(f, "status"))) names.add(Store.s(f, "name"));
        return names.isEmpty() ? null : String.join("，", names);
    }

    /** A ShopDataEntity: the shop with its comment count and, given a point, whether it is past the delivery radius. */
    static JsonObject shopData(Store st, JsonObject s, Double lat, Double lng) {
        if (s == null) return null;
        JsonObject d = Store.without(s, SERVER_FIELDS);
        int review = 0;
        for (JsonObject c : st.where("comments", "shopId", Store.s(s, "id"))) review++;
        d.addProperty("review", String.valueOf(review));
        Double km = distance(s, lat, lng);
        d.addProperty("isOverDistanceLimit", km != null && km > Store.d(s, "deliveryRadius") ? "1" : "0");
        return d;
    }

    static Object listShops(Req q, boolean takeout) {
        String siteId = q.str("siteId"), lab = q.str("lab"), cateId = q.str("cateId");
        int cateLevel = q.integer("cateLevel", 0), orderBy = q.integer("orderBy", 5);
        Double lat = q.dbl("lat"), lng = q.dbl("lng");
        Integer startPc = q.optInt("startPerCapita"), endPc = q.optInt("endPerCapita");
        List<String> cateIds = cateIds(q.store, cateLevel, cateId);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : q.store.list("shops")) {
            if (isTakeout(s) != takeout || (siteId != null && !siteId.equals(Store.s(s, "siteId")))) continue;
            if (lab != null && !Store.has(s, "lab", lab)) continue;
            if (cateIds != null && cateIds.stream().noneMatch(c -> Store.has(s, "cateIds", c))) continue;
            if (q.integer("isSupportOnline", 0) == 1 && "2".equals(Store.s(s, "isSupportOnline"))) continue;
            if (Arrays.stream(FLAGS).anyMatch(f -> q.integer(f, 0) == 1 && !"1".equals(Store.s(s, f)))) continue;
            double pc = Store.d(s, "perCapita");
            if ((startPc != null && pc < startPc) || (endPc != null && pc >= endPc)) continue;
            shops.add(s);
        }
        Map<JsonObject, Double> km = new LinkedHashMap<>();
        for (JsonObject s : shops) {
            Double d = distance(s, lat, lng);
            km.put(s, d == null ? 0 : d);
        }
        Comparator<JsonObject> order;
        switch (orderBy) {
            case 1: order = Comparator.comparingInt(s -> -monthSales(q.store, s, takeout)); break;
            case 2: order = Comparator.comparingDouble(km::get); break;
            case 3: order = Comparator.comparingDouble(s -> Store.d(s, takeout ? "priceStart" : "perCapita")); break;
            case 4: order = Comparator.comparingDouble(s -> -Store.d(s, "publicPraise")); break;
            default: order = Comparator.comparingDouble((JsonObject s) -> -Store.d(s, "publicPraise")).thenComparingDouble(km::get);
        }
        Comparator<JsonObject> open = Comparator.comparingInt(s -> "1".equals(Store.s(s, "status")) ? 0 : 1);
        String lastShop = q.integer("isWithRecmdShop", 2) == 1 ? lastOrderShop(q) : null;
        if (q.integer("isWithRecmdShop", 2) == 1) {
            open = open.thenComparingInt(s -> Store.s(s, "id").equals(lastShop) ? 0 : 1)
                    .thenComparingInt(s -> s.has("recmd") && s.get("recmd").getAsBoolean() ? 0 : 1);
        }
        shops.sort(open.thenComparing(order));
        JsonArray out = new JsonArray();
        for (JsonObject s : Store.page(shops, q.integer("page", 1), q.integer("limit", 20))) {
            JsonObject row = listRow(q.store, s, lat, lng);
            if (Store.s(s, "id").equals(lastShop)) row.addProperty("lastOrderShop", true);
            out.add(row);
        }
        return out;
    }

    /** The level-2 category ids a cateLevel/cateId pair stands for, or null for all. */
    private static List<String> cateIds(Store st, int level, String cateId) {
        if (cateId == null || level == 0) return null;
        List<String> ids = new ArrayList<>();
        ids.add(cateId);
        JsonObject top = st.find("shopCates", cateId);
        if (level == 1 && top != null) for (JsonElement c : top.getAsJsonArray("cates")) ids.add(Store.s(c.getAsJsonObject(), "id"));
        return ids;
    }

    /** The shop of the session user's latest order, or null. */
    private static String lastOrderShop(Req q) {
        JsonObject u = q.user();
        if (u == null) return null;
        JsonObject last = null;
        for (JsonObject o : q.store.where("orders", "userId", Store.s(u, "id")))
            if (last == null || Store.d(o, "addDate") > Store.d(last, "addDate")) last = o;
        return last == null ? null : Store.s(last, "goodOwnId");
    }

    static Object catesByLab(Req q) {
        String siteId = q.str("siteId"), lab = q.need("lab", "缺少标签");
        if (q.store.findBy("labs", "code", lab) == null) return Res.err("没有这个标签");
        JsonArray out = new JsonArray();
        for (JsonObject top : q.store.where("shopCates", "siteId", siteId)) {
            JsonArray kids = new JsonArray();
            for (JsonElement k : top.getAsJsonArray("cates")) {
                String id = Store.s(k.getAsJsonObject(), "id");
                for (JsonObject s : q.store.where("shops", "siteId", siteId)) {
                    if (Store.has(s, "lab", lab) && Store.has(s, "cateIds", id)) {
                        kids.add(k);
                        break;
                    }
                }
            }
            if (kids.size() == 0) continue;
            JsonObject c = Store.without(top, "cates");
            c.add("cates", kids);
            out.add(c);
        }
        return out;
    }

    // ---- goods ----

    static JsonArray goodList(Store st, String shopId) {
        JsonArray out = new JsonArray();
        for (JsonObject sec : HomeRoutes.sorted(st.where("goodCates", "shopId", shopId))) {
            List<JsonObject> prods = HomeRoutes.sorted(st.where("goods", "cateId", Store.s(sec, "id")));
            if (prods.isEmpty()) continue;
            JsonObject o = Store.pick(sec, "id", "name");
            o.addProperty("count", prods.size());
            o.add("been", Store.array(prods));
            out.add(o);
        }
        return out;
    }

    /** A SKU as one good (GoodDataEntity / GoodCateEntity): its product's name and the spec. */
    static JsonObject skuRow(Store st, JsonObject sku) {
        JsonObject p = st.productOfSku(Store.s(sku, "id")), shop = st.find("shops", Store.s(sku, "shopId"));
        JsonObject g = sku.deepCopy();
        String spec = Store.s(sku, "name");
        g.addProperty("name", Store.s(p, "name") + (spec == null || spec.isEmpty() ? "" : "(" + spec + ")"));
        g.addProperty("iconUrl", Store.s(sku, "iconServerUrl") + Store.s(sku, "iconPathUrl"));
        g.addProperty("goodOwnName", Store.s(shop, "name"));
        return g;
    }

    static JsonArray recommend(Store st, String shopId) {
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject p : st.where("goods", "shopId", shopId))
            for (JsonElement e : p.getAsJsonArray("been")) if ("1".equals(Store.s(e.getAsJsonObject(), "status"))) skus.add(e.getAsJsonObject());
        skus.sort(Comparator.comparingDouble(k -> -Store.d(k, "countSale")));
        JsonArray out = new JsonArray();
        for (JsonObject k : skus.subList(0, Math.min(4, skus.size()))) {
            JsonObject g = skuRow(st, k);
            g.addProperty("countRemain", (int) Store.d(k, "countRemain"));
            g.addProperty("maxCountOrder", (int) Store.d(k, "maxCountOrder"));
            g.addProperty("status", 1);
            g.addProperty("isDel", 0);
            g.addProperty("isSupportZero", (int) Store.d(k, "isSupportZero"));
            out.add(g);
        }
        return out;
    }

    static Object bought(Req q) {
        String userId = Store.s(q.needUser(), "id"), shopId = q.need("shopId", "缺少商家id");
        List<JsonObject> orders = q.store.where("orders", "userId", userId);
        orders.sort(Comparator.comparingDouble(o -> -Store.d(o, "addDate")));
        Map<String, JsonObject> skus = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            if (!shopId.equals(Store.s(o, "goodOwnId")) || !o.has("goods")) continue;
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject sku = q.store.sku(Store.s(e.getAsJsonObject(), "goodId"));
                if (sku != null) skus.putIfAbsent(Store.s(sku, "id"), skuRow(q.store, sku));
            }
        }
        return Store.array(Store.page(new ArrayList<>(skus.values()), q.integer("page", 1), q.integer("limit", 20)));
    }

    // ---- promotions ----

    static JsonObject favors(Store st, String shopId, String lab) {
        JsonObject d = new JsonObject();
        if (lab == null || lab.startsWith("a")) {
            String[] lists = {"firstBeanList", "favorReduceBeanList", "favorGiftBeanList", "favorDiscountBeanList", "favorGlutBeanList", "favorCateDiscountList"};
            for (int t = 1; t <= 6; t++) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : st.where("favors", "shopId", shopId))
                    if (String.valueOf(t).equals(Store.s(f, "type")) && "1".equals(Store.s(f, "status"))) rows.add(f);
                rows.sort(Comparator.comparingDouble(f -> Store.d(f, "base")));
                d.add(lists[t - 1], Store.array(rows));
            }
        }
        if (lab == null || lab.startsWith("b")) {
            JsonArray groupons = new JsonArray(), reduces = new JsonArray(), discounts = new JsonArray();
            for (JsonObject g : st.where("groupons", "merchantNum", shopId)) {
                if ("0".equals(Store.s(g, "status"))) continue;
                JsonObject f = Store.pick(g, "title", "price", "rawPrice");
                f.addProperty("id", Store.s(g, "grouponInfoId"));
                f.addProperty("name", Store.s(g, "title"));
                f.addProperty("shopId", shopId);
                groupons.add(f);
            }
            for (JsonObject g : st.where("quickPayReduces", "merchantNum", shopId)) {
                JsonObject f = Store.pick(g, "name");
                f.addProperty("id", Store.s(g, "quickPayFullReduceId"));
                f.addProperty("base", Store.s(g, "fullPrice"));
                f.addProperty("reduce", Store.s(g, "reducePrice"));
                f.addProperty("shopId", shopId);
                reduces.add(f);
            }
            for (JsonObject g : st.where("quickPayDiscounts", "merchantNum", shopId)) {
                JsonObject f = Store.pick(g, "name", "discount");
                f.addProperty("id", Store.s(g, "quickPayInfoId"));
                f.addProperty("shopId", shopId);
                discounts.add(f);
            }
            d.add("groupons", groupons);
            d.add("quickPays", reduces);
            d.add("quickPayInfos", discounts);
        }
        return d;
    }

    // ---- search ----

    static Object search(Req q) {
        String keyword = q.need("keyword", "请输入搜索内容"), siteId = q.str("siteId");
        boolean takeout = q.integer("type", 1) == 1;
        Double lat = q.dbl("lat"), lng = q.dbl("lng");
        for (JsonObject h : q.store.where("searchHot", "siteId", siteId))
            if (keyword.equals(Store.s(h, "name"))) h.addProperty("count", h.has("count") ? h.get("count").getAsInt() + 1 : 1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : q.store.list("shops")) {
            if (isTakeout(s) != takeout || (siteId != null && !siteId.equals(Store.s(s, "siteId")))) continue;
            JsonArray goods = new JsonArray();
            for (JsonObject p : q.store.where("goods", "shopId", Store.s(s, "id"))) {
                if (!Store.s(p, "name").contains(keyword)) continue;
                JsonObject sku = p.getAsJsonArray("been").get(0).getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("id", Store.s(sku, "id"));
                g.addProperty("name", Store.s(p, "name"));
                g.addProperty("countSale", Store.s(p, "saleCount"));
                g.addProperty("priceDiscount", Store.s(sku, "priceDiscount"));
                goods.add(g);
            }
            if (goods.size() == 0 && !Store.s(s, "name").contains(keyword)) continue;
            JsonObject row = listRow(q.store, s, lat, lng);
            row.add("solrShopGoodVO", goods);
            row.addProperty("searchGoodCount", goods.size());
            hits.add(row);
        }
        hits.sort(Comparator.comparingInt((JsonObject h) -> Store.s(h, "name").contains(keyword) ? 0 : 1)
                .thenComparingDouble(h -> h.has("distance") ? Store.d(h, "distance") : 0));
        return Store.array(Store.page(hits, q.integer("page", 1), q.integer("limit", 10)));
    }
}
