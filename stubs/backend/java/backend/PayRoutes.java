/*
 * Part of the Dabai backend stand-in: fee (receive) types, general collection orders, their
 * pay code url, and face-to-face collection by the customer's pay code.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class PayRoutes {

    static final String WEIXIN = "WEIXIN_NATIVE_PAY";

    private PayRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-pay.json");
        // All of the site's types, deleted ones too: the app drops those itself.
        b.route("/app/pay/receiveTypeList", call -> {
            return b.atSite(call, "receiveTypes", t -> true);
        });
        b.route("/app/pay/scanPay", call -> {
            String mobile = call.param("mobile");
            if (!mobile.matches("\\d{11}")) {
                throw new Backend.Refused("MOBILE_INVALID", "手机号不正确");
            }
            JsonObject type = b.find("receiveTypes", "receiveTypeId", call.required("receiveTypeId", "请选择收费类型"));
            if (call.ofSite(type) == null || type.get("isDelete").getAsBoolean()) {
                throw new Backend.Refused("RECEIVE_TYPE_INVALID", "收费类型不存在");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(call.param("money"));
            } catch (NumberFormatException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0 || money.scale() > 2) {
                throw new Backend.Refused("MONEY_INVALID", "金额不正确");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", String.format("GC%06d", b.table("payOrders").size() + 1));
            order.addProperty("siteId", call.site());
            order.addProperty("mobile", mobile);
            order.addProperty("money", money.setScale(2).toPlainString());
            order.addProperty("remark", call.param("remark"));
            order.addProperty("receiveTypeId", type.get("receiveTypeId").getAsString());
            order.addProperty("operatorId", call.operator.get("operatorId").getAsString());
            order.addProperty("status", "WAITFORPAY");
            b.table("payOrders").add(order);
            JsonObject out = new JsonObject();
            out.add("orderId", order.get("orderId"));
            return out;
        });
        b.route("/app/pay/pkgPayment", call -> {
            String id = call.param("orderId");
            JsonObject order = b.find("payOrders", "orderId", id);
            if (order == null) {
                order = b.find("serviceOrders", "serviceOrderId", id); // a service order awaiting payment
            }
            unpaid(call, order, "ORDER_NOT_FOUND", "订单不存在");
            if (!WEIXIN.equals(call.param("payCode"))) {
                throw new Backend.Refused("PAY_WAY_UNSUPPORTED", "不支持的支付方式");
            }
            order.addProperty("payCode", WEIXIN);
            order.addProperty("codeUrl", "weixin://wxpay/bizpayurl?pr=" + id);
            JsonObject out = new JsonObject();
            out.add("codeUrl", order.get("codeUrl"));
            return out;
        });
        // The app sends the customer's pay code under "orderNumber".
        b.route("/order/app/flashCode/validate", call -> payCodeOrder(b, call).deepCopy());
        b.route("/order/app/merchantReceive", call -> {
            JsonObject order = payCodeOrder(b, call);
            order.addProperty("status", "PAID");
            order.addProperty("payWay", "F2F");
            order.addProperty("afterSalesRemark", call.param("afterSalesRemark"));
            order.addProperty("receivedBy", call.operator.get("operatorId").getAsString());
            return "{}";
        });
    }

    private static JsonObject payCodeOrder(Backend b, Backend.Call call) throws Backend.Refused {
        String code = call.required("orderNumber", "请输入付款码");
        return unpaid(call, b.find("payOrders", "flashCode", code), "PAY_CODE_INVALID", "付款码无效");
    }

    /** The site's order, refused when missing or not awaiting payment. */
    private static JsonObject unpaid(Backend.Call call, JsonObject order, String code, String message) throws Backend.Refused {
        if (call.ofSite(order) == null) {
            throw new Backend.Refused(code, message);
        }
        if (!"WAITFORPAY".equals(status(order))) {
            throw new Backend.Refused("ORDER_NOT_WAITFORPAY", "订单不是待支付状态");
        }
        return order;
    }

    /** A pay order's status, or a service order's. */
    static String status(JsonObject order) {
        return Backend.text(order, order.has("status") ? "status" : "orderStatus");
    }
}
