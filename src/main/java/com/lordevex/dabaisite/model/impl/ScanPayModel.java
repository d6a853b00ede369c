/*
 * Posts the phone, amount, remark and receive-type id of a new collection, then passes the order
 * id from the answer to onPaySuccess. A server-reported failure goes to onPayFail through
 * getError, and a transport failure as the shared network error. The model keeps no state beyond
 * its listener.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IScanPayModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Creates a general collection order; its id then gets a pay code through
 * ScanPayGeneratorPresenter.
 */
public class ScanPayModel extends BaseModel implements IScanPayModel {

    private static final String URL_SCAN_PAY = getBaseUrl() + "/app/pay/scanPay";

    private OnScanPayListener mListener;

    public ScanPayModel(OnScanPayListener pListener) {
        mListener = pListener;
    }

    /**
     * ScanPayPresenter passes "" as the last value, which is not sent.
     */
    @Override
    public void onScanPay(String pPhone, String pMoney, String pDesc, String pReceiveTypeId, String pUnused) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("mobile", pPhone);
        // The amount is sent as the caller's string, with no parsing or rounding here, so its
        // format is the caller's to get right.
        lParams.put("money", pMoney);
        lParams.put("remark", pDesc);
        lParams.put("receiveTypeId", pReceiveTypeId);
        BasePostRequest request = new BasePostRequest(
                URL_SCAN_PAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response))
                            mListener.onPayFail(getError());
                        else
                            mListener.onPaySuccess(JsonUtil.getString(response, "orderId", ""));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onPayFail(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);
    }
}
