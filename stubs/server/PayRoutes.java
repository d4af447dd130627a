// Part of the backend stand-in (see JiaojiServer): payment (api/pay/pay). payChannel 3 pays from the
// balance and 6 with bonus points (100 points = 1 yuan), refusing when short; 1 (Alipay) and 2 (WeChat)
// only hand out the order string / parameters the payment stand-ins take: no gateway here confirms a
// payment, so such orders stay unpaid.
package server;

import com.google.gson.JsonObject;

class PayRoutes {
    static void register(Routes routes) {
        new OrderSupport.ReadyRoutes(routes).post("api/pay/pay", PayRoutes::pay);
    }

    static Object pay(Req q) {
        JsonObject user = q.needUser(), o = OrderSupport.order(q, user, q.need("orderId", "缺少订单id"));
        int status = OrderSupport.i(o, "status"), channel = q.integer("payChannel", 0);
        if (status == 2) return Res.err("订单已超时，请重新下单");
        if (status == 0) return Res.err("订单已取消");
        if (status != 1) return Res.err("订单已支付");
        double price = Store.d(o, "priceActual");
        String id = Store.s(o, "id");
        switch (channel) {
            case 3:
                if (Store.d(user, "money") < price) return Res.err("余额不足");
                OrderSupport.balance(q.store, user, -price, 1, id);
                break;
            case 6:
                int points = (int) Math.round(price * 100);
                if (OrderSupport.i(user, "bonuspoint") < points) return Res.err("脚步不足");
                OrderSupport.bonus(q.store, user, -points, 2, Store.money(price), id);
                o.addProperty("useBonuspoint", points);
                break;
            case 1:
            case 2:
                return thirdParty(q, o, channel);
            default:
                return Res.err("不支持的支付方式");
        }
        paid(q.store, o, channel);
        return Res.ok(null, "支付成功");
    }

    /** Moves a paid order on: takeout to awaiting the merchant, errands to dispatch, quick pay and tips done, groupon coupons usable. */
    static void paid(Store st, JsonObject o, int channel) {
        o.addProperty("payChannel", channel);
        o.addProperty("payDate", st.now());
        OrderSupport.setStatus(st, o, 3, "支付成功");
        switch (OrderSupport.i(o, "goodOwnType")) {
            case 3:
                if (o.has("originalOrderId")) OrderSupport.setStatus(st, o, 10, "追加费用已支付");
                else OrderSupport.setStatus(st, o, 4, "等待客服分单");
                break;
            case 4:
                for (JsonObject c : st.where("grouponCoupons", "orderId", Store.s(o, "id"))) c.addProperty("couponCodeUseType", "2");
                break;
            case 5:
                OrderSupport.setStatus(st, o, 10, "买单完成");
                break;
            default:
                OrderSupport.setStatus(st, o, 18, "等待商家接单");
        }
    }

    private static Object thirdParty(Req q, JsonObject o, int channel) {
        String trade = "T" + Store.s(o, "id") + q.store.now();
        JsonObject p = new JsonObject();
        p.addProperty("orderId", Store.s(o, "id"));
        p.addProperty("orderTradeNo", trade);
        p.addProperty("payChannel", channel);
        p.addProperty("money", Store.s(o, "priceActual"));
        p.addProperty("isUseBonuspoint", q.integer("isUseBonuspoint", 0));
        p.addProperty("isWithAccountMoney", q.integer("isWithAccountMoney", 0));
        p.addProperty("status", "unpaid");
        q.store.insert("payments", p);
        String subject = Store.s(o, "goodOwnName");
        JsonObject d = new JsonObject();
        d.addProperty("orderTradeNo", trade);
        if (channel == 1) {
            // out_trade_no, total_amount and subject sit as top-level fields, with no sign,
            // sign_type or biz_content, unlike Alipay's app payment order string, which puts them
            // in biz_content and signs the whole string.
            d.addProperty("param", "app_id=jiaoji&method=alipay.trade.app.pay&out_trade_no=" + trade + "&total_amount="
                    + Store.s(o, "priceActual") + "&subject=" + subject + "&timestamp=" + OrderSupport.date(q.store.now(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wxjiaoji");
            w.addProperty("partnerid", "jiaoji");
            w.addProperty("prepayid", "wx" + trade);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", Long.toHexString(q.store.now()));
            w.addProperty("timestamp", String.valueOf(q.store.now() / 1000));
            // This sign is the upper-case hex hash code of trade number plus price, unlike WeChat
            // Pay, which signs the sorted parameters with the merchant key by MD5 or HMAC-SHA256.
            w.addProperty("sign", Integer.toHexString((trade + Store.s(o, "priceActual")).hashCode()).toUpperCase());
            d.add("param", w);
        }
        return d;
    }
}
