/*
 * Sends one page request for a service order stage and routes the parsed ServiceOrderList by page
 * number. pCurPage is final so the asynchronous callback knows which page an answer belongs to. A
 * page equal to Pager.START means a fresh list, and any other page means an append. Both kinds of
 * failure share onGetServiceOrderListError, so the listener cannot tell from the callback whether
 * the first page or a later one failed.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.entity.ServiceOrderList;
import com.lordevex.dabaisite.model.IServiceOrderModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Pages of the older service order list by stage. Page 1 answers through onGetServiceOrderList,
 * later pages through onGetServiceOrderMore.
 */
public class ServiceOrderModel extends BaseModel implements IServiceOrderModel {

    private static final String URL_LIST_ORDERS = getBaseUrl() + "/service/listOrders";

    OnServiceOrderModelListener mListener;

    public ServiceOrderModel(OnServiceOrderModelListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getServiceOrderList(final int pCurPage, String pServiceOrderType) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("serviceOrderType", pServiceOrderType);
        lParams.put("pageNum", String.valueOf(pCurPage));
        // Every request asks for Pager.pageSize items, the same count PackageListSearchModel uses.
        lParams.put("numPerPage", String.valueOf(Pager.pageSize));
        syncRequest(new BasePostRequest(URL_LIST_ORDERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The error check comes before the page test, so a failed later page never
                        // reaches onGetServiceOrderMore.
                        if (hasError(response)) {
                            mListener.onGetServiceOrderListError(getError());
                        } else if (pCurPage == Pager.START) {
                            mListener.onGetServiceOrderList(JsonUtil.parseJsonObj(response, ServiceOrderList.class));
                        } else {
                            mListener.onGetServiceOrderMore(JsonUtil.parseJsonObj(response, ServiceOrderList.class));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGetServiceOrderListError(DabaiError.getNetworkError());
                    }
                },
                lParams));
    }
}
