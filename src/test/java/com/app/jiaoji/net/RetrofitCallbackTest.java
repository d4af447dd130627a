/*
 * Runs the app's Retrofit client against a local HttpServer that answers every path with the JSON
 * held in answer and records each request's Cookie header. send() builds a body for a state code,
 * enqueues one call with a recording callback, and idles the Robolectric main looper until a hook
 * fires, so each code can be matched to the RetrofitCallback hook it reaches. Other tests check
 * that the cookie set by /login goes out on later calls from both APIs, and that parsed beans with
 * nested lists survive Java serialization.
 */
package com.app.jiaoji.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.promote.FlashSaleData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallbackTest {
    private HttpServer server;
    private String answer;
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the base URL reads the real port back from
        // the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request without a cookie records null, which the cookie test expects first.
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // Only a path ending in /login gets the session cookie.
            if (exchange.getRequestURI().getPath().endsWith("/login"))
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
            // Every response is status 200, so only the state code in the body decides which hook
            // runs.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        JRequest.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Records which hook got the answer, with the description, data or message it carried. */
    private static class Plain extends RetrofitCallback<BaseData<String>> {
        /**
         * Stays null until a hook fires; send() stops waiting once it is set.
         */
        String got;

        void body(String hook, Response<BaseData<String>> r) {
            got = hook + ":" + r.body().description + ":" + r.body().data;
        }

        @Override public void onSuccess(Response<BaseData<String>> r) { body("onSuccess", r); }
        /**
         * Appending after a plus sign means two hooks on one answer would show as a combined
         * string, so the exact-match asserts also prove only one hook ran.
         */
        @Override public void onError(String msg) { got = (got == null ? "" : got + "+") + "onError:" + msg; }
    }

    private static class Recorder extends Plain {
        @Override public void onSysBusy(Response<BaseData<String>> r) { body("onSysBusy", r); }
        /**
         * Calls the base as well so its own handling of the not-logged-in code, such as clearing
         * the login flag, still takes place.
         */
        @Override public void onUserNoLogin(Response<BaseData<String>> r) { body("onUserNoLogin", r); super.onUserNoLogin(r); }
        @Override public void onThirdNoBind(Response<BaseData<String>> r) { body("onThirdNoBind", r); }
        @Override public void onCashOnDeliveryNotSupport(Response<BaseData<String>> r) { body("onCashOnDeliveryNotSupport", r); }
        @Override public void OnOverDeliveryDistance(Response<BaseData<String>> r) { body("OnOverDeliveryDistance", r); }
    }

    private String send(String code, Plain recorder) throws Exception {
        // success is true only for 0000, and the description is d plus the code, so code 2001
        // gives success false and description d2001, letting each assert tell which answer it saw.
        answer = String.format("{\"success\":%s,\"stateCode\":\"%s\",\"description\":\"d%s\",\"data\":\"x\",\"now\":1}",
                code.equals("0000"), code, code);
        JRequest.getCommentApi().cntUserCommentById("u1").enqueue(recorder);
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so a
        // callback posted there can run.
        for (int i = 0; i < 500 && recorder.got == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if no hook fired in time.
        return recorder.got;
    }

    private String send(String code) throws Exception {
        return send(code, new Recorder());
    }

    @Test
    public void eachStateCodeReachesItsHook() throws Exception {
        assertEquals("onSuccess:d0000:x", send("0000"));
        assertEquals("onError:d0001", send("0001"));
        assertEquals("onSysBusy:d0002:x", send("0002"));
        assertEquals("onThirdNoBind:d1002:x", send("1002"));
        assertEquals("onCashOnDeliveryNotSupport:d2001:x", send("2001"));
        assertEquals("OnOverDeliveryDistance:d2002:x", send("2002"));
        assertEquals("onError:d4005", send("4005"));
        // Not logged in: the base clears the login flag and does not also report an error.
        SpUtils.putBoolean("login", true);
        assertEquals("onUserNoLogin:d1001:x", send("1001"));
        assertFalse(SpUtils.getBoolean("login", true));
        // A callback with only the two required hooks hears of the other codes through onError.
        assertEquals("onError:d0002", send("0002", new Plain()));
        assertEquals("onError:d2002", send("2002", new Plain()));
        // With the server stopped the call cannot connect, so even code 0000 ends in onError with
        // the network-failure message.
        server.stop(0);
        assertEquals("onError:网络连接失败，请检查网络", send("0000"));
    }

    @Test
    public void sessionCookieFromLoginIsSentBackOnBothApis() throws Exception {
        answer = "{\"success\":true,\"stateCode\":\"0000\",\"data\":{\"id\":\"u1\"}}";
        JRequest.getJiaojiApi().login("13800000000", "pwd").execute();
        send("0000");
        JRequest.getJiaojiApi().logout().execute();
        // The login request carries no cookie; the comment call and the logout that follow both
        // send JSESSIONID=s1, showing one cookie store serves both APIs.
        assertEquals(Arrays.asList(null, "JSESSIONID=s1", "JSESSIONID=s1"), cookies);
    }

    /** Writes the bean as a serializable extra is written, and reads it back. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T bean) throws Exception {
        // Writing to a byte array and reading it back fails with an exception if any nested object
        // is not serializable.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(bean);
        return (T) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
    }

    @Test
    public void beansWithNestedItemsSurviveSerializing() throws Exception {
        answer = "{\"success\":true,\"stateCode\":\"0000\",\"data\":{\"id\":\"1\",\"bucketList\":[{\"id\":\"11\",\"goodList\":[{\"goodId\":\"g1\"}]}]}}";
        // The nested path is bucketList, then goodList, then goodId, so serialization must reach
        // the third level.
        FlashSaleData sale = copy(JRequest.getJiaojiApi().getFlashSale("1").execute().body().data);
        assertEquals("g1", sale.bucketList.get(0).goodList.get(0).goodId);
        answer = "{\"success\":true,\"stateCode\":\"0000\",\"data\":[{\"id\":\"s1\",\"destFavor\":{\"1\":\"g\"},\"takeoutFavor\":{\"2\":\"r\"},\"solrShopGoodVO\":[{\"id\":\"g2\"}]}]}";
        ShopListData shop = copy(JRequest.getJiaojiApi().getShopListByIds(30, 120, "a1", "s1").execute().body().data.get(0));
        // The map under destFavor fills groupon and the one under takeoutFavor fills reduce, as
        // the joined string g r g2 checks.
        assertEquals("g r g2", shop.destFavor.groupon + " " + shop.takeoutFavor.reduce + " " + shop.solrShopGoodVO.get(0).id);
        SubOrderData order = new SubOrderData();
        // This bean is built by hand rather than parsed, and its list is a plain ArrayList.
        order.goods = new ArrayList<>(Arrays.asList(new SubOrderData.GoodsEntity()));
        order.goods.get(0).goodId = "g3";
        assertEquals("g3", copy(order).goods.get(0).goodId);
    }
}
