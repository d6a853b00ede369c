/*
 * Both public lookups funnel into query. It builds the form from one key and value, the current
 * query mode and an optional site type, then posts it and reports through the listener given at
 * construction. The mode is stored on the model between calls, so setQueryMode must run before a
 * lookup for that lookup to use it. The mode is copied into the form when query runs, so a later
 * change does not affect a request already queued.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.model.IPackageQueryModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Looks up one package by id or by bill. The query mode goes with the request and decides which
 * packages the server accepts (to take, to sign or to check in); an empty answer is null.
 */
public class PackageQueryModel extends BaseModel implements IPackageQueryModel {

    private static final String URL_QUERY_PACKAGE = getBaseUrl() + "/expressBusinessController/queryPackage";

    OnPackageQueryListener mListener;
    /**
     * Starts in check-in mode until setQueryMode is called.
     */
    int mQueryMode = QUERY_MODE_CHECKIN;

    public PackageQueryModel(OnPackageQueryListener pListener) {
        mListener = pListener;
    }

    @Override
    public void setQueryMode(int pMode) {
        mQueryMode = pMode;
    }

    @Override
    public int getQueryMode() {
        return mQueryMode;
    }

    @Override
    public void queryPackageInfo(String pPkgReceiveId) {
        query("pkgReceiveId", pPkgReceiveId, null);
    }

    @Override
    public void queryPackageInfo(String search, String siteType) {
        query("bill", search, siteType);
    }

    private void query(String pKey, String pValue, String pSiteType) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put(pKey, pValue);
        lParams.put("queryMode", String.valueOf(mQueryMode));
        // Only the bill lookup passes a site type. The id lookup passes null, so its form holds
        // just two keys, for example pkgReceiveId=42 and queryMode with the current mode's number.
        if (pSiteType != null) {
            lParams.put("siteType", pSiteType);
        }
        syncRequest(new BasePostRequest(URL_QUERY_PACKAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onQueryPackageInfoError(getError());
                } else {
                    mListener.onQueryPackageInfo(JsonUtil.parseJsonObj(response, PackageListItem.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onQueryPackageInfoError(DabaiError.getNetworkError());
            }
        }, lParams));
    }
}
