// Part of the backend stand-in (see JiaojiServer): update check, feedback, cooperation, agent
// application, terminal log, share info, game room cards for finished takeout orders, uploaded
// extension orders, and the few web pages the app's URLs point at (web/{page}).
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Registers the miscellaneous handlers on a route table through OrderSupport.ReadyRoutes. Most
 * handlers either return a section of the OrderSupport.cfg config or insert a row stamped with
 * store.now() into complaints, shopApprovals or terminalLogs. roomCardOrder is shared by
 * isCanReceive, obtainDiamond and share type 5. It throws ApiError unless the user's order has
 * goodOwnType 2 and status 10, carries a sendDiamondStatus other than 2, and is still within
 * ROOM_CARD_MS (48 hours) of its confirmDate, or of its addDate when there is no confirmDate. The
 * web/{page} handler wraps a configured HTML fragment in a UTF-8 page.
 */
class MiscRoutes {
    static final long ROOM_CARD_MS = 48 * 3600 * 1000L;

    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes)
                .post("api/system/info", q -> OrderSupport.cfg(q.store).getAsJsonObject("update"))
                .post("api/complaint/addComplaint", q -> {
                    String content = q.bodyStr("content");
                    if (content == null || content.trim().isEmpty()) return Res.err("请填写内容");
                    JsonObject c = Store.pick(q.body, "type", "link", "content");
                    c.addProperty("userId", Store.s(q.user(), "id"));
                    c.addProperty("addDate", q.store.now());
                    q.store.insert("complaints", c);
                    return Res.ok(null, "提交成功，感谢您的反馈");
                })
                .get("api/system/contactCooperation", q -> OrderSupport.cfg(q.store).getAsJsonObject("cooperation"))
                .get("api/system/agencyPolicy", q -> OrderSupport.cfg(q.store).getAsJsonObject("agencyPolicy"))
                .post("api/shopApproval/saveShopApproval", q -> {
                    String phone = q.need("phone", "请输入手机号");
                    q.need("name", "请输入姓名");
                    if (!q.store.checkSms(phone, q.need("code", "缺少验证码用途"), q.str("phoneValidateCode"))) return Res.err("验证码错误或已失效");
                    JsonObject a = new JsonObject();
                    for (String f : new String[]{"name", "phone", "localMap", "address", "lat", "lng"}) a.addProperty(f, q.str(f));
                    a.addProperty("addDate", q.store.now());
                    q.store.insert("shopApprovals", a);
                    return Res.ok(null, "申请已提交");
                })
                .post("api/system/addTerminalInfoLog", q -> {
                    JsonObject t = new JsonObject();
                    q.params.forEach(t::addProperty);
                    t.addProperty("addDate", q.store.now());
                    q.store.insert("terminalLogs", t);
                    return null;
                })
                .get("api/share/getShareInfo", MiscRoutes::share)
                .get("api/index/diamondSupport/{siteId}", q -> {
                    JsonObject d = OrderSupport.cfg(q.store).getAsJsonObject("diamondSupport");
                    return d.has(q.var("siteId")) ? d.get(q.var("siteId")).getAsInt() : 0;
                })
                .get("api/user/isCanReceive/{orderId}", q -> {
                    roomCardOrder(q, q.var("orderId"));
                    return Res.ok(null, "可以领取");
                })
                .get("api/user/userGameId", q -> {
                    String id = Store.s(q.needUser(), "gameId");
                    return id == null ? "" : id;
                })
                .post("api/user/obtainDiamond", q -> {
                    String gameId = q.bodyStr("gameId");
                    JsonObject o = roomCardOrder(q, q.bodyStr("orderId"));
                    if (gameId == null || gameId.trim().isEmpty()) return Res.err("请输入游戏ID");
                    o.addProperty("sendDiamondStatus", 2);
                    q.needUser().addProperty("gameId", gameId.trim());
                    return Res.ok(null, "领取成功，房卡将发放到游戏ID：" + gameId.trim());
                })
                .get("api/extension/list", q -> Store.array(q.store.where("extensionOrders", "userId", Store.s(q.needUser(), "id"))))
                .get("api/extension/getDetails", q -> {
                    JsonObject e = q.store.find("extensionOrders", q.need("id", "缺少id"));
                    if (e == null || !Store.s(q.needUser(), "id").equals(Store.s(e, "userId"))) return Res.err("记录不存在");
                    return e;
                })
                .get("api/extension/uploadOrderReview", q -> {
                    JsonObject user = q.needUser(), e = new JsonObject();
                    if (q.str("imgPath") == null) return Res.err("请上传订单截图");
                    List<JsonObject> all = q.store.list("extensionOrders");
                    e.addProperty("id", all.size() + 1);
                    e.addProperty("siteId", Store.s(q.store.findBy("addresses", "userId", Store.s(user, "id")), "siteId"));
                    e.addProperty("userId", Store.s(user, "id"));
                    for (String f : new String[]{"agentNum", "agentCode", "imgServer", "imgPath"}) e.addProperty(f, q.str(f));
                    e.addProperty("type", q.integer("type", 1));
                    e.addProperty("status", 1);
                    e.addProperty("points", 0);
                    e.addProperty("addDate", q.store.now());
                    e.addProperty("updateDate", q.store.now());
                    all.add(e);
                    return Res.ok(null, "提交成功，等待审核");
                })
                .get("web/{page}", q -> {
                    JsonObject pages = OrderSupport.cfg(q.store).getAsJsonObject("pages");
                    String body = pages.has(q.var("page")) ? pages.get(q.var("page")).getAsString() : "<p>页面不存在</p>";
                    String html = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
                    return new JiaojiServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                });
    }

    /** The user's finished takeout order whose room card can still be claimed; "0001" with the reason otherwise. */
    static JsonObject roomCardOrder(Req q, String orderId) {
        JsonObject o = OrderSupport.order(q, q.needUser(), orderId);
        if (OrderSupport.i(o, "goodOwnType") != 2 || OrderSupport.i(o, "status") != 10 || !o.has("sendDiamondStatus")) throw new ApiError("该订单没有房卡可领");
        if (OrderSupport.i(o, "sendDiamondStatus") == 2) throw new ApiError("该订单的房卡已领取");
        long done = (long) Store.d(o, o.has("confirmDate") ? "confirmDate" : "addDate");
        if (q.store.now() - done > ROOM_CARD_MS) throw new ApiError("已超过48小时领取期限");
        return o;
    }

    static Object share(Req q) {
        String id = q.need("id", "缺少分享对象"), link = Store.s(OrderSupport.cfg(q.store), "shareLink");
        int type = q.integer("type", 1);
        JsonObject d = new JsonObject();
        d.addProperty("linkUrl", link + "?type=" + type + "&id=" + id);
        if (type == 1 || type == 2) {
            JsonObject s = q.store.find("shops", id);
            if (s == null) return Res.err("店铺不存在");
            d.addProperty("title", Store.s(s, "name"));
            d.addProperty("desc", (type == 1 ? "外卖送到家：" : "到店优惠：") + Store.s(s, "address"));
            d.addProperty("imgUrl", Store.s(s, "iconUrl"));
        } else if (type == 4) {
            JsonObject g = q.store.findBy("groupons", "grouponInfoId", id);
            if (g == null) return Res.err("团购不存在");
            d.addProperty("title", Store.s(g, "title"));
            d.addProperty("desc", String.format("团购价%.2f元，门市价%.2f元", Store.d(g, "price") / 100, Store.d(g, "rawPrice") / 100));
            d.addProperty("imgUrl", Store.s(g, "url"));
        } else if (type == 5) {
            JsonObject o = roomCardOrder(q, id);
            d.addProperty("title", "脚急送你游戏房卡");
            d.addProperty("desc", "在" + Store.s(o, "goodOwnName") + "下单即可领取房卡，快来一起玩");
            d.addProperty("imgUrl", Store.s(o, "shopUrl"));
        } else {
            return Res.err("不支持的分享类型");
        }
        return d;
    }
}
