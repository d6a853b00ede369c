package com.lordevex.dabaisite.model.impl;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageModel;
import com.lordevex.dabaisite.network.BasePostRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
        HashMap<String, String> lParams = new HashMap<>();
        String[][] values = {{"bill", p.mPkgOrderId}, {"expressId", p.mExpressId}, {"expressName", p.mExpressName},
                {"charge", p.mPrice}, {"remark", p.remark}, {"roomNumber", p.roomNumber}, {"partitionId", p.partitionId},
                {"orderId", p.orderId}, {"dailyExpense", p.dailyExpense}, {"freeStoreDates", p.freeStoreDates},
                {"areaName", p.areaName}, {"memberType", p.mMemberType}, {"receiverPhone", p.mReceiverPhone},
                {"storeType", p.storeType}, {"pkgReceiveId", p.pkgReceiveId}, {"storeImg", readBase64(p.mImageFilePath)}};
        // Unset fields are left out.
        for (String[] value : values) {
            if (value[1] != null) {
                lParams.put(value[0], value[1]);
            }
        }
        request(URL_CHECKIN, lParams, true);
    }

    @Override
    public void doneCheckin() {
        request(URL_DONE_CHECKIN, null, false);
    }

    static String readBase64(String pPath) {
        if (pPath == null) {
            return null;
        }
        File file = new File(pPath);
        byte[] data = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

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
