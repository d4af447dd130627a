// Part of the backend stand-in (see JiaojiServer): orders — check, price, promotions of an order, add
// (takeout and errand), list, detail, cancel/delete/confirm/refund, order cycle, phones, current order.
// Money in yuan, 2 decimals. An order row is an OrderDataEntity plus isDel, isFlashSale, payChannel,
// type (errand), grouponInfoId/grouponCount (group buying); each goods line may carry flashGoodId.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the order handlers, which share calc and a status-code scheme. calc builds a Calc from
 * a request body (goods, packaging, delivery fee, promotion, coupon), and passes errands
 * (goodOwnType 3) to RunRoutes.calc. calculatePrice returns that Calc's priceData. add runs calc
 * and check, then inserts the order, marks its coupon used, lowers SKU and flash-sale stock, and
 * sets status 1, then 18 for cash on delivery. out copies a stored row and adds status texts and
 * the seconds elapsed since addDate. The later handlers gate on status: cancel needs 1 or 18,
 * refund needs 10, and confirm needs a RUNNING status other than 1. confirm sets status 10 and can
 * award bonus points.
 */
class OrderRoutes {
    static final List<Integer> RUNNING = Arrays.asList(1, 3, 4, 5, 6, 7, 9, 18, 20);

    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes)
                .post("api/order/checkOrder", OrderRoutes::check)
                .post("api/order/calculatePrice", q -> calc(q, q.body, q.user()).priceData())
                .post("api/shop/listNewFavor", OrderRoutes::newFavor)
                .post("api/order/addOrder", OrderRoutes::add)
                .post("api/order/getOrder", q -> out(q.store, OrderSupport.order(q, q.needUser(), q.need("id", "缺少订单id"))))
                .post("api/order/queryOrderByGoodOwnType", q -> {
                    String uid = Store.s(q.needUser(), "id"), type = String.valueOf(q.integer("goodOwnType", 2));
                    List<JsonObject> rows = q.store.where("orders", "userId", uid);
                    rows.removeIf(o -> OrderSupport.i(o, "isDel") == 1 || !type.equals(Store.s(o, "goodOwnType")));
                    rows.sort(Comparator.comparingDouble(o -> -Store.d(o, "addDate")));
                    JsonArray a = new JsonArray();
                    for (JsonObject o : Store.page(rows, q.integer("page", 1), 20)) a.add(out(q.store, o));
                    return a;
                })
                .post("api/order/cancelOrder", q -> {
                    JsonObject o = OrderSupport.order(q, q.needUser(), q.need("id", "缺少订单id"));
                    if (OrderSupport.i(o, "status") != 1 && OrderSupport.i(o, "status") != 18) return Res.err("当前订单状态不能取消");
                    OrderSupport.release(q.store, o);
                    o.addProperty("cancelReason", q.str("cancelReason"));
                    OrderSupport.setStatus(q.store, o, 0, "订单已取消");
                    return Res.ok(null, "订单已取消");
                })
                .post("api/order/deleteOrder", q -> {
                    JsonObject o = OrderSupport.order(q, q.needUser(), q.need("id", "缺少订单id"));
                    if (!Arrays.asList(0, 2, 8, 10, 12, 15).contains(OrderSupport.i(o, "status"))) return Res.err("订单进行中，不能删除");
                    o.addProperty("isDel", 1);
                    return Res.ok(null, "删除成功");
                })
                .post("api/order/confirmReceive", OrderRoutes::confirm)
                .post("api/order/applyRefund", q -> {
                    JsonObject o = OrderSupport.order(q, q.needUser(), q.need("id", "缺少订单id"));
                    if (OrderSupport.i(o, "status") != 10) return Res.err("当前订单不能申请退款");
                    o.addProperty("refundReason", q.str("refundReason"));
                    OrderSupport.setStatus(q.store, o, 11, "已申请退款，等待商家处理");
                    return Res.ok(null, "退款申请已提交");
                })
                .get("api/order/listOrderCycleForUser", q -> {
                    String id = Store.s(OrderSupport.order(q, q.needUser(), q.need("orderId", "缺少订单id")), "id");
                    List<JsonObject> rows = q.store.where("orderCycles", "orderId", id);
                    rows.sort(Comparator.comparingDouble(c -> Store.d(c, "addDate")));
                    return Store.array(rows);
                })
                .get("api/order/getContactPhoneOrderId", q -> {
                    JsonObject o = OrderSupport.order(q, q.needUser(), q.need("orderId", "缺少订单id")), d = new JsonObject();
                    JsonObject shop = q.store.find("shops", Store.s(o, "goodOwnId")), site = q.store.find("sites", Store.s(o, "siteId"));
                    d.addProperty("contactPhone", shop != null ? Store.s(shop, "phone") : Store.s(o, "goodOwnPhone"));
                    d.addProperty("sitePhone", Store.s(site, "phone"));
                    d.addProperty("senderPhone", Store.s(o, "senderPhone"));
                    return d;
                })
                .get("api/order/getCurrentOrder", q -> {
                    JsonObject u = q.user(), last = null;
                    if (u == null) return null;
                    for (JsonObject o : q.store.where("orders", "userId", Store.s(u, "id")))
                        if (OrderSupport.i(o, "goodOwnType") <= 3 && RUNNING.contains(OrderSupport.i(o, "status")) && OrderSupport.i(o, "isDel") == 0
                                && (last == null || Store.d(o, "addDate") > Store.d(last, "addDate"))) last = o;
                    if (last == null) return null;
                    JsonObject d = new JsonObject();
                    d.addProperty("id", Store.s(last, "id"));
                    d.addProperty("desc", Store.s(last, "goodOwnName") + "：" + OrderSupport.STATUS[OrderSupport.i(last, "status")]);
                    d.addProperty("route", "jiaoji://orderDetail?orderId=" + Store.s(last, "id"));
                    d.addProperty("status", OrderSupport.i(last, "status"));
                    return d;
                })
                .get("api/order/getUserAddPriceSend", q -> {
                    JsonObject o = OrderSupport.order(q, q.needUser(), q.need("orderId", "缺少订单id")), d = new JsonObject();
                    String type = q.str("type");
                    double added = 0;
                    String reason = null;
                    for (JsonObject s : q.store.where("orders", "originalOrderId", Store.s(o, "id")))
                        if ((type == null || type.equals(Store.s(s, "type"))) && OrderSupport.i(s, "status") == 10) {
                            added += Store.d(s, "priceActual");
                            reason = Store.s(s, "remark");
                        }
                    d.addProperty("deliverPrice", Store.money(added));
                    d.addProperty("priceSend", Store.s(o, "priceSend"));
                    d.addProperty("reason", reason);
                    return d;
                })
                .post("api/sender/querySender", q -> q.store.find("senders", q.need("senderId", "缺少配送员id")));
    }

    /** An order as OrderDataEntity, with its status texts and the seconds since it was placed. */
    static JsonObject out(Store st, JsonObject o) {
        JsonObject d = o.deepCopy();
        int status = OrderSupport.i(o, "status");
        d.addProperty("strStatus", OrderSupport.STATUS[status]);
        d.addProperty("strPayMethod", OrderSupport.i(o, "payMethod") == 2 ? "货到付款" : "在线支付");
        d.addProperty("strPayStatus", o.has("payChannel") ? (status == 15 ? "已退款" : "已支付") : "未支付");
        d.addProperty("strAddDate", OrderSupport.date((long) Store.d(o, "addDate"), "yyyy-MM-dd HH:mm:ss"));
        d.addProperty("remainSecond", (int) Math.max(0, (st.now() - (long) Store.d(o, "addDate")) / 1000));
        JsonObject site = st.find("sites", Store.s(o, "siteId"));
        if (site != null) d.addProperty("sitePhone", Store.s(site, "phone"));
        return d;
    }

    /** The price of an order (takeout or errand) computed from its body and the store. */
    static class Calc {
        double good, pack, send, favor, coupon, tip;
        JsonObject shop, couponRow;
        JsonArray lines = new JsonArray();

        double total() {
            return round(good + pack + send + tip);
        }

        double actual() {
            return Math.max(0.01, round(total() - favor - coupon));
        }

        JsonObject priceData() {
            JsonObject d = new JsonObject();
            d.addProperty("priceGood", Store.money(good));
            d.addProperty("packageCharge_", Store.money(pack));
            d.addProperty("priceSend", Store.money(send));
            d.addProperty("priceTotal", Store.money(total()));
            d.addProperty("priceFavor", Store.money(favor));
            d.addProperty("priceCoupon", Store.money(coupon));
            d.addProperty("priceActual", Store.money(actual()));
            return d;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Selling price of a SKU: the discount price for type "0", else the list price. */
    static double unit(JsonObject sku) {
        return Store.d(sku, "0".equals(Store.s(sku, "type")) ? "priceDiscount" : "price");
    }

    static double km(String lat1, String lng1, double lat2, double lng2) {
        return Store.distanceKm(Double.parseDouble(lat1), Double.parseDouble(lng1), lat2, lng2);
    }

    static Calc calc(Req q, JsonObject b, JsonObject user) {
        Store st = q.store;
        Calc c = new Calc();
        String toLat = Store.s(b, "toLat"), toLng = Store.s(b, "toLng");
        if (OrderSupport.i(b, "goodOwnType") == 3) return RunRoutes.calc(q, b, user, c);
        c.shop = st.find("shops", Store.s(b, "goodOwnId"));
        if (c.shop == null) throw new ApiError("商家不存在");
        String shopId = Store.s(c.shop, "id");
        boolean flash = OrderSupport.i(b, "isFlashSale") == 1;
        for (JsonElement e : b.has("goods") ? b.getAsJsonArray("goods") : new JsonArray()) {
            JsonObject g = e.getAsJsonObject(), sku = st.sku(Store.s(g, "goodId"));
            int n = OrderSupport.i(g, "goodCount");
            if (n <= 0) continue;
            if (sku == null || !shopId.equals(Store.s(sku, "shopId"))) throw new ApiError("商品已下架，请返回店铺重新选择");
            JsonObject row = ShopRoutes.skuRow(st, sku), line = new JsonObject();
            line.addProperty("goodId", Store.s(sku, "id"));
            line.addProperty("goodName", Store.s(row, "name"));
            line.addProperty("goodPrice", Store.money(unit(sku)));
            line.addProperty("goodCount", n);
            line.addProperty("goodFavorType", "0");
            line.addProperty("goodIconUrl", Store.s(row, "iconUrl"));
            line.addProperty("goodServerUrl", Store.s(sku, "iconServerUrl"));
            line.addProperty("goodPathUrl", Store.s(sku, "iconPathUrl"));
            line.addProperty("goodWeight", "0");
            c.good += unit(sku) * n;
            c.pack += Store.d(sku, "pricePackage") * n;
            JsonObject fg = flash ? DestRoutes.runningFlash(st, shopId, Store.s(sku, "id")) : null;
            if (fg != null) {
                c.favor += (unit(sku) - Store.d(fg, "price")) * n;
                line.addProperty("goodFavorType", "-1");
                line.addProperty("flashGoodId", Store.s(fg, "id"));
                if (user != null) DestRoutes.checkFlashBuy(q, user, line);
            }
            c.lines.add(line);
        }
        if (c.lines.size() == 0) throw new ApiError("请选择商品");
        c.good = round(c.good);
        c.pack = round(c.pack);
        if (!flash) c.favor = favor(st, b, user, c);
        if (c.favor > 0 && "2".equals(Store.s(b, "payMethod")) && favorOnlineOnly(st, b))
            throw new ApiError("所选优惠仅支持在线支付");
        c.favor = round(Math.min(c.favor, c.good));
        JsonObject cp = user == null ? null : st.find("userCoupons", Store.s(b, b.has("payCouponId") ? "payCouponId" : "couponId"));
        if (cp != null && CouponRoutes.usable(st, cp, user, shopId, c.good)) {
            c.couponRow = cp;
            c.coupon = Store.d(cp, "price");
        }
        JsonObject del = OrderSupport.cfg(st).getAsJsonObject("delivery");
        double rideKm = 0;
        if (toLat != null && toLng != null) {
            double km = km(toLat, toLng, Store.d(c.shop, "lat"), Store.d(c.shop, "lng"));
            if (km > Store.d(c.shop, "deliveryRadius")) throw new ApiError(Res.OVER_DISTANCE, "收货地址超出商家配送范围", null);
            rideKm = Store.d(b, "gaoDeDistance") > 0 ? Store.d(b, "gaoDeDistance") / 1000 : km;
        }
        c.send = Store.d(del, "base") + Store.d(del, "perKm") * Math.ceil(Math.max(0, rideKm - Store.d(del, "baseKm")));
        return c;
    }

    /** The reduction of the chosen promotion (favorType 1-6 of the shop's favors). */
    static double favor(Store st, JsonObject b, JsonObject user, Calc c) {
        int type = OrderSupport.i(b, "favorType");
        if (OrderSupport.i(b, "isCateDiscount") == 1) type = 6;
        String shopId = Store.s(c.shop, "id");
        JsonObject f = st.find("favors", Store.s(b, "favorId"));
        if (f != null && (!shopId.equals(Store.s(f, "shopId")) || !"1".equals(Store.s(f, "status")))) f = null;
        switch (type) {
            case 1:
                return f != null && isNewUser(st, user) ? Store.d(f, "reduce") : 0;
            case 2:
                return f != null && c.good >= Store.d(f, "base") ? Store.d(f, "reduce") : 0;
            case 4:
                return f != null ? c.good * (1 - Store.d(f, "discount") / 100) : 0;
            case 5:
            case 6:
                double r = 0;
                for (JsonObject x : st.where("favors", "shopId", shopId)) {
                    if (!String.valueOf(type).equals(Store.s(x, "type")) || !"1".equals(Store.s(x, "status"))) continue;
                    for (JsonElement e : c.lines) {
                        JsonObject l = e.getAsJsonObject();
                        double lineTotal = Store.d(l, "goodPrice") * OrderSupport.i(l, "goodCount");
                        if (type == 5 && Store.s(l, "goodId").equals(Store.s(x, "goodId")))
                            r += (Store.d(x, "rawPrice") - Store.d(x, "price")) * OrderSupport.i(l, "goodCount");
                        if (type == 6 && inCate(st, x, Store.s(l, "goodId"))) r += lineTotal * (1 - Store.d(x, "discount") / 100);
                    }
                }
                return r;
            default:
                return 0;
        }
    }

    private static boolean favorOnlineOnly(Store st, JsonObject b) {
        JsonObject f = st.find("favors", Store.s(b, "favorId"));
        return f != null && "1".equals(Store.s(f, "payType"));
    }

    /** Whether the SKU is in the goods category a category discount names (its cateId, else its title). */
    static boolean inCate(Store st, JsonObject favor, String goodId) {
        JsonObject p = st.productOfSku(goodId);
        if (p == null) return false;
        if (Store.s(favor, "cateId") != null) return Store.s(favor, "cateId").equals(Store.s(p, "cateId"));
        JsonObject cate = st.find("goodCates", Store.s(p, "cateId"));
        return cate != null && Store.s(cate, "name").equals(Store.s(favor, "title"));
    }

    /** A user with no order yet (cancelled and timed-out ones don't count). */
    static boolean isNewUser(Store st, JsonObject user) {
        if (user == null) return false;
        for (JsonObject o : st.where("orders", "userId", Store.s(user, "id")))
            if (OrderSupport.i(o, "status") != 0 && OrderSupport.i(o, "status") != 2) return false;
        return true;
    }

    static Object newFavor(Req q) {
        JsonObject user = q.user(), shop = q.store.find("shops", q.bodyStr("goodOwnId"));
        if (shop == null) return Res.err("商家不存在");
        JsonObject d = ShopRoutes.favors(q.store, Store.s(shop, "id"), "a0");
        if (!isNewUser(q.store, user)) d.add("firstBeanList", new JsonArray());
        JsonArray cates = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("favorCateDiscountList")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            double sum = 0;
            for (JsonElement g : q.body.has("goods") ? q.body.getAsJsonArray("goods") : new JsonArray()) {
                JsonObject sku = q.store.sku(Store.s(g.getAsJsonObject(), "goodId"));
                if (sku != null && inCate(q.store, f, Store.s(sku, "id"))) sum += unit(sku) * OrderSupport.i(g.getAsJsonObject(), "goodCount");
            }
            f.addProperty("price", Store.money(sum));
            if (sum > 0) cates.add(f);
        }
        d.add("favorCateDiscountList", cates);
        return d;
    }

    /** checkOrder: every line with the reason it can't be bought (count = what can be), "0002" if any. */
    static Object check(Req q) {
        JsonArray rows = new JsonArray();
        boolean bad = false;
        for (JsonElement e : q.body.has("goods") ? q.body.getAsJsonArray("goods") : new JsonArray()) {
            JsonObject g = e.getAsJsonObject(), sku = q.store.sku(Store.s(g, "goodId")), row;
            int n = OrderSupport.i(g, "goodCount");
            String reason = null;
            if (sku == null) {
                row = new JsonObject();
                row.addProperty("id", Store.s(g, "goodId"));
                row.addProperty("name", "商品");
                row.addProperty("isDel", 1);
                row.addProperty("status", 0);
                n = 0;
                reason = "商品已删除";
            } else {
                row = ShopRoutes.skuRow(q.store, sku);
                int remain = OrderSupport.i(sku, "countRemain"), max = OrderSupport.i(sku, "maxCountOrder");
                row.addProperty("countRemain", remain);
                row.addProperty("maxCountOrder", max);
                row.addProperty("isSupportZero", OrderSupport.i(sku, "isSupportZero"));
                row.addProperty("isDel", 0);
                row.addProperty("status", OrderSupport.i(sku, "status"));
                JsonObject shop = q.store.find("shops", Store.s(sku, "shopId"));
                if (!"1".equals(Store.s(sku, "status"))) {
                    reason = "商品已下架";
                    n = 0;
                } else if (shop == null || !"1".equals(Store.s(shop, "status"))) {
                    reason = "商家休息中";
                } else if (remain >= 0 && remain < n) {
                    reason = remain == 0 ? "已售罄" : "库存不足，仅剩" + remain + "份";
                    n = remain;
                } else if (max > 0 && n > max) {
                    reason = "每单限购" + max + "份";
                    n = max;
                }
            }
            row.addProperty("count", n);
            row.addProperty("reason", reason);
            bad |= reason != null;
            rows.add(row);
        }
        return bad ? Res.code(Res.SYS_BUSY, "部分商品无法购买", rows) : rows;
    }

    static Object add(Req q) {
        JsonObject user = q.needUser(), b = q.body;
        Store st = q.store;
        Calc c = calc(q, b, user);
        int payMethod = OrderSupport.i(b, "payMethod") == 2 ? 2 : 1;
        boolean run = OrderSupport.i(b, "goodOwnType") == 3;
        if (!run) {
            if (!"1".equals(Store.s(c.shop, "status"))) return Res.err("商家休息中，暂不接单");
            Object bad = check(q);
            if (bad instanceof Res) return Res.code(Res.SYS_BUSY, "部分商品库存不足或已下架", null);
            if (c.good < Store.d(c.shop, "priceStart")) return Res.err("未达到起送价" + Store.s(c.shop, "priceStart") + "元");
            if (b.get("toPhone") == null || b.get("toAddress") == null) return Res.err("请填写收货地址");
            String codMax = Store.money(Store.d(OrderSupport.cfg(st).getAsJsonObject("delivery"), "codMax"));
            if (payMethod == 2 && "1".equals(Store.s(c.shop, "isSupportOnline")))
                return Res.code(Res.COD_NOT_SUPPORT, "该商家仅支持在线支付", "0");
            if (payMethod == 2 && c.actual() > Double.parseDouble(codMax))
                return Res.code(Res.COD_NOT_SUPPORT, "订单金额超出货到付款限额", codMax);
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"goodOwnType", "goodOwnId", "siteId", "toName", "toPhone", "toAddress", "remark", "invoiceTitle",
                "diningCount", "sendModel", "appointmentSendTime", "type", "originalOrderId", "senderId", "senderNum", "senderName",
                "senderPhone", "favorId", "favorType"})
            if (b.has(f)) o.add(f, b.get(f));
        if (run) {
            for (String f : new String[]{"goodOwnName", "goodOwnPhone", "goodOwnAddress"}) if (b.has(f)) o.add(f, b.get(f));
            o.addProperty("goodOwnLat", Store.d(b, "goodOwnLat"));
            o.addProperty("goodOwnLng", Store.d(b, "goodOwnLng"));
            o.addProperty("shopUrl", Store.s(st.object("config"), "imgServer") + "run/" + Store.s(b, "type") + ".png");
        } else {
            o.addProperty("siteId", Store.s(c.shop, "siteId"));
            o.addProperty("goodOwnName", Store.s(c.shop, "name"));
            o.addProperty("goodOwnAddress", Store.s(c.shop, "address"));
            o.addProperty("goodOwnLat", Store.d(c.shop, "lat"));
            o.addProperty("goodOwnLng", Store.d(c.shop, "lng"));
            o.addProperty("goodOwnPhone", Store.s(c.shop, "phone"));
            o.addProperty("shopUrl", Store.s(c.shop, "iconUrl"));
            o.addProperty("cooperation", Store.s(c.shop, "cooperation"));
        }
        boolean flash = false;
        for (JsonElement e : c.lines) flash |= e.getAsJsonObject().has("flashGoodId");
        o.addProperty("isFlashSale", flash ? 1 : 0);
        o.addProperty("userId", Store.s(user, "id"));
        o.addProperty("toLat", Store.d(b, "toLat"));
        o.addProperty("toLng", Store.d(b, "toLng"));
        o.addProperty("payMethod", payMethod);
        o.addProperty("tip", Store.money(c.tip));
        o.addProperty("addDate", st.now());
        o.addProperty("commentStatus", "0");
        o.addProperty("isDel", 0);
        o.addProperty("source", 1);
        o.addProperty("sourceType", 1);
        o.addProperty("useBonuspoint", 0);
        o.addProperty("isInvoice", OrderSupport.i(b, "isInvoice"));
        o.addProperty("priceGood", Store.money(c.good));
        o.addProperty("pricePackage", Store.money(c.pack));
        o.addProperty("priceSend", Store.money(c.send));
        o.addProperty("priceTotal", Store.money(c.total()));
        o.addProperty("priceFavor", Store.money(c.favor));
        o.addProperty("priceCoupon", Store.money(c.coupon));
        o.addProperty("priceActual", Store.money(c.actual()));
        o.add("goods", c.lines);
        st.insert("orders", o);
        String id = Store.s(o, "id");
        if (c.couponRow != null) {
            c.couponRow.addProperty("status", 2);
            c.couponRow.addProperty("orderId", id);
            o.addProperty("payCouponId", Store.s(c.couponRow, "id"));
            o.addProperty("payCouponName", Store.s(c.couponRow, "name"));
        }
        for (JsonElement e : c.lines) {
            JsonObject l = e.getAsJsonObject(), sku = st.sku(Store.s(l, "goodId")), fg = DestRoutes.flashGood(st, Store.s(l, "flashGoodId"));
            if (sku != null && Store.d(sku, "countRemain") >= 0)
                sku.addProperty("countRemain", String.valueOf(OrderSupport.i(sku, "countRemain") - OrderSupport.i(l, "goodCount")));
            if (fg != null) fg.addProperty("remain", String.valueOf(OrderSupport.i(fg, "remain") - OrderSupport.i(l, "goodCount")));
        }
        if (payMethod == 2) {
            OrderSupport.setStatus(st, o, 1, "订单已提交");
            OrderSupport.setStatus(st, o, 18, "货到付款订单，等待商家接单");
        } else {
            OrderSupport.setStatus(st, o, 1, "订单已提交，请在15分钟内完成支付");
        }
        return Res.ok(id, "下单成功");
    }

    static Object confirm(Req q) {
        JsonObject user = q.needUser(), o = OrderSupport.order(q, user, q.need("id", "缺少订单id"));
        if (!RUNNING.contains(OrderSupport.i(o, "status")) || OrderSupport.i(o, "status") == 1) return Res.err("当前订单状态不能确认收货");
        OrderSupport.setStatus(q.store, o, 10, "订单已完成，感谢您的使用");
        o.addProperty("confirmDate", q.store.now());
        JsonObject shop = q.store.find("shops", Store.s(o, "goodOwnId"));
        if (OrderSupport.i(o, "goodOwnType") == 2) o.addProperty("sendDiamondStatus", 1);
        int points = (int) Math.floor(Store.d(o, "priceActual") * Store.d(OrderSupport.cfg(q.store), "bonusPerYuan"));
        if (points > 0 && (shop == null || "1".equals(Store.s(shop, "isBonuspoint"))))
            OrderSupport.bonus(q.store, user, points, 1, Store.s(o, "priceActual"), Store.s(o, "id"));
        CouponRoutes.inviteAction(q.store, user, OrderSupport.i(o, "goodOwnType"));
        return Res.ok(null, "已确认收货");
    }
}
