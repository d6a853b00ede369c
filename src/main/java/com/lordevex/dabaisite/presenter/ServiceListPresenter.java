/*
 * Fetches one page of service orders for the service code the IServiceNewListView reports, ten
 * orders per page, and parses the reply into a ServiceListEntry. The listener keeps the requested
 * page number so it can route the result. The first page goes to onGetServiceListByType to replace
 * the view's list, and any later page goes to onGetServiceListMore.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IServiceNewListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.entity.ServiceListEntry;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;
import com.lordevex.dabaisite.util.StringUtils;

import java.util.HashMap;

public class ServiceListPresenter extends BaseModelPresenter {

    /**
     * 获取service订单
     */
    private static final String URL_GET_SERVICE_ORDER_BY_TYPE =
            getBaseUrl() + "/service/listOrdersByCode";

    /**
     * Sent as numPerPage on every request.
     */
    private static final int PAGE_SIZE = 10;

    IServiceNewListView mView;

    public ServiceListPresenter(IServiceNewListView pView) {
        mView = pView;
    }

    /**
     * Loads from the first page, Pager.START.
     */
    public void getServiceListByType() {

        getServiceListByType(Pager.START);

    }

    public void getServiceListByType(final int pageNum) {

        final String lServiceType = mView.getServiceType();

        // Without a service code no request is made, and the view receives no callback.
        if (StringUtils.isBlank(lServiceType)) {
            return;
        }

        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("serviceCode", lServiceType);
        lParams.put("pageNum", String.valueOf(pageNum));
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));
        BasePostRequest request = new BasePostRequest(URL_GET_SERVICE_ORDER_BY_TYPE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mView.onGetServiceListError(getError());
                        } else {

                            ServiceListEntry lServiceList =
                                    JsonUtil.parseJsonObj(response, ServiceListEntry.class);

                             
                            // Each listener captures its own final pageNum, so every response is
                            // routed by the page it asked for, even when several requests overlap.
                            // A response for Pager.START is treated as a fresh list.
                            if (Pager.START == pageNum) {
                                
                                mView.onGetServiceListByType(lServiceList);
                                
                            } else {
                                
                                mView.onGetServiceListMore(lServiceList);
                                
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mView.onGetServiceListError(DabaiError.getNetworkError());
                    }
                }, lParams);


        VolleyUtil.syncRequest(request);

    }
}
