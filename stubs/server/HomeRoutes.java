// Part of the backend stand-in (see JiaojiServer).
package server;

class HomeRoutes {
    static void register(Routes r) {
    }
}
