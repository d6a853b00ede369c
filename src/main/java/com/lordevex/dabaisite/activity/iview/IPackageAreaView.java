/*
 * Receives the list of package areas, or the error when the list cannot be fetched.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageArea;

import java.util.List;

/**
 * View of PackageAreaPresenter.
 */
public interface IPackageAreaView {
    void onGetPackageAreaList(List<PackageArea> list);
    void onGetPackageAreaListError(DabaiError error);
}
