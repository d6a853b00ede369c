/*
 * Posts a request for all service items and parses the reply into a list of ServiceType, which is
 * handed to the IServiceTypeListView. Errors reported by the server and transport errors both go
 * to onGetServiceTypesError.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IServiceTypeListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceType;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class ServiceTypeListPresenter extends BaseModelPresenter {

    /**
     * 获取服务列表
     */
    private static final String URL_GET_SERVICE_TYPES =
            getBaseUrl() + "/service/listAllServiceItem";

    IServiceTypeListView mView;

    public ServiceTypeListPresenter(IServiceTypeListView pView) {
        mView = pView;
    }


    public void getServiceTypes() {
        
        // Without the flag, the request is sent with an empty parameter map.
        getServiceTypes(false);
        
    }
    
    public void getServiceTypes(boolean pShowUnfinishedCount) {

        HashMap<String, String> lParams = new HashMap<>();
        
        // The flag parameter is sent only when asked for, with the value "TRUE". When
        // pShowUnfinishedCount is false the parameter is left out rather than sent as false.
        if (pShowUnfinishedCount) {
            lParams.put("flag", "TRUE");
        }
        
        BasePostRequest request = new BasePostRequest(URL_GET_SERVICE_TYPES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // hasError screens out errors reported by the server before parsing, so
                        // parseJson2List only runs on a response judged successful.
                        if (hasError(response)) {
                            mView.onGetServiceTypesError(getError());
                        } else {

                            List<ServiceType> lServiceTypes =
                                    JsonUtil.parseJson2List(response, ServiceType.class);

                            mView.onGetServiceTypes(lServiceTypes);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is dropped, and the view gets the generic network error.
                        mView.onGetServiceTypesError(DabaiError.getNetworkError());
                    }
                }, lParams);


        VolleyUtil.syncRequest(request);

    }
}
