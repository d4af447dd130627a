// Part of the backend stand-in (see JiaojiServer): users, login and session, SMS codes.
package server;

import com.google.gson.JsonObject;

class UserRoutes {
    static void register(Routes r) {
        r.get("api/system/serverTime", q -> null);
        r.post("api/user/login", UserRoutes::login);
        r.post("api/user/logout", q -> {
            q.logout();
            return Res.ok(null, "已退出");
        });
        r.post("api/user/getInfo", q -> q.user() == null ? null : Store.userInfo(q.user()));
    }

    static Object login(Req q) {
        JsonObject u = q.store.findBy("users", "phone", q.need("phone", "请输入手机号"));
        if (u == null || !q.need("pwd", "请输入密码").equals(Store.s(u, "pwd"))) return Res.err("手机号或密码错误");
        q.login(u);
        return Res.ok(Store.userInfo(u), "登录成功");
    }
}
