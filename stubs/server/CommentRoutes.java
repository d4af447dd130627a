// Part of the backend stand-in (see JiaojiServer): the comment API (net.CommentApi, paths under api/comment/).
// A comment row: id, shopId, grouponId, commentType (1 takeout, 2 in-store, 3 groupon), userId, score 0-10,
// content, images, tags, addDate (an order's comment also orderId, goods); a reply row: id, commentId, content, userId, userNum, userName, userAvatar, userType, addDate.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CommentRoutes {
    static final int PAGE = 10;

    static void register(Routes r) {
        r.get("api/comment/getComment", q -> {
            List<JsonObject> rows = filter(q);
            int score = q.integer("scoreFilter", 0);
            rows.removeIf(c -> score != 0 && band(c) != score);
            if (q.integer("imageOnly", 0) == 1) rows.removeIf(c -> !c.has("images") || c.getAsJsonArray("images").size() == 0);
            rows.sort(Comparator.comparingDouble(c -> -Store.d(c, "addDate")));
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(rows, q.integer("pageIndex", 0) + 1, PAGE)) list.add(entity(q.store, c));
            JsonObject d = new JsonObject();
            d.add("commentList", list);
            return d;
        });
        r.get("api/comment/getCommentCntByOrdertype", q -> {
            int[] n = new int[4];
            for (JsonObject c : filter(q)) {
                n[0]++;
                n[band(c)]++;
            }
            JsonObject d = new JsonObject();
            String[] names = {"allCount", "goodCount", "midCount", "badCount"};
            for (int i = 0; i < 4; i++) d.addProperty(names[i], String.valueOf(n[i]));
            return d;
        });
        r.get("api/comment/getGrouponCommentCnt", q -> {
            int all = 0, good = 0;
            for (JsonObject c : q.store.where("comments", "grouponId", q.need("grouponId", "缺少团购id"))) {
                all++;
                if (band(c) == 1) good++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", String.valueOf(all));
            d.addProperty("goodRate", all == 0 ? 0f : (float) good / all);
            return d;
        });
        r.get("api/comment/cntUserCommentById", q -> {
            JsonObject u = q.user();
            String userId = u != null ? Store.s(u, "id") : q.str("userId");
            if (userId == null) throw new ApiError(Res.NO_LOGIN, "请先登录", null);
            return String.valueOf(q.store.where("comments", "userId", userId).size());
        });
        r.get("api/comment/getUserCommentById", q -> {
            JsonObject u = q.user();
            String userId = u != null ? Store.s(u, "id") : q.str("userId");
            if (userId == null) throw new ApiError(Res.NO_LOGIN, "请先登录", null);
            List<JsonObject> rows = q.store.where("comments", "userId", userId);
            rows.sort(Comparator.comparingDouble(c -> -Store.d(c, "addDate")));
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.page(rows, q.integer("pageIndex", 0) + 1, PAGE)) list.add(mine(q.store, c));
            return list;
        });
        r.post("api/comment/putReply", q -> {
            JsonObject u = q.needUser();
            if (q.store.find("comments", q.bodyStr("commentId")) == null) return Res.err("评论不存在");
            String content = q.bodyStr("content");
            if (content == null || content.trim().isEmpty()) return Res.err("请输入回复内容");
            JsonObject rep = new JsonObject();
            rep.addProperty("commentId", q.bodyStr("commentId"));
            rep.addProperty("content", content.trim());
            rep.addProperty("userId", Store.s(u, "id"));
            rep.addProperty("userNum", Store.s(u, "id"));
            rep.addProperty("userName", q.bodyStr("userName") != null ? q.bodyStr("userName") : Store.s(u, "name"));
            rep.addProperty("userAvatar", q.bodyStr("userAvatar") != null ? q.bodyStr("userAvatar") : Store.s(u, "iconUrl"));
            rep.addProperty("userType", 1);
            rep.addProperty("addDate", q.store.now());
            return Res.ok(Store.s(q.store.insert("replies", rep), "id"), "回复成功");
        });
        r.get("api/comment/getReply", q -> {
            JsonObject rep = q.store.find("replies", q.need("replyId", "缺少回复id"));
            return rep == null ? Res.err("回复不存在") : reply(rep);
        });
        r.get("api/comment/getCommentTags", q -> {
            String type = String.valueOf(q.integer("commentType", 1));
            JsonArray out = new JsonArray();
            for (JsonObject t : q.store.where("commentTags", "commentType", type)) out.add(Store.pick(t, "id", "tagContent"));
            return out;
        });
        r.post("api/comment/submitComment", q -> {
            JsonObject u = q.needUser(), o = q.store.find("orders", q.bodyStr("orderId"));
            if (o == null || !Store.s(u, "id").equals(Store.s(o, "userId"))) return Res.err("订单不存在");
            if ("1".equals(Store.s(o, "commentStatus"))) return Res.err("该订单已评价");
            String content = q.bodyStr("content");
            if (content == null || content.trim().isEmpty()) return Res.err("请输入评价内容");
            JsonObject c = Store.pick(q.body, "commentType", "score", "tags", "goods");
            c.addProperty("shopId", Store.s(o, "goodOwnId"));
            if (Store.s(o, "grouponInfoId") != null) c.addProperty("grouponId", Store.s(o, "grouponInfoId"));
            c.addProperty("orderId", Store.s(o, "id"));
            c.addProperty("userId", Store.s(u, "id"));
            c.addProperty("content", content.trim());
            c.add("images", new JsonArray());
            c.addProperty("addDate", q.store.now());
            q.store.insert("comments", c);
            o.addProperty("commentStatus", "1");
            return Res.ok(Store.s(c, "id"), "评价成功");
        });
    }

    /** 1 good (8-10), 2 middle (4-7), 3 bad (0-3). */
    static int band(JsonObject c) {
        double s = Store.d(c, "score");
        return s >= 8 ? 1 : s >= 4 ? 2 : 3;
    }

    /** Comments of the shop / kind / groupon of the request. */
    private static List<JsonObject> filter(Req q) {
        String shopId = q.str("shopId"), grouponId = q.str("grouponId");
        int type = q.integer("commentType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : q.store.list("comments")) {
            if (shopId != null && !shopId.equals(Store.s(c, "shopId"))) continue;
            if (grouponId != null && !grouponId.equals(Store.s(c, "grouponId"))) continue;
            if (type != 0 && type != (int) Store.d(c, "commentType")) continue;
            out.add(c);
        }
        return out;
    }

    /** ShopCommentData.Entity. */
    static JsonObject entity(Store st, JsonObject c) {
        JsonObject e = Store.pick(c, "id", "content", "userId", "score", "images", "tags");
        JsonObject u = st.user(Store.s(c, "userId"));
        e.addProperty("userName", u == null ? "" : Store.s(u, "name"));
        e.addProperty("userAvatar", u == null ? null : Store.s(u, "iconUrl"));
        e.addProperty("date", format((long) Store.d(c, "addDate"), "yyyy-MM-dd"));
        e.addProperty("goodsOwnerType", (int) Store.d(c, "commentType"));
        if (!e.has("images")) e.add("images", new JsonArray());
        JsonArray replies = new JsonArray();
        List<JsonObject> reps = st.where("replies", "commentId", Store.s(c, "id"));
        reps.sort(Comparator.comparingDouble(x -> Store.d(x, "addDate")));
        for (JsonObject rep : reps) replies.add(reply(rep));
        e.add("replies", replies);
        return e;
    }

    /** MyCommentData: the comment with its shop (merchantType is the shop's goodOwnType). */
    static JsonObject mine(Store st, JsonObject c) {
        JsonObject e = entity(st, c), m = new JsonObject(), shop = st.find("shops", Store.s(c, "shopId"));
        m.addProperty("commentId", Store.s(c, "id"));
        m.addProperty("dateFormat", Store.s(e, "date"));
        m.addProperty("content", Store.s(c, "content"));
        m.addProperty("userNum", Store.s(c, "userId"));
        m.addProperty("userPic", Store.s(e, "userAvatar"));
        m.addProperty("userName", Store.s(e, "userName"));
        m.add("picList", e.get("images"));
        m.add("replies", e.get("replies"));
        m.addProperty("score", (int) Store.d(c, "score"));
        m.addProperty("tagList", Store.s(c, "tags"));
        if (shop != null) {
            m.addProperty("merchantType", Store.s(shop, "goodOwnType"));
            JsonObject so = Store.pick(shop, "id", "name", "iconUrl", "publicPraise");
            so.addProperty("review", String.valueOf(st.where("comments", "shopId", Store.s(shop, "id")).size()));
            so.addProperty("isDel", "0");
            m.add("shopOrMarket", so);
        }
        return m;
    }

    static JsonObject reply(JsonObject rep) {
        JsonObject o = Store.without(rep, "addDate");
        String t = format((long) Store.d(rep, "addDate"), "yyyy-MM-dd HH:mm");
        o.addProperty("time", t);
        o.addProperty("dateFormat", t);
        return o;
    }

    static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }
}
