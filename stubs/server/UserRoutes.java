// Part of the backend stand-in (see JiaojiServer): users, login and session, SMS codes, third-party accounts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

class UserRoutes {
    /** SMS purposes the app sends as "code". */
    static final String SMS_REGISTER = "YOUR_APP_CODE", SMS_FIND_PWD = "ejiaoji", SMS_AGENT = "agent";
    private static final Random RANDOM = new Random();

    static void register(Routes r) {
        r.get("api/system/serverTime", q -> null);
        r.get("api/user/getImageValidateCode", q -> new JiaojiServer.Raw("image/png", Images.text(randomCode(4))));
        r.post("api/user/getPhoneValidateCode/v2", UserRoutes::sendSms);
        r.post("api/user/register", UserRoutes::registerUser);
        r.post("api/user/login", UserRoutes::login);
        r.post("api/user/logout", q -> {
            q.logout();
            return Res.ok(null, "已退出登录");
        });
        r.post("api/user/getInfo", q -> q.user() == null ? null : Store.userInfo(q.user()));
        r.post("api/user/updateInfo", UserRoutes::updateInfo);
        r.post("api/user/updatePwd", q -> {
            JsonObject u = q.needUser();
            if (!q.need("oldPwd", "请输入原密码").equals(Store.s(u, "pwd"))) return Res.err("原密码错误");
            u.addProperty("pwd", checkPwd(q.str("newPwd")));
            return Res.ok(null, "密码修改成功");
        });
        r.post("api/user/findBackPwd", q -> {
            String phone = q.need("phone", "请输入手机号");
            JsonObject u = q.store.findBy("users", "phone", phone);
            if (u == null) return Res.err("该手机号未注册");
            checkSms(q, phone, SMS_FIND_PWD);
            u.addProperty("pwd", checkPwd(q.str("pwd")));
            return Res.ok(null, "密码已重置");
        });
        r.post("api/user/uploadPicture", q -> {
            JsonObject u = q.needUser();
            u.addProperty("iconUrl", q.need("serverUrl", "缺少图片地址") + q.need("pathUrl", "缺少图片地址"));
            return Res.ok(null, "头像已更新");
        });
        r.post("api/user/thirdAccountLogin", q -> {
            JsonObject u = boundUser(q.store, q.integer("thirdAccountType", 0), q.need("thirdAccountOpenId", "缺少第三方账号"));
            if (u == null) return Res.code(Res.THIRD_NO_BIND, "该账号尚未绑定手机号", null);
            q.login(u);
            return Res.ok(Store.userInfo(u), "登录成功");
        });
        r.post("api/user/thirdAccountLoginAndBind", q -> {
            JsonObject u = q.store.findBy("users", "phone", q.need("phone", "请输入手机号"));
            if (u == null || !q.need("pwd", "请输入密码").equals(Store.s(u, "pwd"))) return Res.err("手机号或密码错误");
            bind(q, u);
            q.login(u);
            return Res.ok(Store.userInfo(u), "绑定成功");
        });
        r.post("api/user/thirdAccountLoginAndRegisterAndBind", q -> {
            JsonObject u = newUser(q, SMS_REGISTER);
            if (q.str("thirdAccountName") != null) u.addProperty("name", q.str("thirdAccountName"));
            bind(q, u);
            q.login(u);
            return Res.ok(Store.userInfo(u), "注册成功");
        });
        r.get("api/system/bindUserClientId", q -> {
            q.needUser().addProperty("clientId", q.need("cid", "缺少cid"));
            return null;
        });
        r.get("api/system/unbindUserClientId", q -> {
            String cid = q.need("cid", "缺少cid");
            for (JsonObject u : q.store.list("users")) if (cid.equals(Store.s(u, "clientId"))) u.remove("clientId");
            return null;
        });
        r.get("api/extension/isNewUser", q -> {
            JsonObject u = q.store.findBy("users", "phone", q.need("phone", "请输入手机号"));
            return u == null || q.store.where("orders", "userId", Store.s(u, "id")).isEmpty() ? 1 : 0;
        });
    }

    static Object login(Req q) {
        JsonObject u = q.store.findBy("users", "phone", q.need("phone", "请输入手机号"));
        if (u == null || !q.need("pwd", "请输入密码").equals(Store.s(u, "pwd"))) return Res.err("手机号或密码错误");
        q.login(u);
        return Res.ok(Store.userInfo(u), "登录成功");
    }

