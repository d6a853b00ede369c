/*
 * Logs out with one form POST that carries the token as xgToken. A flagged response goes to
 * onLogoutError with getError(), a clean one to onLogout, and a Volley failure to onLogoutError.
 * Unlike the other models here, the failure case passes the VolleyError into the network error.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.ILogoutModel;
import com.lordevex.dabaisite.network.BasePostRequest;

import java.util.HashMap;

public class LogoutModel extends BaseModel implements ILogoutModel {

    private static final String URL_LOGOUT_SERVER = getBaseUrl() + "/responser/logout";

    OnLogoutListener mListener;

    public LogoutModel(OnLogoutListener pListener) {
        mListener = pListener;
    }

    @Override
    public void logout(String pXGToken) {
        HashMap<String, String> lParams = new HashMap<>();
        // String.valueOf turns a null token into the text "null", so the field is always present
        // with some value.
        lParams.put("xgToken",String.valueOf(pXGToken));

        BasePostRequest request = new BasePostRequest(
                URL_LOGOUT_SERVER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(hasError(response))
                            mListener.onLogoutError(getError());
                        else
                            mListener.onLogout();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is passed on, so the error can reflect the transport
                        // failure instead of only the generic network error.
                        mListener.onLogoutError(DabaiError.getNetworkError(error));
                    }
                },
                lParams
        );

        syncRequest(request);
    }
}
