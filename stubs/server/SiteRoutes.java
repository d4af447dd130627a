// Part of the backend stand-in (see JiaojiServer): service sites, areas and the user's addresses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SiteRoutes {
    static void register(Routes r) {
        r.post("api/index/getValidSite", q -> coveringSite(q.store, q.dbl("lat"), q.dbl("lng")));
        r.get("api/index/getVirtualSite", q -> q.store.find("sites", Store.s(q.store.object("config"), "virtualSiteId")));
        r.get("api/shop/getNearestServiceShopSite", q -> {
            JsonObject site = coveringSite(q.store, q.dbl("lat"), q.dbl("lng"));
            return site == null ? Res.ok(null, "附近暂无服务站点") : Store.s(site, "id");
        });
        r.get("api/index/areaList/v2", q -> {
            Integer level = q.optInt("level");
            String parent = q.str("parent"), areaId = q.str("areaId");
            JsonArray out = new JsonArray();
            for (JsonObject a : q.store.list("areas")) {
                if (level != null && level != a.get("level").getAsInt()) continue;
                if (parent != null && !parent.equals(Store.s(a, "parent"))) continue;
                if (areaId != null && !areaId.equals(Store.s(a, "areaId"))) continue;
                out.add(a);
            }
            return out;
        });
        r.post("api/userGeo/listAddress", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : q.store.where("addresses", "userId", Store.s(q.needUser(), "id"))) out.add(Store.without(a, "userId"));
            return out;
        });
        r.post("api/userGeo/addAddress", q -> {
            JsonObject a = new JsonObject();
            a.addProperty("userId", Store.s(q.needUser(), "id"));
            fill(q, a);
            q.store.insert("addresses", a);
            return Res.ok(Store.s(a, "id"), "地址已添加");
        });
        r.post("api/userGeo/updateAddress", q -> {
            fill(q, ownAddress(q, q.bodyStr("id")));
            return Res.ok(null, "地址已修改");
        });
        r.post("api/userGeo/deleteAddress", q -> {
            q.store.list("addresses").remove(ownAddress(q, q.str("id")));
            return Res.ok(null, "地址已删除");
        });
    }

    /** The nearest site whose service radius (km) covers the point, or null. */
    static JsonObject coveringSite(Store st, Double lat, Double lng) {
        if (lat == null || lng == null) return null;
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject s : st.list("sites")) {
            double km = Store.distanceKm(lat, lng, Store.d(s, "lat"), Store.d(s, "lng"));
            if (km <= Store.d(s, "radius") && km < bestKm) {
                best = s;
                bestKm = km;
            }
        }
        return best;
    }

    private static JsonObject ownAddress(Req q, String id) {
        JsonObject a = q.store.find("addresses", id);
        if (a == null || !Store.s(q.needUser(), "id").equals(Store.s(a, "userId"))) throw new ApiError("地址不存在");
        return a;
    }

    /** Copies a UserAddressData body into an address row (AddressListData shape). */
    private static void fill(Req q, JsonObject a) {
        List<String> missing = new ArrayList<>();
        for (String f : new String[]{"name", "phone", "localmap", "lat", "lng"}) if (q.bodyStr(f) == null) missing.add(f);
        if (!missing.isEmpty()) throw new ApiError("请填写完整的地址信息");
        for (String f : new String[]{"name", "phone", "secondPhone", "localmap", "addressDetail"}) a.addProperty(f, q.bodyStr(f));
        double lat = Double.parseDouble(q.bodyStr("lat")), lng = Double.parseDouble(q.bodyStr("lng"));
        a.addProperty("sex", "2".equals(q.bodyStr("sex")) ? 2 : 1);
        a.addProperty("lat", lat);
        a.addProperty("lng", lng);
        a.addProperty("streetId", "99999");
        a.addProperty("streetName", "&nbsp;");
        String siteId = q.bodyStr("siteId");
        if (siteId == null || "0".equals(siteId)) {
            JsonObject site = coveringSite(q.store, lat, lng);
            siteId = site == null ? "0" : Store.s(site, "id");
        }
        a.addProperty("siteId", siteId);
    }
}
