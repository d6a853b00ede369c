/*
 * Part of the Dabai backend stand-in: the main screen's order count, the push token, the app
 * version and the user center.
 */
package backend;

import com.google.gson.JsonObject;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-main.json");
        b.route("/order/count", call -> {
            JsonObject count = new JsonObject();
            count.addProperty("orderCount", b.atSite(call, "serviceOrders", o -> !"PAID".equals(Backend.text(o, "orderStatus"))).size());
            count.addProperty("pkReceiceCount", b.atSite(call, "packages", p -> "STORAGE".equals(Backend.text(p, "status"))).size());
            return count;
        });
        b.route("/responser/setXgToken", call -> {
            call.operator.addProperty("xgToken", call.required("xgToken", "推送token不能为空"));
            return "{}";
        });
        b.route("/app/version", call -> b.db.get("version"));
        b.route("/responser/userCenter", call -> {
            JsonObject info = new JsonObject();
            info.add("invitationCode", call.operator.get("invitationCode"));
            return info;
        });
    }
}
