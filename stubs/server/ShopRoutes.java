// Part of the backend stand-in (see JiaojiServer).
package server;

class ShopRoutes {
    static void register(Routes r) {
    }
}
