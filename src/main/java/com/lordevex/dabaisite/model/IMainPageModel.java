/*
 * Contract for loading the main page summary as a MainPageInfo, with a DabaiError callback when
 * the request fails.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.MainPageInfo;

public interface IMainPageModel {

    interface OnMainPageListener{
        void onGetMainPageInfo(MainPageInfo pInfo);
        void onGetMainPageInfoError(DabaiError pError);
    }

    void getMainPageInfo();
}
