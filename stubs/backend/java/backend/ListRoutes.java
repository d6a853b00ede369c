/*
 * Part of the Dabai backend stand-in: the package lists (signed, in storage, emergency, taken),
 * the package search, the providers, and the H5 order detail page.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ListRoutes {

    private ListRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-lists.json");
        b.route("/package/listSignedPackages", call -> call.page(packages(b, call, "completeDeliverTime", "SIGNED")));
        b.route("/package/listStorePackages", call -> call.page(packages(b, call, "storeTime", "STORAGE", "APPOINTMENT")));
        b.route("/package/listEmergencyPackages", call -> call.page(packages(b, call, "storeTime", "APPOINTMENT")));
        b.route("/package/listTakenPackages", call -> {
            List<JsonObject> list = packages(b, call, "takenTime", "TAKEN");
            if ("PERSON".equals(call.param("siteType"))) {
                String me = Backend.text(call.operator, "operatorId");
                list.removeIf(p -> !me.equals(Backend.text(p, "responserId")));
            }
            return call.page(list);
        });
        b.route("/package/searchPackages", call -> {
            String name = call.required("searchName", "请输入查询条件");
            Predicate<JsonObject> match;
            switch (call.param("mode")) {
                case "PHONE":
                    match = p -> Backend.text(p, "receiverPhone").contains(name);
                    break;
                case "BILL":
                    match = p -> Backend.text(p, "bill").contains(name);
                    break;
                case "PHONE_BILL":
                    String[] both = (name + ",").split(",", -1);
                    match = p -> Backend.text(p, "receiverPhone").contains(both[0]) && Backend.text(p, "bill").contains(both[1]);
                    break;
                default:
                    throw new Backend.Refused("PARAM_INVALID", "查询方式不正确");
            }
            List<JsonObject> list = packages(b, call, "storeTime");
            list.removeIf(match.negate());
            return call.page(list);
        });
        b.route("/provider/findProvider", call -> {
            String key = call.param("key");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.table("providers")) {
                JsonObject p = e.getAsJsonObject();
                if (Backend.text(p, "cityId").equals(call.param("cityId")) && (Backend.text(p, "providerName").contains(key)
                        || Backend.text(p, "contact").contains(key) || Backend.text(p, "contactPhone").contains(key))) {
                    list.add(p);
                }
            }
            return Backend.listOf(list.size(), list);
        });
        b.route("/provider/updateProvider", call -> {
            String orderId = call.required("orderId", "缺少订单号");
            JsonObject provider = b.find("providers", "providerId", call.param("providerId"));
            if (provider == null) {
                throw new Backend.Refused("PROVIDER_NOT_FOUND", "供应商不存在");
            }
            JsonObject order = b.find("serviceOrders", "serviceOrderId", orderId);
            if (order == null) {
                throw new Backend.Refused("ORDER_NOT_FOUND", "订单不存在");
            }
            order.addProperty("providerId", Backend.text(provider, "providerId"));
            order.addProperty("providerName", Backend.text(provider, "providerName"));
            order.addProperty("providerPhone", Backend.text(provider, "contactPhone"));
            return "{}";
        });
        b.route("/h5/orderDetail.html", call -> detailPage(b, call));
    }

    /** The site's packages in the given statuses (any when none), newest first by the time field. */
    private static List<JsonObject> packages(Backend b, Backend.Call call, String timeField, String... statuses) {
        List<JsonObject> list = b.atSite(call, "packages",
                p -> statuses.length == 0 || Arrays.asList(statuses).contains(Backend.text(p, "status")));
        list.sort(Comparator.comparing((JsonObject p) -> Backend.text(p, timeField)).reversed());
        return list;
    }

    /**
     * A plain page for a package (pkgReceiveId), a service order (orderId) or a pay order (its pay
     * code, orderNumber). A package that can still be signed tells the app so; an unfinished
     * service order offers its provider choice, and an order awaiting payment its scan-pay.
     */
    private static String detailPage(Backend b, Backend.Call call) throws Backend.Refused {
        StringBuilder body = new StringBuilder();
        String title;
        if (!call.param("pkgReceiveId").isEmpty()) {
            JsonObject p = b.find("packages", "pkgReceiveId", call.param("pkgReceiveId"));
            if (p == null) {
                throw new Backend.Refused("PACKAGE_NOT_FOUND", "包裹不存在");
            }
            title = "包裹详情";
            fields(body, p, "bill", "expressName", "receiverPhone", "roomNumber", "status", "storeTime");
            if (!Arrays.asList("SIGNED", "UNTREAD").contains(Backend.text(p, "status"))) {
                body.append("<script>app.needSign('").append(Backend.text(p, "bill")).append("');</script>\n");
            }
        } else {
            JsonObject o = call.ofSite(call.param("orderId").isEmpty() ? b.find("payOrders", "flashCode", call.param("orderNumber"))
                    : b.find("serviceOrders", "serviceOrderId", call.param("orderId")));
            if (o == null) {
                throw new Backend.Refused("ORDER_NOT_FOUND", "订单不存在");
            }
            boolean service = o.has("serviceOrderId");
            String id = Backend.text(o, service ? "serviceOrderId" : "orderId");
            title = "订单详情";
            if (!service) {
                fields(body, o, "orderId", "mobile", "money", "remark", "status");
            } else {
                fields(body, o, "serviceOrderId", "userPhone", "realPrice", "orderStatus");
                if (!"PAID".equals(Backend.text(o, "orderStatus"))) {
                    body.append("<button onclick=\"app.selectProvider('").append(id).append("')\">选择供应商</button>\n");
                }
            }
            if ("WAITFORPAY".equals(PayRoutes.status(o))) {
                body.append("<button onclick=\"app.scanPay('").append(id).append("')\">扫码支付</button>\n");
            }
        }
        return Backend.htmlPage(title, body);
    }

    /** A line "field: value" for each field of the record. */
    private static void fields(StringBuilder body, JsonObject o, String... fields) {
        for (String f : fields) {
            body.append("<p>").append(f).append(": ").append(Backend.text(o, f)).append("</p>\n");
        }
    }
}
