/*
 * Part of the Dabai backend stand-in: the main screen's order count, the push token, the app
 * version and the user center.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-main.json");
        b.route("/order/count", call -> {
            String site = call.site();
            int orders = 0;
            int packages = 0;
            for (JsonElement e : b.table("serviceOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (site.equals(o.get("siteId").getAsString()) && !"PAID".equals(o.get("orderStatus").getAsString())) {
                    orders++;
                }
            }
            for (JsonElement e : b.table("packages")) {
                JsonObject p = e.getAsJsonObject();
                if (site.equals(p.get("siteId").getAsString()) && "STORAGE".equals(p.get("status").getAsString())) {
                    packages++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("orderCount", orders);
            count.addProperty("pkReceiceCount", packages);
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
