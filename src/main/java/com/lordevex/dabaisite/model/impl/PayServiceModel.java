/*
 * Posts an empty form to the receive-type endpoint and hands the listener either the parsed list
 * of ReceiveType objects or an error. A server-reported failure reaches onServiceListFail through
 * getError, and a transport failure reaches it as the shared network error. The view therefore
 * handles a single failure callback for both cases.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ReceiveType;
import com.lordevex.dabaisite.model.IPayServiceModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Lists the fee (receive) types of the general collection.
 */
public class PayServiceModel extends BaseModel implements IPayServiceModel {

    private static final String URL_RECEIVE_TYPES = getBaseUrl() + "/app/pay/receiveTypeList";

    private OnPayServiceListener mListener;

    public PayServiceModel(OnPayServiceListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getServiceList() {
        BasePostRequest request = new BasePostRequest(
                URL_RECEIVE_TYPES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response))
                            mListener.onServiceListFail(getError());
                        else
                            mListener.onServiceListSuccess(JsonUtil.parseJson2List(response, ReceiveType.class));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onServiceListFail(DabaiError.getNetworkError());
                    }
                },
                new HashMap<String, String>()
        );

        syncRequest(request);
    }
}
