/*
 * Receives the site system configuration once it is fetched, or the error if fetching fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiSiteSysConfig;

/**
 * View of GetSiteSysConfigPresenter.
 */
public interface IGetSiteSysConfigView {
    void onGetSiteSysConfig(DabaiSiteSysConfig dabaiSiteSysConfig);
    void onGetSiteSysConfigError(DabaiError error);
}
