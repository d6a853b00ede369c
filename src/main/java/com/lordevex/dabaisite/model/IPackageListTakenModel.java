/*
 * Contract for a paged list of taken packages, filtered by a site type string and answered through
 * a result, an error or a More callback.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

public interface IPackageListTakenModel {

    /**
     * String constants whose names match the siteType parameter of getPackageListTaken.
     */
    String SITE_TYPE_SITE = "SITE";
    String SITE_TYPE_PERSON = "PERSON";

    interface GetPackageListTakenListener {
        void onGetPackageListTaken(PackageListEntity pPackageListEntity);
        void onGetPackageListTakenError(DabaiError error);
        void onGetPackageListTakenMore(PackageListEntity pPackageListEntity);
    }

    public void getPackageListTaken(int page, String siteType);
}
