/*
 * Receives the main page information once loaded, or the error when loading fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.MainPageInfo;

/**
 * View of MainPagePresenter.
 */
public interface IMainPageView {
    void onGetMainPageInfo(MainPageInfo mainPageInfo);
    void onGetMainPageInfoError(DabaiError error);
}
