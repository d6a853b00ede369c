/*
 * Builds one order's quote from the view's parcel list and posts it. Each parcel becomes a JSON
 * object with its express id and name, bill, packaging fee, ship fee and its photo read as Base64.
 * The objects are collected in a JSON array, which is sent as the string parameter "items" next to
 * "orderId". The outcome reaches the view through onQuotaSuccess or onQuotaError. That error is
 * the base presenter's getError when the response carries one, or a generic network error when the
 * request fails.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IPackageGatherQuotaView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageGatherItem;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.FileUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import java.util.HashMap;
import java.util.List;

/**
 * Submits the quote of a parcel-sending order: its parcels as JSON in "items", each with its
 * photo as Base64.
 */
public class PackageGatherQuotaPresenter extends BaseModelPresenter {

    /**
     * Evaluated once at class initialisation, with the base URL of that time.
     */
    private static final String URL_QUOTA = getBaseUrl() + "/service/quota";

    Context mContext;
    IPackageGatherQuotaView mView;

    public PackageGatherQuotaPresenter(Context pContext, IPackageGatherQuotaView pView) {
        mContext = pContext;
        mView = pView;
    }

    /**
     * True when the quote was sent; false, with a toast, when there is no parcel to quote.
     */
    public boolean quota() {
        List<PackageGatherItem> lItems = mView.getUploadQuotaItems();
        // An empty list is the only case rejected here; bills and fees go out as the view supplies
        // them.
        if (lItems.isEmpty()) {
            ToastOfJH.showToast(mContext, "请添加包裹");
            return false;
        }
        JsonArray lArray = new JsonArray();
        for (PackageGatherItem item : lItems) {
            JsonObject lItem = new JsonObject();
            lItem.addProperty("expressId", item.mExpressId);
            lItem.addProperty("expressName", item.mExpressName);
            lItem.addProperty("bill", item.mBill);
            lItem.addProperty("packagingFee", item.mPackagingFee);
            lItem.addProperty("shipFee", item.mShipFee);
            // readBase64 gives null for a blank path or a file it cannot read, and Gson's
            // addProperty stores a null string as JSON null, so such a parcel is sent with a null
            // "image" rather than stopping the quote.
            lItem.addProperty("image", FileUtils.readBase64(item.getImageFilePath()));
            lArray.add(lItem);
        }
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("orderId", mView.getOrderId());
        lParams.put("items", lArray.toString());
        syncRequest(new BasePostRequest(URL_QUOTA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mView.onQuotaError(getError());
                        } else {
                            mView.onQuotaSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mView.onQuotaError(DabaiError.getNetworkError());
                    }
                },
                lParams));
        // True only means the request was handed to syncRequest; success or failure arrives later
        // through the view callbacks.
        return true;
    }
}
