/*
 * Part of the Dabai backend stand-in: service types with their unfinished counts, a site's
 * service orders by type and by stage (the older list), the quote of a parcel-sending order,
 * substitute pay, and the H5 service detail page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ServiceRoutes {

    /** The older list's stages: NEED, RECEIPT and FINISH, as order statuses. */
    private static final List<String> NEED = Arrays.asList("APPOINTMENT", "WAITFORPAY");
    private static final List<String> QUOTABLE = Arrays.asList("APPOINTMENT", "TAKEN");
    /** ServiceOrderItem field, order field. */
    private static final String[][] OLD_ITEM = {{"orderId", "serviceOrderId"}, {"orderNumber", "orderNumber"},
            {"serviceName", "serviceName"}, {"contact", "userName"}, {"contactPhone", "userPhone"},
            {"contactAddress", "userAddress"}, {"startTime", "bookTime"}, {"orderTime", "orderTime"},
            {"status", "orderStatus"}, {"realPrice", "realPrice"}, {"serviceFinishTime", "serviceFinishTime"},
            {"providerName", "providerName"}, {"providerPhone", "providerPhone"}};

    private ServiceRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-service.json");
        b.route("/service/listAllServiceItem", call -> {
            boolean count = "TRUE".equals(call.param("flag"));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("serviceTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                String code = Backend.text(type, "serviceCode");
                type.addProperty("serviceNum", count ? b.atSite(call, "serviceOrders", o -> code.equals(Backend.text(o, "serviceCode"))
                        && !"PAID".equals(Backend.text(o, "orderStatus"))).size() : 0);
                list.add(type);
            }
            return list;
        });
        b.route("/service/listOrdersByCode", call -> {
            String code = call.required("serviceCode", "请选择服务类型");
            return call.page(orders(b, call, o -> code.equals(Backend.text(o, "serviceCode"))));
        });
        b.route("/service/listOrders", call -> {
            String type = call.param("serviceOrderType");
            List<JsonObject> list = orders(b, call, o -> {
                String status = Backend.text(o, "orderStatus");
                return "NEED".equals(type) ? NEED.contains(status)
                        : "RECEIPT".equals(type) ? "TAKEN".equals(status) : "FINISH".equals(type) && "PAID".equals(status);
            });
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : list) {
                JsonObject item = new JsonObject();
                for (String[] f : OLD_ITEM) {
                    item.addProperty(f[0], Backend.text(o, f[1]));
                }
                items.add(item);
            }
            return call.page(items);
        });
        b.route("/service/quota", call -> {
            JsonObject order = order(b, call);
            if (!"PKG_SEND".equals(Backend.text(order, "serviceCode")) || !QUOTABLE.contains(Backend.text(order, "orderStatus"))) {
                throw new Backend.Refused("ORDER_NOT_QUOTABLE", "订单不能报价");
            }
            JsonArray items = JsonParser.parseString(call.required("items", "请添加包裹")).getAsJsonArray();
            if (items.isEmpty()) {
                throw new Backend.Refused("PARAM_MISSING", "请添加包裹");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                BigDecimal ship = new BigDecimal(Backend.text(item, "shipFee"));
                if (Backend.text(item, "bill").isEmpty() || ship.signum() <= 0) {
                    throw new Backend.Refused("ITEM_INVALID", "包裹信息不完整");
                }
                total = total.add(ship).add(new BigDecimal(Backend.text(item, "packagingFee")));
                item.addProperty("imageBytes", Base64.getDecoder().decode(Backend.text(item, "image")).length);
                item.remove("image");
            }
            order.add("quotaItems", items);
            order.addProperty("realPrice", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            order.addProperty("orderStatus", "WAITFORPAY");
            return "{}";
        });
        // The operator's phone becomes the payer, whose client then pays the order.
        b.route("/service/substitutePay", call -> {
            JsonObject order = order(b, call);
            if (!"WAITFORPAY".equals(Backend.text(order, "orderStatus"))) {
                throw new Backend.Refused("ORDER_NOT_WAITFORPAY", "订单不是待支付状态");
            }
            order.addProperty("replaceMobile", call.required("replaceMobile", "缺少代付手机号"));
            return "{}";
        });
        b.route("/h5/index.html", call -> {
            JsonObject order = view(b, order(b, call));
            StringBuilder body = new StringBuilder();
            for (String[] f : OLD_ITEM) {
                body.append("<p>").append(f[0]).append(": ").append(Backend.text(order, f[1])).append("</p>\n");
            }
            return Backend.htmlPage("服务详情", body);
        });
    }

    /** The site's orders that match, newest first, each with its type's name and detail page. */
    private static List<JsonObject> orders(Backend b, Backend.Call call, Predicate<JsonObject> match) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : b.atSite(call, "serviceOrders", match)) {
            list.add(view(b, o));
        }
        list.sort(Comparator.comparing((JsonObject o) -> Backend.text(o, "orderTime")).reversed());
        return list;
    }

    private static JsonObject view(Backend b, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject type = b.find("serviceTypes", "serviceCode", Backend.text(o, "serviceCode"));
        v.addProperty("serviceName", type == null ? "" : Backend.text(type, "serviceName"));
        v.addProperty("detailUrl", Backend.CONTEXT + "/h5/orderDetail.html?orderId=" + Backend.text(o, "serviceOrderId") + "&login=%s");
        return v;
    }

    /** The site's order named by orderId. */
    private static JsonObject order(Backend b, Backend.Call call) throws Backend.Refused {
        JsonObject o = call.ofSite(b.find("serviceOrders", "serviceOrderId", call.required("orderId", "缺少订单号")));
        if (o == null) {
            throw new Backend.Refused("ORDER_NOT_FOUND", "订单不存在");
        }
        return o;
    }
}
