/*
 * Posts the given token under xgToken and reports only success or failure. The login token that
 * BasePostRequest adds ties the upload to the current session, so a call made with no stored login
 * token sends xgToken alone.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IXGTokenModel;
import com.lordevex.dabaisite.network.BasePostRequest;

import java.util.HashMap;

/**
 * Uploads the XG push token of the logged-in operator.
 */
public class XGTokenModel extends BaseModel implements IXGTokenModel {

    private static final String URL_SET_XG_TOKEN = getBaseUrl() + "/responser/setXgToken";

    OnXGTokenListener mListener;

    public XGTokenModel(OnXGTokenListener pListener) {
        mListener = pListener;
    }

    @Override
    public void setXGToken(String pXGToken) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("xgToken", pXGToken);

        BasePostRequest request = new BasePostRequest(
                URL_SET_XG_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // onSetXGToken carries no data. A server-reported error goes through
                        // getError and a transport failure through the shared network error.
                        if (hasError(response))
                            mListener.onSetXGTokenError(getError());
                        else
                            mListener.onSetXGToken();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onSetXGTokenError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);
    }
}