    static Object sendSms(Req q) {
        String phone = q.need("phone", "请输入手机号"), purpose = q.need("code", "缺少验证码用途");
        if (!phone.matches("1\\d{10}")) return Res.err("手机号格式不正确");
        if (!Signs.valid(q.header("timestamp"), q.header("sign"), q.params, q.store.now()))
            return Res.err("签名校验失败");
        boolean registered = q.store.findBy("users", "phone", phone) != null;
        if (SMS_REGISTER.equals(purpose) && registered) return Res.err("该手机号已注册");
        if (SMS_FIND_PWD.equals(purpose) && !registered) return Res.err("该手机号未注册");
        String code = randomCode(6);
        q.store.smsSent(phone, purpose, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是" + code + "。");
        return Res.ok(null, "验证码已发送");
    }

    static Object registerUser(Req q) {
        JsonObject u = newUser(q, SMS_REGISTER);
        JsonObject inviter = q.store.findBy("users", "phone", q.str("invitePhone"));
        if (inviter != null) {
            JsonObject inv = new JsonObject();
            inv.addProperty("userId", Store.s(inviter, "id"));
            inv.addProperty("objectUserId", Store.s(u, "id"));
            inv.addProperty("objectUserName", Store.s(u, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            inv.addProperty("objectAction", 0);
            inv.addProperty("addDate", q.store.now());
            inv.addProperty("addDateStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date(q.store.now())));
            q.store.insert("invites", inv);
        }
        return Res.ok(null, "注册成功");
    }

    /** Checks the SMS code and that the phone is free, then adds the user. */
    private static JsonObject newUser(Req q, String purpose) {
        String phone = q.need("phone", "请输入手机号");
        if (q.store.findBy("users", "phone", phone) != null) throw new ApiError("该手机号已注册");
        checkSms(q, phone, purpose);
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("pwd", checkPwd(q.str("pwd")));
        u.addProperty("bonuspoint", "0");
        u.addProperty("money", 0.0);
        u.add("thirdAccounts", new JsonArray());
        u.addProperty("addDate", q.store.now());
        return q.store.insert("users", u);
    }

    private static void checkSms(Req q, String phone, String purpose) {
        if (!q.store.checkSms(phone, purpose, q.str("phoneValidateCode"))) throw new ApiError("验证码错误或已失效");
    }

    private static String checkPwd(String pwd) {
        if (pwd == null || pwd.length() < 6) throw new ApiError("密码至少6位");
        return pwd;
    }

    private static JsonObject boundUser(Store st, int type, String openId) {
        for (JsonObject u : st.list("users")) {
            JsonArray acc = u.getAsJsonArray("thirdAccounts");
            if (acc == null) continue;
            for (JsonElement e : acc) {
                JsonObject a = e.getAsJsonObject();
                if (type == a.get("thirdAccountType").getAsInt() && openId.equals(Store.s(a, "thirdAccountOpenId"))) return u;
            }
        }
        return null;
    }

    /** Binds the request's third-party account to the user (one account per type). */
    private static void bind(Req q, JsonObject u) {
        int type = q.integer("thirdAccountType", 0);
        String openId = q.need("thirdAccountOpenId", "缺少第三方账号");
        JsonObject other = boundUser(q.store, type, openId);
        if (other != null && other != u) throw new ApiError("该第三方账号已绑定其他手机号");
        if (!u.has("thirdAccounts")) u.add("thirdAccounts", new JsonArray());
        JsonArray acc = u.getAsJsonArray("thirdAccounts");
        for (int i = acc.size() - 1; i >= 0; i--)
            if (acc.get(i).getAsJsonObject().get("thirdAccountType").getAsInt() == type) acc.remove(i);
        JsonObject a = new JsonObject();
        a.addProperty("thirdAccountType", type);
        a.addProperty("thirdAccountOpenId", openId);
        a.addProperty("thirdAccountName", q.str("thirdAccountName"));
        acc.add(a);
    }

    static Object updateInfo(Req q) {
        JsonObject u = q.needUser();
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().matches("id|phone|pwd|money|bonuspoint|thirdAccounts"))
                u.add(e.getKey(), e.getValue());
        }
        return Res.ok(Store.userInfo(u), "修改成功");
    }

    static String randomCode(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }
}
