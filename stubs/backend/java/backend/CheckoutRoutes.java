/*
 * Part of the Dabai backend stand-in: signing packages out (签收) by id or by bill, the self pickup
 * (自提) and the correction of a package's receiver data. A signed package cannot be signed again.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class CheckoutRoutes {

    private CheckoutRoutes() {
    }

    static void register(Backend b) {
        b.route("/expressBusinessController/signPackage", call -> sign(b, call, byId(b, call), "signImgUrl"));
        b.route("/expressBusinessController/signPackageByBill", call -> sign(b, call, byBill(b, call), "signImgUrl"));
        b.route("/expressBusinessController/selfTakePackage", call -> sign(b, call, byBill(b, call), "selfTakeImgUrl"));
        b.route("/expressBusinessController/updateReceiverInfo", call -> {
            JsonObject p = byId(b, call);
            if (!call.param("receiverPhone").matches("1\\d{10}")) {
                throw new Backend.Refused("PHONE_WRONG", "请输入正确的收件人手机号");
            }
            for (String field : new String[]{"receiverPhone", "roomNumber", "remark"}) {
                p.addProperty(field, call.param(field));
            }
            return "{}";
        });
    }

    private static JsonObject byId(Backend b, Backend.Call call) throws Backend.Refused {
        JsonObject p = b.find("packages", "pkgReceiveId", call.param("pkgReceiveId"));
        if (p == null || !call.site().equals(CheckinRoutes.str(p, "siteId"))) {
            throw new Backend.Refused("NO_PACKAGE", "包裹不存在");
        }
        return p;
    }

    /** The latest package of the bill, or a new one in storage (stored once signed) for an unknown bill. */
    private static JsonObject byBill(Backend b, Backend.Call call) throws Backend.Refused {
        String bill = call.required("bill", "快递单号不能为空");
        if (!bill.matches("[A-Za-z0-9]+")) {
            throw new Backend.Refused("BILL_ILLEGAL", "快递单号只能包含字母和数字");
        }
        JsonObject p = CheckinRoutes.latest(b, call, bill);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("pkgReceiveId", "pkg" + UUID.randomUUID().toString().substring(0, 8));
            p.addProperty("bill", bill);
            p.addProperty("siteId", call.site());
            p.addProperty("status", "STORAGE");
            p.addProperty("storeTime", now());
        }
        return p;
    }

    /** Sets the package SIGNED with the sign type, time and photo, and the receiver data sent. */
    private static Object sign(Backend b, Backend.Call call, JsonObject p, String imageField) throws Backend.Refused {
        String status = CheckinRoutes.str(p, "status");
        if ("SIGNED".equals(status)) {
            throw new Backend.Refused("PACKAGE_SIGNED", "该快件已签收，请勿重复签收");
        }
        if (!CheckinRoutes.OPEN.contains(status)) {
            throw new Backend.Refused("STATUS_WRONG", "该快件不能签收");
        }
        String type = call.param("signType");
        if (!List.of("SELF_SIGN", "OTHER_SIGN").contains(type)) {
            throw new Backend.Refused("SIGN_TYPE_WRONG", "请选择签收类型");
        }
        for (String field : new String[]{"expressName", "receiverPhone", "roomNumber", "remark"}) {
            if (!call.param(field).isEmpty()) {
                p.addProperty(field, call.param(field));
            }
        }
        p.addProperty("status", "SIGNED");
        p.addProperty("signType", type);
        p.addProperty("completeDeliverTime", call.param("signTime").isEmpty() ? now() : call.param("signTime"));
        if (!call.param("signImg").isEmpty()) {
            p.addProperty(imageField, CheckinRoutes.saveImage(b, call.param("signImg")));
        }
        if (!b.table("packages").contains(p)) {
            b.table("packages").add(p);
        }
        return "{}";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
