/*
 * Part of the Dabai backend stand-in: login, logout and password change.
 */
package backend;

import com.google.gson.JsonObject;

final class SessionRoutes {

    private SessionRoutes() {
    }

    static void register(Backend b) {
        b.openRoute("/responser/login", call -> {
            JsonObject op = b.find("operators", "loginName", call.param("loginName"));
            if (op == null || !op.get("password").getAsString().equalsIgnoreCase(call.param("password"))) {
                throw new Backend.Refused("LOGIN_FAILED", "用户名或密码错误");
            }
            call.responseHeaders.put("token", b.issueToken(op));
            JsonObject user = op.deepCopy();
            user.remove("password");
            user.remove("loginName");
            return user;
        });
        b.route("/responser/logout", call -> {
            b.sessions.remove(call.param("login"));
            if (call.param("xgToken").equals(Backend.text(call.operator, "xgToken"))) {
                call.operator.remove("xgToken"); // no more pushes to this device
            }
            return "{}";
        });
        b.route("/responser/resetPassword", call -> {
            if (!call.operator.get("password").getAsString().equalsIgnoreCase(call.param("oldPassword"))) {
                throw new Backend.Refused("PASSWORD_WRONG", "原密码错误");
            }
            call.operator.addProperty("password", call.required("newPassword", "新密码不能为空"));
            return "{}";
        });
    }
}
