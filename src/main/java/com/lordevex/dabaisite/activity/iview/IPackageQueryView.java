/*
 * Supplies the bill to query and receives the matching package or the error when the query fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;

/**
 * View of PackageQueryPresenter.
 */
public interface IPackageQueryView {
    String getBill();
    void onQueryPackageInfo(PackageListItem packageListItem);
    void onQueryPackageInfoError(DabaiError error);
}
