/*
 * Contract for checking packages out. checkoutPackage is overloaded on two parameter holders: one
 * keyed by a receive id with a day count, and one keyed by a bill number with express and receiver
 * details. selfPickupPackage reuses the bill form, and outcomes go to OnPackageCheckoutListener.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IPackageCheckoutModel {

    interface OnPackageCheckoutListener {
        void onCheckoutSuccess();
        void onCheckoutError(DabaiError pError);
    }

    /**
     * Both callbacks carry the package id, so one listener can match results to packages when
     * several re-checkouts are in flight.
     */
    interface OnPackageReCheckoutListener {
        void onReCheckoutSuccess(String pPackageId);
        void onReCheckoutError(String pPackageId, DabaiError pError);
    }

    /**
     * Plain public fields with no validation; the caller fills the ones a checkout needs before
     * passing the holder in.
     */
    class PkgCheckoutParam {
        public String mImageFilePath;
        public String mPkgReceiveId;
        public String mCheckoutDate;
        public int mDays;
        public String mSignType; // PackageSignType value: the sign type chosen on the form
    }

    /**
     * Carries the bill and receiver details instead of a receive id; the date and sign type are
     * strings, like in PkgCheckoutParam.
     */
    class PkgBillCheckoutParam {
        public String mImageFilePath;
        public String mBill;
        public String mExpressName;
        public String mRemarks;
        public String mCheckoutDate;
        public String mReceiverPhone;
        public String mRoomNumber;
        public String mSignType;
    }

    void checkoutPackage(PkgCheckoutParam pParams);

    void checkoutPackage(PkgBillCheckoutParam pParams);

    void selfPickupPackage(PkgBillCheckoutParam pParam);


}
