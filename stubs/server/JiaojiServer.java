// Stands in for the app's backend (which can't be had here): a small HTTP server on 127.0.0.1 that
// answers the app's API from an in-memory store seeded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class JiaojiServer {
    public static final int DEFAULT_PORT = 18080;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Handler classes of the user, site, home, shop and comment routes; each registers its paths on the routing table. */
    static final List<Consumer<Routes>> SHOP_ROUTES = Arrays.asList(UserRoutes::register, SiteRoutes::register,
            HomeRoutes::register, ShopRoutes::register, CommentRoutes::register);
    /** Handler classes of the order routes (orders, payment, coupons, ...); their shared pieces are in OrderSupport. */
    static final List<Consumer<Routes>> ORDER_ROUTES = Arrays.asList(OrderRoutes::register, PayRoutes::register,
            CouponRoutes::register, DestRoutes::register, RunRoutes::register, MiscRoutes::register);

    private static JiaojiServer current;

    public final Store store;
    final Routes routes = new Routes();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private JiaojiServer(int port) throws IOException {
        store = Store.seeded();
        for (Consumer<Routes> m : SHOP_ROUTES) m.accept(routes);
        for (Consumer<Routes> m : ORDER_ROUTES) m.accept(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a freshly seeded store (stopping one already running). */
    public static synchronized JiaojiServer start(int port) {
        stop();
        try {
            current = new JiaojiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        return current;
    }

    public static synchronized void stop() {
        if (current == null) return;
        current.http.stop(0);
        current.pool.shutdownNow();
        current = null;
    }

    /** The running server's store (tests read it, e.g. {@link Store#lastSmsCode(String)}). */
    public static synchronized Store store() {
        return current == null ? null : current.store;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("jiaoji backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", Images.placeholder(path));
                return;
            }
            Routes.Match m = routes.find(ex.getRequestMethod(), path);
            if (m == null) {
                System.out.println("[server] no route: " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "application/json; charset=UTF-8", envelope(Res.err("没有这个接口: " + path)));
                return;
            }
            Req r = new Req(ex, path, raw, m.vars, store);
            Object out;
            synchronized (store) {
                try {
                    out = m.api.handle(r);
                } catch (ApiError e) {
                    out = Res.code(e.code, e.getMessage(), e.data);
                }
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
            } else {
                send(ex, 200, "application/json; charset=UTF-8", envelope(out instanceof Res ? (Res) out : Res.ok(out)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", envelope(Res.err("服务器错误: " + e)));
        }
    }

    private byte[] envelope(Res res) {
        JsonObject o = new JsonObject();
        o.addProperty("success", Res.OK.equals(res.code));
        o.addProperty("stateCode", res.code);
        o.addProperty("description", res.desc);
        o.add("data", res.data == null ? JsonNull.INSTANCE
                : res.data instanceof JsonElement ? (JsonElement) res.data : GSON.toJsonTree(res.data));
        o.addProperty("now", store.now());
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** A non-JSON answer (an image). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }
}
