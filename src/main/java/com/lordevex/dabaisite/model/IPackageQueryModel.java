/*
 * Contract for querying one package, either by receive id or by a search string with a site type.
 * A query mode is held through setQueryMode and getQueryMode.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;

public interface IPackageQueryModel {

    /**
     * Mode values for setQueryMode; they are plain ints, so any other int is also accepted by the
     * signature.
     */
    int QUERY_MODE_TAKE_ORDER = 0x01;
    int QUERY_MODE_CHECKOUT = 0X02;
    int QUERY_MODE_CHECKIN = 0X03;


    interface OnPackageQueryListener{
        void onQueryPackageInfo(PackageListItem pItem);
        void onQueryPackageInfoError(DabaiError pError);
    }

    void setQueryMode(int pMode);
    int getQueryMode();
    void queryPackageInfo(String pPkgReceiveId);

    void queryPackageInfo(String search, String siteType);
}
