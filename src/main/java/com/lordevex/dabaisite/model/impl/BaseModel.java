package com.lordevex.dabaisite.model.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.event.TokenOutOfDateEvent;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Server address and the response check shared by every model. A success body is the data
 * itself; a failure is {"error":{"code":..,"message":..}}.
 */
public abstract class BaseModel {

    public static final String ERROR_CODE_TOKEN_OUT_OF_DATE = "TOKEN_OUT_OF_DATE";
    private static final String CONTEXT_PATH = "/dabai";

    private DabaiError mError;

    /**
     * 服务器根地址
     */
    public static String getServerUrl() {
        return AppSetting.getInstance().getServerUrl();
    }

    /**
     * 接口地址
     */
    public static String getBaseUrl() {
        return getServerUrl() + CONTEXT_PATH;
    }

    /**
     * True when the body reports a failure, which getError() then returns. A refused token also
     * posts TokenOutOfDateEvent, once for the session that it ends: the handler clears the login.
     */
    public boolean hasError(String response) {
        mError = null;
        try {
            JsonElement lBody = JsonParser.parseString(response);
            if (lBody.isJsonObject() && lBody.getAsJsonObject().has("error")) {
                JsonObject lError = lBody.getAsJsonObject().getAsJsonObject("error");
                mError = new DabaiError(text(lError, "code"), text(lError, "message"));
            }
        } catch (JsonParseException e) {
            // not JSON: plain data
        }
        if (mError != null && ERROR_CODE_TOKEN_OUT_OF_DATE.equals(mError.code) && AppSetting.getInstance().isLogin()) {
            EventBus.getDefault().post(new TokenOutOfDateEvent());
        }
        return mError != null;
    }

    private static String text(JsonObject pObject, String pName) {
        JsonElement lValue = pObject.get(pName);
        return lValue == null || lValue.isJsonNull() ? null : lValue.getAsString();
    }

    public DabaiError getError() {
        return mError;
    }

    /** The request parameters from name/value pairs; a null value is left out. */
    protected static HashMap<String, String> params(String[][] pValues) {
        HashMap<String, String> lParams = new HashMap<>();
        for (String[] value : pValues) {
            if (value[1] != null) {
                lParams.put(value[0], value[1]);
            }
        }
        return lParams;
    }

    public void syncRequest(BasePostRequest request) {
        VolleyUtil.syncRequest(request);
    }
}
