/*
 * Posts to the site-config endpoint and calls the view back with a parsed DabaiSiteSysConfig or an
 * error. It reuses getBaseUrl, hasError and getError from BaseModelPresenter and queues directly
 * through VolleyUtil.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IGetSiteSysConfigView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiSiteSysConfig;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;

/**
 * Fetches the logged-in site's fee defaults.
 */
public class GetSiteSysConfigPresenter extends BaseModelPresenter {
    private static final String URL_GET_SITE_CONFIG = getBaseUrl() + "/expressBusinessController/getSiteSysConfig";

    IGetSiteSysConfigView mView;

    public GetSiteSysConfigPresenter(IGetSiteSysConfigView pView) {
        mView = pView;
    }

    public void getSiteConfig() {
        VolleyUtil.syncRequest(new BasePostRequest(URL_GET_SITE_CONFIG, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mView.onGetSiteSysConfigError(getError());
                } else {
                    mView.onGetSiteSysConfig(JsonUtil.parseJsonObj(response, DabaiSiteSysConfig.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is passed on here, while the models use the network error that
                // takes no argument.
                mView.onGetSiteSysConfigError(DabaiError.getNetworkError(error));
            }
        }, null));
    }
}
