/*
 * Contract for checking a package in and then finishing check-in. checkinPackage takes a filled
 * PkgCheckinParam, doneCheckin takes nothing, and each has its own success and error callback.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IPackageModel {

    interface OnPackageListener {
        void onCheckinSuccess();
        void onCheckinError(DabaiError pError);

        void onDoneCheckinSuccess();
        void onDoneCheckinError(DabaiError pError);
    }

    /**
     * Every field is a String, including price, daily expense and free store dates, so numeric
     * formatting is left to whoever fills the holder.
     */
    public static class PkgCheckinParam {
        public String mImageFilePath;
        public String mPkgOrderId;
        public String mExpressName;
        public String mExpressId;
        public String mPrice;
        public String remark;
        public String roomNumber;
        public String partitionId;
        public String orderId;
        public String dailyExpense;
        public String freeStoreDates;
        public String areaName;
        public String mMemberType;
        public String mReceiverPhone;
        public String storeType;
        public String pkgReceiveId;
    }


    public void checkinPackage(IPackageModel.PkgCheckinParam pParams);
    public void doneCheckin();
}
