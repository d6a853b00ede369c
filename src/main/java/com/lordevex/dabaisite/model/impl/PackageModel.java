/*
 * Both operations post through one private helper, request, whose boolean flag picks which pair of
 * listener callbacks an answer reaches: true for check-in, false for finishing the batch. A
 * server-reported error is passed on through getError, and a transport failure as the shared
 * network error. For check-in, every field of PkgCheckinParam becomes a form parameter.
 * FileUtils.readBase64 converts the photo path on the calling thread, before anything is queued.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.FileUtils;

import java.util.HashMap;

/**
 * Checks a package in, with its photo as Base64 in "storeImg", and closes the check-in batch.
 */
public class PackageModel extends BaseModel implements IPackageModel {

    private static final String URL_CHECKIN = getBaseUrl() + "/expressBusinessController/storePackage";
    private static final String URL_DONE_CHECKIN = getBaseUrl() + "/expressBusinessController/finishStore";

    OnPackageListener mListener;

    public PackageModel(OnPackageListener pListener) {
        mListener = pListener;
    }

    @Override
    public void checkinPackage(PkgCheckinParam p) {
        request(URL_CHECKIN, params(new String[][]{{"bill", p.mPkgOrderId}, {"expressId", p.mExpressId}, {"expressName", p.mExpressName},
                {"charge", p.mPrice}, {"remark", p.remark}, {"roomNumber", p.roomNumber}, {"partitionId", p.partitionId},
                {"orderId", p.orderId}, {"dailyExpense", p.dailyExpense}, {"freeStoreDates", p.freeStoreDates},
                {"areaName", p.areaName}, {"memberType", p.mMemberType}, {"receiverPhone", p.mReceiverPhone},
                {"storeType", p.storeType}, {"pkgReceiveId", p.pkgReceiveId}, {"storeImg", FileUtils.readBase64(p.mImageFilePath)}}), true);
    }

    @Override
    public void doneCheckin() {
        // No parameters are sent here. BasePostRequest turns the null map into an empty one, to
        // which only the login token may be added.
        request(URL_DONE_CHECKIN, null, false);
    }

    /**
     * pCheckin is final so the anonymous listeners can read it. Both URLs share these listeners,
     * so this flag is the only thing that tells an answer which flow it belongs to.
     */
    private void request(String pUrl, HashMap<String, String> pParams, final boolean pCheckin) {
        syncRequest(new BasePostRequest(pUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!hasError(response)) {
                    if (pCheckin) mListener.onCheckinSuccess(); else mListener.onDoneCheckinSuccess();
                } else if (pCheckin) {
                    mListener.onCheckinError(getError());
                } else {
                    mListener.onDoneCheckinError(getError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pCheckin) mListener.onCheckinError(DabaiError.getNetworkError());
                else mListener.onDoneCheckinError(DabaiError.getNetworkError());
            }
        }, pParams));
    }
}
