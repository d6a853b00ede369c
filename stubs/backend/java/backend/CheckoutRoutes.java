/*
 * Part of the Dabai backend stand-in: signing packages out (签收) by id or by bill, the self pickup
 * (自提) and the correction of a package's receiver data. A signed package cannot be signed again.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;

final class CheckoutRoutes {

    private CheckoutRoutes() {
    }

    static void register(Backend b) {
        b.route("/expressBusinessController/signPackage", call -> sign(b, call, CheckinRoutes.byId(b, call), "signImgUrl"));
        b.route("/expressBusinessController/signPackageByBill", call -> sign(b, call, byBill(b, call), "signImgUrl"));
        b.route("/expressBusinessController/selfTakePackage", call -> sign(b, call, byBill(b, call), "selfTakeImgUrl"));
        b.route("/expressBusinessController/updateReceiverInfo", call -> {
            JsonObject p = CheckinRoutes.byId(b, call);
            CheckinRoutes.checkPhone(call);
            for (String field : new String[]{"receiverPhone", "roomNumber", "remark"}) {
                p.addProperty(field, call.param(field));
            }
            return "{}";
        });
    }

    /** The latest package of the bill, or a new one in storage (stored once signed) for an unknown bill. */
    private static JsonObject byBill(Backend b, Backend.Call call) throws Backend.Refused {
        String bill = CheckinRoutes.bill(call);
        JsonObject p = CheckinRoutes.latest(b, call, bill);
        if (p == null) {
            p = CheckinRoutes.newPackage(call, bill);
            p.addProperty("storeTime", CheckinRoutes.now());
        }
        return p;
    }

    /** Sets the package SIGNED with the sign type, time and photo, and the receiver data sent. */
    private static Object sign(Backend b, Backend.Call call, JsonObject p, String imageField) throws Backend.Refused {
        String status = Backend.text(p, "status");
        if ("SIGNED".equals(status)) {
            throw new Backend.Refused("PACKAGE_SIGNED", "该快件已签收，请勿重复签收");
        }
        if (!CheckinRoutes.SIGNABLE.contains(status)) {
            throw new Backend.Refused("STATUS_WRONG", "该快件不能签收");
        }
        String type = call.param("signType");
        if (!List.of("SELF_SIGN", "OTHER_SIGN").contains(type)) {
            throw new Backend.Refused("SIGN_TYPE_WRONG", "请选择签收类型");
        }
        call.copyTo(p, "expressName", "receiverPhone", "roomNumber", "remark");
        p.addProperty("status", "SIGNED");
        p.addProperty("signType", type);
        p.addProperty("completeDeliverTime", call.param("signTime").isEmpty() ? CheckinRoutes.now() : call.param("signTime"));
        if (!call.param("signImg").isEmpty()) {
            p.addProperty(imageField, CheckinRoutes.saveImage(b, call.param("signImg")));
        }
        if (!b.table("packages").contains(p)) {
            b.table("packages").add(p);
        }
        return "{}";
    }
}
