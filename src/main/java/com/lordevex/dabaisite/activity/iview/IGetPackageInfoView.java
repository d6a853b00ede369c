/*
 * Supplies a receive id and bill number for a lookup, and receives the found package or an error.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;

/**
 * View of GetPackageInfoPresenter.
 */
public interface IGetPackageInfoView {
    String getPackageReceiveId();
    String getBillNo();
    void onGetPackageInfo(PackageListItem packageListItem);
    void onGetPackageInfoError(DabaiError error);
}
