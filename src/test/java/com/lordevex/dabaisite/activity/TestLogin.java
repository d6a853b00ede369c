package com.lordevex.dabaisite.activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiOperator;

import backend.Backend;

/** Puts an operator's session in place without going through the login screen. */
final class TestLogin {

    private TestLogin() {
    }

    static void as(Backend b, String loginName) {
        JsonObject op = b.find("operators", "loginName", loginName);
        AppSetting.getInstance().setLoginToken(b.issueToken(op));
        AppSetting.getInstance().setLoginUser(new Gson().fromJson(op, DabaiOperator.class));
    }
}
