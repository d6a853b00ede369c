/*
 * Posts an empty form to the version endpoint. It passes the parsed Version to onCheckResponse, or
 * an error to onCheckFail. Server-reported errors come through getError and transport failures as
 * the shared network error, so the caller handles one failure path for both.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Version;
import com.lordevex.dabaisite.model.IUpdateModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Asks the server for the latest app version.
 */
public class UpdateModel extends BaseModel implements IUpdateModel {

    private static final String URL_CHECK_VERSION = getBaseUrl() + "/app/version";

    CheckListener mListener;

    public UpdateModel(CheckListener pListener) {
        mListener = pListener;
    }

    @Override
    public void checkAppVersion() {
        BasePostRequest request = new BasePostRequest(
                URL_CHECK_VERSION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only an answer that passed hasError is parsed. Whether the Version is
                        // newer than the installed app is left to the listener to decide.
                        if (hasError(response))
                            mListener.onCheckFail(getError());
                        else
                            mListener.onCheckResponse(JsonUtil.parseJsonObj(response, Version.class));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onCheckFail(DabaiError.getNetworkError());
                    }
                },
                new HashMap<String, String>()
        );

        syncRequest(request);
    }
}
