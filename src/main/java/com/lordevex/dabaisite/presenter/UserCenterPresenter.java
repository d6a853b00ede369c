/*
 * Posts an empty parameter map to the user center endpoint. The view gets either the response
 * parsed as a UserCenterEntity, or the base presenter's error when the response carries one. When
 * the request itself fails, it gets a generic network error instead.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IUserCenterView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserCenterEntity;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Fetches the operator's user center info (the invitation code).
 */
public class UserCenterPresenter extends BaseModelPresenter {

    /**
     * Built once at class initialisation, so it keeps the base URL of that time.
     */
    private static final String URL_USER_CENTER = getBaseUrl() + "/responser/userCenter";

    IUserCenterView mView;

    public UserCenterPresenter(IUserCenterView pView) {
        mView = pView;
    }

    public void getUserCenterInfo() {
        BasePostRequest request = new BasePostRequest(URL_USER_CENTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response))
                            mView.onGetUserCenterInfoError(getError());
                        else
                            mView.onGetUserCenterInfo(JsonUtil.parseJsonObj(response, UserCenterEntity.class));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mView.onGetUserCenterInfoError(DabaiError.getNetworkError());
                    }
                },
                new HashMap<String, String>());
        VolleyUtil.syncRequest(request);
    }
}
