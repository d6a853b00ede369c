/*
 * Sends payment codes to two POST endpoints: validatePayCode checks a code, and f2fGathering
 * submits a code together with after-sales remarks. Both build a parameter map, wrap it in a
 * BasePostRequest whose callbacks call the listener, and hand it to syncRequest. In both, a
 * response flagged by hasError becomes a DabaiError from getError(), and a Volley failure becomes
 * the generic network error. The class does not require validation before f2fGathering; callers
 * decide the order.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IF2FGatheringModel;
import com.lordevex.dabaisite.network.BasePostRequest;

import java.util.HashMap;

public class F2FGatheringModel extends BaseModel implements IF2FGatheringModel {

    /**
     * Both URLs are fixed at class initialization from getBaseUrl().
     */
    private static final String URL_VALIDATE_PAY_CODE = getBaseUrl() + "/order/app/flashCode/validate";
    private static final String URL_F2F_GATHERING = getBaseUrl() + "/order/app/merchantReceive";

    private OnF2fGatheringListener mListener;
    public F2FGatheringModel(OnF2fGatheringListener pListener){
        mListener = pListener;
    }


    @Override
    public void validatePayCode(String pPayCode) {
        HashMap<String, String> lParams = new HashMap<>();
        // Copied into a final local so the anonymous response listener can capture it and return
        // the same code to onValidatePayCodeSuccess.
        final String lCode = pPayCode;
        // The code is sent under orderNumber, the same key that f2fGathering uses for it.
        lParams.put("orderNumber", lCode);
        BasePostRequest request = new BasePostRequest(
                URL_VALIDATE_PAY_CODE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success reports only the code; nothing from the response body is parsed.
                        if(hasError(response))
                            mListener.onValidatePayCodeError(getError());
                        else
                            mListener.onValidatePayCodeSuccess(lCode);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any transport failure reports the same network error, whatever the
                        // VolleyError says.
                        mListener.onValidatePayCodeError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);
    }

    @Override
    public void f2fGathering(String pPayCode, String pRemarks) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("orderNumber", pPayCode);
        // pRemarks is stored as given; HashMap accepts a null value here rather than rejecting it.
        lParams.put("afterSalesRemark", pRemarks);
        BasePostRequest request = new BasePostRequest(
                URL_F2F_GATHERING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success carries no data; the response is inspected only through
                        // hasError.
                        if(hasError(response))
                            mListener.onF2fGatheringError(getError());
                        else
                            mListener.onF2fGatheringSuccess();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onF2fGatheringError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);
    }
}
