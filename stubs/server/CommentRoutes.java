// Part of the backend stand-in (see JiaojiServer).
package server;

class CommentRoutes {
    static void register(Routes r) {
    }
}
