/*
 * Sends three kinds of package sign-out to the server as synchronous POST requests: by receive id,
 * by bill, and as self pickup, with the last two sharing one parameter set. Each call builds
 * name/value pairs, lets params drop the null values, and reports through the single listener. The
 * listener gets onCheckoutSuccess when the body carries no error, and onCheckoutError with the
 * parsed error otherwise.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageCheckoutModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.FileUtils;

/**
 * Signs a package out by its id or by its bill, and the self pickup; the photo goes as Base64 in
 * "signImg". A failure to reach the server comes back as the network error.
 */
public class PackageCheckoutModel extends BaseModel implements IPackageCheckoutModel {

    /**
     * Static and final, so they are fixed from the server address stored when the class loads; a
     * later setServerUrl does not change them.
     */
    private static final String URL_CHECKOUT = getBaseUrl() + "/expressBusinessController/signPackage";
    private static final String URL_BILL_CHECKOUT = getBaseUrl() + "/expressBusinessController/signPackageByBill";
    private static final String URL_SELF_PICKUP = getBaseUrl() + "/expressBusinessController/selfTakePackage";

    OnPackageCheckoutListener mListener;

    public PackageCheckoutModel(OnPackageCheckoutListener pListener) {
        mListener = pListener;
    }

    @Override
    public void checkoutPackage(PkgCheckoutParam p) {
        // Null values are left out by params, so a missing field is not sent at all; signImg is
        // likewise dropped if readBase64 yields null.
        request(URL_CHECKOUT, new String[][]{{"pkgReceiveId", p.mPkgReceiveId}, {"signTime", p.mCheckoutDate},
                {"days", String.valueOf(p.mDays)}, {"signType", p.mSignType}, {"signImg", FileUtils.readBase64(p.mImageFilePath)}});
    }

    @Override
    public void checkoutPackage(PkgBillCheckoutParam p) {
        request(URL_BILL_CHECKOUT, billValues(p));
    }

    @Override
    public void selfPickupPackage(PkgBillCheckoutParam p) {
        request(URL_SELF_PICKUP, billValues(p));
    }

    /**
     * Shared by the bill checkout and the self pickup, so both send exactly the same fields to
     * their own URLs.
     */
    private static String[][] billValues(PkgBillCheckoutParam p) {
        return new String[][]{{"bill", p.mBill}, {"expressName", p.mExpressName}, {"remark", p.mRemarks},
                {"signTime", p.mCheckoutDate}, {"receiverPhone", p.mReceiverPhone}, {"roomNumber", p.mRoomNumber},
                {"signType", p.mSignType}, {"signImg", FileUtils.readBase64(p.mImageFilePath)}};
    }

    private void request(String pUrl, String[][] pValues) {
        // All three endpoints answer through the same two listener methods, so the callback itself
        // does not tell which kind of sign-out finished.
        syncRequest(new BasePostRequest(pUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onCheckoutError(getError());
                } else {
                    mListener.onCheckoutSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onCheckoutError(DabaiError.getNetworkError());
            }
        }, params(pValues)));
    }
}
