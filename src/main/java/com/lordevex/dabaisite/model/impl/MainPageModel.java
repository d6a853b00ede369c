/*
 * Loads the main page summary with one form POST that sends no fields. A good response is parsed
 * into MainPageInfo for onGetMainPageInfo. A flagged response or a Volley failure goes to
 * onGetMainPageInfoError. Results come back only through the listener.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.MainPageInfo;
import com.lordevex.dabaisite.model.IMainPageModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

public class MainPageModel extends BaseModel implements IMainPageModel {

    /**
     * Built once at class initialization; the endpoint is getBaseUrl() followed by /order/count.
     */
    private static final String URL_MAIN_PAGE_INFO = getBaseUrl() + "/order/count";

    OnMainPageListener mListener;

    public MainPageModel(OnMainPageListener pListener){
        mListener = pListener;
    }

    @Override
    public void getMainPageInfo() {
        // Left empty on purpose, and passed as an empty map rather than null as ExpressModel does.
        HashMap<String, String> lParams = new HashMap<>();

        BasePostRequest request = new BasePostRequest(
                URL_MAIN_PAGE_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(hasError(response))
                            mListener.onGetMainPageInfoError(getError());
                        else{
                            // The whole response is parsed as one MainPageInfo object.
                            MainPageInfo mainPageInfo = JsonUtil.parseJsonObj(response, MainPageInfo.class);
                            mListener.onGetMainPageInfo(mainPageInfo);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures all map to the same generic network error.
                        mListener.onGetMainPageInfoError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);

    }
}
