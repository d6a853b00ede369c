/*
 * Part of the Dabai backend stand-in: package check-in (快件入库), the look-ups of its form, the
 * package query by bill (for check-in, checkout and take-order) and the check-in photos.
 * Packages live in the table "packages" with the app's PackageListItem field names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class CheckinRoutes {

    /** Out for delivery: what a failed delivery brings back. */
    static final List<String> OUT = List.of("TAKEN", "APPOINTMENT");
    /** In storage or out for delivery: what can be sent back. */
    static final List<String> OPEN = List.of("STORAGE", "TAKEN", "APPOINTMENT");
    /** Not yet signed or returned: what can be signed, as the app offers it. */
    static final List<String> SIGNABLE = List.of("STORAGE", "TAKEN", "APPOINTMENT", "READLY_TO_UNTREAD");
    /** The check-in form's text fields. */
    private static final String[] FORM = {"expressId", "expressName", "receiverPhone", "roomNumber", "remark",
            "partitionId", "areaName", "memberType", "orderId"};
    /** Check-in photos, served back by /express/image. */
    private static Path sImages;

    private CheckinRoutes() {
    }

    static void register(Backend b) {
        b.seed("/backend-checkin.json");
        b.route("/expressBusinessController/findAllExpress", call -> b.table("expresses"));
        b.route("/expressBusinessController/getPartitionList", call -> matching(b, "areas", call, "siteId", ""));
        b.route("/expressBusinessController/getSiteSysConfig", call -> {
            JsonObject config = b.find("siteConfigs", "siteId", call.site());
            if (config == null) {
                throw new Backend.Refused("NO_CONFIG", "站点未配置参数");
            }
            return config;
        });
        b.route("/expressBusinessController/getVipByMobile", call -> {
            JsonObject member = b.find("members", "mobile", call.param("mobile"));
            return member != null ? member : "{\"memberType\":\"N\",\"name\":\"非会员\"}";
        });
        b.route("/expressBusinessController/getBillList", call -> {
            List<JsonObject> list = matching(b, "waybills", call, "bill", call.param("bill"));
            list.addAll(matching(b, "packages", call, "bill", call.param("bill")));
            return list;
        });
        b.route("/express/sign/autoFillRoomNumber", call -> {
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject p : matching(b, "packages", call, "receiverPhone", call.param("phone"))) {
                if (seen.add(Backend.text(p, "receiverPhone") + "/" + Backend.text(p, "roomNumber"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("phone", Backend.text(p, "receiverPhone"));
                    c.addProperty("roomNumber", Backend.text(p, "roomNumber"));
                    list.add(c);
                }
            }
            return list;
        });
        b.route("/expressBusinessController/queryPackage", call -> query(b, call));
        b.route("/expressBusinessController/getPackageDetail", call -> byId(b, call));
        b.route("/expressBusinessController/storePackage", call -> checkin(b, call));
        b.route("/expressBusinessController/finishStore", call -> {
            String batch = UUID.randomUUID().toString();
            int count = 0;
            for (JsonElement e : b.table("packages")) {
                JsonObject p = e.getAsJsonObject();
                // Seeded packages have no batch, and are no check-in to finish.
                if (p.has("batchId") && Backend.text(p, "batchId").isEmpty()
                        && Backend.text(call.operator, "operatorId").equals(Backend.text(p, "operatorId"))) {
                    p.addProperty("batchId", batch);
                    count++;
                }
            }
            if (count == 0) {
                throw new Backend.Refused("NOTHING_TO_FINISH", "没有需要完成入库的快件");
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", count);
            return result;
        });
        b.openRoute("/express/image", call -> {
            try {
                return Files.readAllBytes(sImages.resolve(call.param("name")));
            } catch (IOException | RuntimeException e) {
                throw new Backend.Refused("NO_IMAGE", "图片不存在");
            }
        });
    }

    /** Rows of the operator's site that have the field and whose field contains the text. */
    static List<JsonObject> matching(Backend b, String table, Backend.Call call, String field, String text) {
        return b.atSite(call, table, o -> o.has(field) && Backend.text(o, field).contains(text));
    }

    /** The latest package of the bill at the operator's site, or null. */
    static JsonObject latest(Backend b, Backend.Call call, String bill) {
        List<JsonObject> found = matching(b, "packages", call, "bill", bill);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (bill.equals(Backend.text(found.get(i), "bill"))) {
                return found.get(i);
            }
        }
        return null;
    }

    /** The operator's site's package named by pkgReceiveId. */
    static JsonObject byId(Backend b, Backend.Call call) throws Backend.Refused {
        JsonObject p = call.ofSite(b.find("packages", "pkgReceiveId", call.param("pkgReceiveId")));
        if (p == null) {
            throw new Backend.Refused("NO_PACKAGE", "包裹不存在");
        }
        return p;
    }

    /** The bill sent, which must be letters and digits. */
    static String bill(Backend.Call call) throws Backend.Refused {
        String bill = call.required("bill", "快递单号不能为空");
        if (!bill.matches("[A-Za-z0-9]+")) {
            throw new Backend.Refused("BILL_ILLEGAL", "快递单号只能包含字母和数字");
        }
        return bill;
    }

    static void checkPhone(Backend.Call call) throws Backend.Refused {
        if (!call.param("receiverPhone").matches("1\\d{10}")) {
            throw new Backend.Refused("PHONE_WRONG", "请输入正确的收件人手机号");
        }
    }

    /** A new package of the bill in storage at the operator's site, not yet in the table. */
    static JsonObject newPackage(Backend.Call call, String bill) {
        JsonObject p = new JsonObject();
        p.addProperty("pkgReceiveId", "pkg" + UUID.randomUUID().toString().substring(0, 8));
        p.addProperty("bill", bill);
        p.addProperty("siteId", call.site());
        p.addProperty("status", "STORAGE");
        return p;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** By id or bill; the query mode (1 take order, 2 checkout, 3 check-in) says what may be found. */
    static Object query(Backend b, Backend.Call call) throws Backend.Refused {
        String id = call.param("pkgReceiveId");
        JsonObject p = call.ofSite(id.isEmpty() ? latest(b, call, call.param("bill")) : b.find("packages", "pkgReceiveId", id));
        String status = p == null ? "" : Backend.text(p, "status");
        int mode = call.intParam("queryMode", 3);
        String type = call.param("siteType");
        if (mode == 1 && !"STORAGE".equals(status)) {
            throw new Backend.Refused("NO_PACKAGE", "没有可领取的包裹");
        } else if (mode == 2 && !SIGNABLE.contains(status)) {
            throw new Backend.Refused("NO_PACKAGE", "没有可签收的包裹");
        } else if (mode == 3 && "DELIVER_FAIL_STORAGE".equals(type) && !OUT.contains(status)) {
            throw new Backend.Refused("NO_PACKAGE", "该单号没有派送中的包裹");
        } else if (mode == 3 && "BACK_STORAGE".equals(type) && !OPEN.contains(status)) {
            throw new Backend.Refused("NO_PACKAGE", "该单号没有可退回的包裹");
        }
        return p == null ? "null" : p;
    }

    /**
     * Blind and self-pickup check-ins store a new package; a failed delivery puts a package out for
     * delivery back in storage; a return check-in sets an open package ready to go back.
     */
    static Object checkin(Backend b, Backend.Call call) throws Backend.Refused {
        String bill = bill(call);
        String type = call.param("storeType");
        JsonObject p;
        if (type.equals("DELIVER_FAIL_STORAGE") || type.equals("BACK_STORAGE")) {
            boolean fail = type.equals("DELIVER_FAIL_STORAGE");
            p = call.ofSite(b.find("packages", "pkgReceiveId", call.param("pkgReceiveId")));
            if (p == null || !(fail ? OUT : OPEN).contains(Backend.text(p, "status"))) {
                throw new Backend.Refused("STATUS_WRONG", fail ? "该快件不在派送中，不能派送失败入库" : "该快件不能退回入库");
            }
            p.addProperty("status", fail ? "STORAGE" : "READLY_TO_UNTREAD");
        } else if (type.equals("FIRST_STORAGE") || type.equals("SELF_PUCKUP_STORAGE")) {
            JsonObject old = latest(b, call, bill);
            if (old != null && SIGNABLE.contains(Backend.text(old, "status"))) {
                throw new Backend.Refused("BILL_STORED", "该快件已入库，请勿重复入库");
            }
            checkPhone(call);
            p = newPackage(call, bill);
            for (String field : FORM) {
                p.addProperty(field, "");
            }
            p.addProperty("charge", call.doubleParam("charge", 0));
            p.addProperty("freeStoreDates", (int) call.doubleParam("freeStoreDates", 0));
            p.addProperty("dailyExpense", call.doubleParam("dailyExpense", 0));
            p.add("listStoreImgUrl", new JsonArray());
            p.add("listStoreOrgImgUrl", new JsonArray());
            b.table("packages").add(p);
        } else {
            throw new Backend.Refused("TYPE_WRONG", "入库类型不正确");
        }
        call.copyTo(p, FORM);
        call.copyTo(p, "storeType");
        p.addProperty("storeTime", now());
        p.addProperty("operatorId", Backend.text(call.operator, "operatorId"));
        p.addProperty("batchId", "");
        if (!call.param("storeImg").isEmpty()) {
            JsonArray urls = new JsonArray();
            urls.add(saveImage(b, call.param("storeImg")));
            p.add("listStoreImgUrl", urls);
            p.add("listStoreOrgImgUrl", urls.deepCopy());
        }
        return "{}";
    }

    static String saveImage(Backend b, String base64) {
        try {
            if (sImages == null) {
                sImages = Files.createTempDirectory("dabai-images");
            }
            String name = UUID.randomUUID() + ".jpg";
            Files.write(sImages.resolve(name), Base64.getDecoder().decode(base64));
            return b.url() + Backend.CONTEXT + "/express/image?name=" + name;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
