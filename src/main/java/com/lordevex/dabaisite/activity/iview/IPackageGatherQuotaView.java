/*
 * Supplies the order id and the gather items to upload for it, and is told whether the quota
 * upload succeeded or failed.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageGatherItem;
import java.util.List;

/**
 * View of PackageGatherQuotaPresenter.
 */
public interface IPackageGatherQuotaView {
    String getOrderId();
    List<PackageGatherItem> getUploadQuotaItems();
    void onQuotaSuccess();
    void onQuotaError(DabaiError error);
}
