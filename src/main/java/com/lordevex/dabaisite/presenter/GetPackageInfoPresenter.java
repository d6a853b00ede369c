/*
 * Reads the package id from the view, posts it to the detail endpoint, and calls the view back
 * with a parsed PackageListItem or an error. It extends BaseModelPresenter to reuse getBaseUrl,
 * hasError and getError, and it queues directly through VolleyUtil. It also passes the VolleyError
 * to getNetworkError, which the models do not.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IGetPackageInfoView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Fetches one package's detail, with its check-in photo URLs, by the view's package id.
 */
public class GetPackageInfoPresenter extends BaseModelPresenter {
    private static final String URL_GET_PACKAGE_DETAIL = getBaseUrl() + "/expressBusinessController/getPackageDetail";

    IGetPackageInfoView mView;

    public GetPackageInfoPresenter(Context pContext, IGetPackageInfoView pView) {
        mView = pView;
    }

    public void getPackageDetail() {
        HashMap<String, String> lParams = new HashMap<>();
        // The id is read from the view at call time, so the view must hold it before
        // getPackageDetail runs.
        lParams.put("pkgReceiveId", mView.getPackageReceiveId());
        VolleyUtil.syncRequest(new BasePostRequest(URL_GET_PACKAGE_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getError is read only after hasError has seen this response.
                if (hasError(response)) {
                    mView.onGetPackageInfoError(getError());
                } else {
                    mView.onGetPackageInfo(JsonUtil.parseJsonObj(response, PackageListItem.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onGetPackageInfoError(DabaiError.getNetworkError(error));
            }
        }, lParams));
    }
}
