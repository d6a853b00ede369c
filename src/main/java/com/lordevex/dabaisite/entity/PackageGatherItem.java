/*
 * Serializable record of one package being sent, with its fees, express company, bill numbers and
 * image files.
 */
package com.lordevex.dabaisite.entity;

import java.io.Serializable;
import java.util.List;

public class PackageGatherItem implements Serializable {
    public float mPackagingFee; // 包装费用
    public float mShipFee;      // 邮寄费用
    public String mExpressName;
    public String mExpressId;
    public String mBill;

    public List<String> mImageFileList;

    public float getTotalFee() {
        return mPackagingFee + mShipFee;
    }

    public String mOrigBill;

    public String getImageFilePath() {
        // Only the first image counts; a null or empty list yields an empty string.
        return mImageFileList != null && mImageFileList.size() > 0 ? mImageFileList.get(0) : "";
    }

}
