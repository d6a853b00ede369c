/*
 * Contract for paged package lists of three kinds: store, emergency and signed. Each getter takes
 * the page to fetch. Each kind has three callbacks: a result, a failure, and a More variant that
 * also carries a PackageListEntity, so a listener can treat a further page differently from a
 * fresh one.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

public interface IPackageListModel {

    interface GetPackageListListener {
        void onGetStorePackageList(PackageListEntity pPackageList);
        void onGetStorePackageListFail(DabaiError pError);
        void onGetStorePackageListMore(PackageListEntity pPackageList);

        void onGetEmergencyPackageList(PackageListEntity pPackageList);
        void onGetEmergencyPackageListFail(DabaiError pError);
        void onGetEmergencyPackageListMore(PackageListEntity pPackageList);

        void onGetSignedPackageList(PackageListEntity pPackageList);
        void onGetSignedPackageListFail(DabaiError pError);
        void onGetSignedPackageListMore(PackageListEntity pPackageList);

    }

    void getStorePackageList(int pCurPage);
    void getEmergencyPackageList(int pCurPage);
    void getSignedPackageList(int pCurPage);
}
