/*
 * Fetches one page of a package list by POST, choosing the list by URL, and routes the answer to
 * one of two listeners. The four public methods differ only in the URL and, for the taken list, an
 * extra siteType parameter. getPage builds the page parameters and sends the request
 * synchronously. Both Volley callbacks lead into deliver, which picks the listener method from the
 * URL, from whether an error is present, and from whether the page is the first one.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.model.IPackageListModel;
import com.lordevex.dabaisite.model.IPackageListTakenModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

/**
 * Pages of the signed, in-storage, emergency and taken package lists. Page 1 answers through the
 * plain callback, later pages through the More one.
 */
public class PackageListModel extends BaseModel implements IPackageListModel, IPackageListTakenModel {

    /**
     * Static and final, so they are fixed from the server address stored when the class loads;
     * deliver also compares against them to route each answer.
     */
    private static final String URL_SIGNED = getBaseUrl() + "/package/listSignedPackages";
    private static final String URL_STORE = getBaseUrl() + "/package/listStorePackages";
    private static final String URL_EMERGENCY = getBaseUrl() + "/package/listEmergencyPackages";
    private static final String URL_TAKEN = getBaseUrl() + "/package/listTakenPackages";

    /**
     * Receives the store, signed and emergency lists; mTakenListener receives only the taken list.
     */
    GetPackageListListener mListener;
    GetPackageListTakenListener mTakenListener;

    public PackageListModel(GetPackageListListener pListener, GetPackageListTakenListener pTakenListener) {
        mListener = pListener;
        mTakenListener = pTakenListener;
    }

    @Override
    public void getStorePackageList(int pCurPage) {
        // A null siteType means the parameter is not sent for this list or for the signed and
        // emergency lists.
        getPage(URL_STORE, pCurPage, null);
    }

    @Override
    public void getEmergencyPackageList(int pCurPage) {
        getPage(URL_EMERGENCY, pCurPage, null);
    }

    @Override
    public void getSignedPackageList(int pCurPage) {
        getPage(URL_SIGNED, pCurPage, null);
    }

    @Override
    public void getPackageListTaken(int page, String siteType) {
        getPage(URL_TAKEN, page, siteType);
    }

    private void getPage(final String pUrl, final int pPage, String pSiteType) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("pageNum", String.valueOf(pPage));
        // Every list asks for pages of the shared Pager.pageSize.
        lParams.put("numPerPage", String.valueOf(Pager.pageSize));
        if (pSiteType != null) {
            lParams.put("siteType", pSiteType);
        }
        BasePostRequest request = new BasePostRequest(pUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            deliver(pUrl, pPage, null, getError());
                        } else {
                            // Parsed only when hasError found nothing, so deliver gets either an
                            // entity or an error, never both.
                            deliver(pUrl, pPage, JsonUtil.parseJsonObj(response, PackageListEntity.class), null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure reports the generic network error, not the Volley
                        // error itself.
                        deliver(pUrl, pPage, null, DabaiError.getNetworkError());
                    }
                }, lParams);
        syncRequest(request);
    }

    /**
     * The error is checked before the page number, so a failed later page goes to the same Fail
     * callback as a failed first page. For example, a store request for page 2 with no error calls
     * onGetStorePackageListMore, while the same request for page Pager.START calls
     * onGetStorePackageList.
     */
    private void deliver(String pUrl, int pPage, PackageListEntity pList, DabaiError pError) {
        boolean lFirst = pPage == Pager.START;
        // Matched with equals against the constants, so any URL that matches none of the first
        // three falls into the taken branch.
        if (pUrl.equals(URL_SIGNED)) {
            if (pError != null) mListener.onGetSignedPackageListFail(pError);
            else if (lFirst) mListener.onGetSignedPackageList(pList);
            else mListener.onGetSignedPackageListMore(pList);
        } else if (pUrl.equals(URL_STORE)) {
            if (pError != null) mListener.onGetStorePackageListFail(pError);
            else if (lFirst) mListener.onGetStorePackageList(pList);
            else mListener.onGetStorePackageListMore(pList);
        } else if (pUrl.equals(URL_EMERGENCY)) {
            if (pError != null) mListener.onGetEmergencyPackageListFail(pError);
            else if (lFirst) mListener.onGetEmergencyPackageList(pList);
            else mListener.onGetEmergencyPackageListMore(pList);
        } else {
            // Reached for URL_TAKEN, the only other URL that getPage is called with.
            if (pError != null) mTakenListener.onGetPackageListTakenError(pError);
            else if (lFirst) mTakenListener.onGetPackageListTaken(pList);
            else mTakenListener.onGetPackageListTakenMore(pList);
        }
    }
}
