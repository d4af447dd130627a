// Part of the backend stand-in (see JiaojiServer).
package server;

class SiteRoutes {
    static void register(Routes r) {
    }
}
