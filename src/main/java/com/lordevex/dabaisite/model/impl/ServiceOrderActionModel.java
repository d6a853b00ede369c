/*
 * Posts the order id and the paying phone to the substitute-pay endpoint and reports success or
 * failure to the listener given at construction. The success callback carries no data, so a caller
 * that needs the order's new state must load it again. A server-reported error goes through
 * getError and a transport failure through the shared network error.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IServiceOrderActionModel;
import com.lordevex.dabaisite.network.BasePostRequest;

import java.util.HashMap;

/**
 * Substitute pay: an order awaiting payment is to be paid from the client of the given phone.
 */
public class ServiceOrderActionModel extends BaseModel implements IServiceOrderActionModel {

    private static final String URL_SUBSTITUTE_PAY = getBaseUrl() + "/service/substitutePay";

    OnServiceOrderActionListener mListener;

    public ServiceOrderActionModel(OnServiceOrderActionListener pListener) {
        mListener = pListener;
    }

    /**
     * ServiceOrderActionPresenter passes the logged-in operator's phone as the second argument.
     */
    @Override
    public void substitutePay(String pOrderId, String pReplaceMobile) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("orderId", pOrderId);
        // The phone goes out under replaceMobile exactly as passed; no format check is made here.
        lParams.put("replaceMobile", pReplaceMobile);
        syncRequest(new BasePostRequest(URL_SUBSTITUTE_PAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getError is read only after hasError has seen this response.
                        if (hasError(response)) {
                            mListener.onSubstitutePayError(getError());
                        } else {
                            mListener.onSubstitutePaySuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onSubstitutePayError(DabaiError.getNetworkError());
                    }
                },
                lParams));
    }
}
