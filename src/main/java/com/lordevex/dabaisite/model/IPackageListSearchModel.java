/*
 * Contract for a paged package search by name and mode, with separate callbacks for a result, a
 * failure and a further page (More).
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

public interface IPackageListSearchModel {

    interface GetPackageListSearchListener {
        void onGetPackageListSearch(PackageListEntity pPackageList);
        void onGetPackageListSearchFail(DabaiError pError);
        void onGetPackageListSearchMore(PackageListEntity pPackageList);

    }

    void getPackageListSearch(int pCurPage, String pSearchName, String pMode);
}
