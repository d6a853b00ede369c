/*
 * Posts the check-in type as "storeType" to the partition list endpoint and gives the view either
 * the response parsed into a list of PackageArea or an error. An error reported by the server is
 * read with the base presenter's hasError and getError. A failure of the request itself goes
 * through DabaiError.getNetworkError with the Volley error.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IPackageAreaView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageArea;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Lists the site's package areas (存放区) for a check-in type.
 */
public class PackageAreaPresenter extends BaseModelPresenter {
    /**
     * Built once when the class is initialised, so it keeps the base URL in effect at that moment.
     */
    private static final String URL_GET_AREA_LIST = getBaseUrl() + "/expressBusinessController/getPartitionList";

    IPackageAreaView mView;

    public PackageAreaPresenter(IPackageAreaView pView) {
        mView = pView;
    }

    public void getPackageAreaList(String pCheckinType) {
        HashMap<String, String> lParams = new HashMap<>();
        // A null type is sent as an empty string, so the key is always present and never maps to
        // null.
        lParams.put("storeType", pCheckinType == null ? "" : pCheckinType);
        VolleyUtil.syncRequest(new BasePostRequest(URL_GET_AREA_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mView.onGetPackageAreaListError(getError());
                } else {
                    mView.onGetPackageAreaList(JsonUtil.parseJson2List(response, PackageArea.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onGetPackageAreaListError(DabaiError.getNetworkError(error));
            }
        }, lParams));
    }
}
