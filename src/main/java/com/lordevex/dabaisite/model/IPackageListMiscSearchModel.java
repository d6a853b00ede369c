/*
 * Contract for a free-text package search: searchPackageList sends one search string and gets a
 * PackageListEntity or a DabaiError back.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

public interface IPackageListMiscSearchModel {

    interface OnPackageListMiscSearchListener{
        void onPackageListSearchResult(PackageListEntity pPackageList);
        void onPackageListSearchError(DabaiError pError);
    }

    void searchPackageList(String pSearchString);
}
