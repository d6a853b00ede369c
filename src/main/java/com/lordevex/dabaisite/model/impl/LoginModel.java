/*
 * Logs an operator in with one form POST. The login name and the output of StringUtils.MD5 on the
 * password are sent as loginName and password. A good response is parsed into a DabaiOperator for
 * onLoginResult, and a flagged response or a transport failure goes to onLoginError. The result
 * arrives only through the listener.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.model.ILoginModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;
import com.lordevex.dabaisite.util.StringUtils;

import java.util.HashMap;

public class LoginModel extends BaseModel implements ILoginModel {

    /**
     * Built once at class initialization from getBaseUrl() plus the login path.
     */
    private static final String URL_LOGIN_SERVER = getBaseUrl() + "/responser/login";

    OnLoginListener mOnLoginListener;

    public LoginModel(OnLoginListener pOnLoginListener){
        mOnLoginListener = pOnLoginListener;
    }

    @Override
    public void login(String pLoginName, String pPassword, String pXGToken) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("loginName",pLoginName);
        // Only the MD5 output is placed in the map, so the plain password is never part of the
        // request parameters.
        lParams.put("password",StringUtils.MD5(pPassword));

        BasePostRequest request = new BasePostRequest(
                URL_LOGIN_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getError() is read only after hasError has flagged this response.
                        if(hasError(response))
                            mOnLoginListener.onLoginError(getError());
                        else{
                            // The whole response string is parsed as one DabaiOperator object.
                            DabaiOperator operator = JsonUtil.parseJsonObj(response,DabaiOperator.class);
                            mOnLoginListener.onLoginResult(operator);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures become the generic network error, without the
                        // VolleyError.
                        mOnLoginListener.onLoginError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);

    }
}
