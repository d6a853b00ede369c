/*
 * Two independent POST calls share one listener. findProvider sends a city id and a key and
 * delivers a parsed ProviderListEntity. updateProvider sends an order id and a provider id and
 * reports only success or failure. Each call has its own success and error callbacks; in both, a
 * server-reported error goes through getError and a transport failure through the shared network
 * error. The model keeps no state apart from the listener, so the two calls may run in any order.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ProviderListEntity;
import com.lordevex.dabaisite.model.IProviderModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Finds the providers of a city by a key, and sets an order's provider.
 */
public class ProviderModel extends BaseModel implements IProviderModel {

    private static final String URL_FIND_PROVIDER = getBaseUrl() + "/provider/findProvider";
    private static final String URL_UPDATE_PROVIDER = getBaseUrl() + "/provider/updateProvider";

    OnProviderListener mListener;

    public ProviderModel(OnProviderListener pListener) {
        mListener = pListener;
    }

    /**
     * ProviderPresenter passes the city id and the search key.
     */
    @Override
    public void findProvider(String pCityId, String pKey) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("cityId", pCityId);
        lParams.put("key", pKey);
        // The key is sent as given and an empty key is not filtered here, so the server decides
        // what it matches.
        syncRequest(new BasePostRequest(URL_FIND_PROVIDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only an answer that passed hasError is parsed into a ProviderListEntity.
                        if (hasError(response))
                            mListener.onFindProviderError(getError());
                        else
                            mListener.onFindProvider(JsonUtil.parseJsonObj(response, ProviderListEntity.class));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onFindProviderError(DabaiError.getNetworkError());
                    }
                }, lParams));
    }

    /**
     * The first argument is the order id SearchProviderActivity was opened with.
     */
    @Override
    public void updateProvider(String pOrderId, String providerId) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("orderId", pOrderId);
        lParams.put("providerId", providerId);
        syncRequest(new BasePostRequest(URL_UPDATE_PROVIDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // onUpdateProviderSuccess carries no data, so a caller that needs the
                        // chosen provider must keep the providerId it passed.
                        if (hasError(response))
                            mListener.onUpdateProviderError(getError());
                        else
                            mListener.onUpdateProviderSuccess();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onUpdateProviderError(DabaiError.getNetworkError());
                    }
                }, lParams));
    }
}
