/*
 * Builds a paged search request from the page number, search text and mode, posts it, and sends
 * the answer to the listener given at construction. The page number is captured with the request,
 * so the later callback can tell where the result goes. A result for the first page replaces the
 * list through onGetPackageListSearch. A result for any other page goes to
 * onGetPackageListSearchMore. Server-reported errors and transport failures both end in
 * onGetPackageListSearchFail.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.model.IPackageListSearchModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Searches the site's packages page by page. The mode names the field searched; with
 * MODE_PHONE_BILL the search name is "phone,bill" and both must match.
 */
public class PackageListSearchModel extends BaseModel implements IPackageListSearchModel {

    /**
     * The caller picks one of these values and the model sends it unchanged as the mode parameter.
     */
    public static final String MODE_PHONE = "PHONE";
    public static final String MODE_BILL = "BILL";
    public static final String MODE_PHONE_BILL = "PHONE_BILL";

    private static final String URL_SEARCH = getBaseUrl() + "/package/searchPackages";

    GetPackageListSearchListener mListener;

    public PackageListSearchModel(GetPackageListSearchListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getPackageListSearch(final int pCurPage, String pSearchName, String pMode) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("searchName", pSearchName);
        lParams.put("mode", pMode);
        lParams.put("pageNum", String.valueOf(pCurPage));
        // The page size comes from Pager, not from the caller, so every page of one search asks
        // for the same count of items.
        lParams.put("numPerPage", String.valueOf(Pager.pageSize));
        BasePostRequest request = new BasePostRequest(URL_SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getError is read only after hasError has looked at this response, and a
                        // failed answer is never parsed into a PackageListEntity.
                        if (hasError(response)) {
                            mListener.onGetPackageListSearchFail(getError());
                            return;
                        }
                        PackageListEntity lList = JsonUtil.parseJsonObj(response, PackageListEntity.class);
                        if (pCurPage == Pager.START) {
                            mListener.onGetPackageListSearch(lList);
                        } else {
                            mListener.onGetPackageListSearchMore(lList);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGetPackageListSearchFail(DabaiError.getNetworkError());
                    }
                }, lParams);
        syncRequest(request);
    }
}
