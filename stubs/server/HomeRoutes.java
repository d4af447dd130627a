// Part of the backend stand-in (see JiaojiServer): the home page — carousel, navigation, ads, text
// ads, start-page ad, Taobao ads and the recommendation blocks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {
    static void register(Routes r) {
        r.get("api/index/getCarousel", q -> {
            List<JsonObject> rows = sorted(q.store.where("carousels", "siteId", q.str("siteId")));
            if (q.str("indexId") != null) rows.removeIf(c -> !q.str("indexId").equals(Store.s(c, "indexId")));
            return Store.array(rows);
        });
        r.post("api/index/queryNavList", q -> Store.array(sorted(q.store.where("navs", "siteId", q.str("siteId")))));
        r.get("api/index/adList", q -> Store.array(sorted(q.store.where("homeAds", "siteId", q.str("siteId")))));
        r.get("api/index/getTextAdsBySiteId/{siteid}", q -> Store.array(sorted(q.store.where("textAds", "siteId", q.var("siteid")))));
        r.post("api/index/list", HomeRoutes::homeData);
        r.get("api/ad/queryCurrentAdStartPage", q -> {
            for (JsonObject a : q.store.where("startPageAds", "siteId", q.str("siteId"))) {
                long now = q.store.now();
                if (Store.d(a, "beginDate") <= now && now <= Store.d(a, "endDate"))
                    return Store.pick(a, "id", "staTime", "url", "iconServerUrl", "iconPathUrl");
            }
            return Res.ok(null, "暂无启动页广告");
        });
        r.get("api/ad/updateAdStartPageCount", q -> {
            JsonObject a = q.store.find("startPageAds", q.need("adStartPageId", "缺少广告id"));
            if (a == null) return Res.err("广告不存在");
            String[] fields = {"clickCount", "showCount", "skipCount"};
            int type = q.integer("type", 0);
            if (type < 1 || type > 3) return Res.err("统计类型不正确");
            String f = fields[type - 1];
            a.addProperty(f, a.get(f).getAsInt() + 1);
            return a.get(f).getAsString();
        });
        r.get("api/index/getTaobaoAds/{siteId}", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : q.store.where("taobaoAds", "siteId", q.var("siteId")))
                out.add(Store.pick(a, "id", "route", "imgServerUrl", "imgPathUrl"));
            return out;
        });
        r.post("api/ad/updateTaobaoAdsCount", q -> {
            JsonObject a = q.store.find("taobaoAds", q.need("adId", "缺少广告id"));
            if (a == null) return Res.err("广告不存在");
            if (!a.has("counts")) a.add("counts", new JsonObject());
            JsonObject counts = a.getAsJsonObject("counts");
            String pos = String.valueOf(q.integer("displayPosition", 0));
            counts.addProperty(pos, counts.has(pos) ? counts.get(pos).getAsInt() + 1 : 1);
            return null;
        });
        r.get("api/index/getTaobaoIntroduce", q -> Store.s(q.store.object("config"), "taobaoIntroduce"));
    }

    static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingDouble(o -> Store.d(o, "sort")));
        return out;
    }

    /** HomeData: the site's supermarkets and its best-selling shops, as image blocks that open the shop. */
    static Object homeData(Req q) {
        String siteId = q.need("siteId", "缺少站点");
        List<JsonObject> market = new ArrayList<>(), shops = new ArrayList<>();
        for (JsonObject s : q.store.where("shops", "siteId", siteId)) {
            if (Store.has(s, "lab", "a2")) market.add(s);
            else if (Store.has(s, "lab", "a0")) shops.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("marketGood", block(q.store, "超市便利", market));
        data.add("shopGood", block(q.store, "热销商家", shops));
        return data;
    }

    private static JsonObject block(Store st, String title, List<JsonObject> shops) {
        shops.sort(Comparator.comparingInt((JsonObject s) -> ShopRoutes.monthSales(st, s, true)).reversed());
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("iconUrl", shops.isEmpty() ? null : Store.s(shops.get(0), "iconUrl"));
        JsonArray list = new JsonArray();
        for (JsonObject s : shops.subList(0, Math.min(4, shops.size()))) {
            JsonObject e = new JsonObject();
            e.addProperty("sort", String.valueOf(list.size() + 1));
            e.addProperty("imgUrl", Store.s(s, "iconUrl"));
            e.addProperty("route", "jiaoji://shopDetail?shopId=" + Store.s(s, "id") + "&type=1");
            list.add(e);
        }
        b.add("dataList", list);
        return b;
    }
}
