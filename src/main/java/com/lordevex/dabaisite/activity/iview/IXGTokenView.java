/*
 * Told whether setting the XG token succeeded or failed.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of XGTokenPresenter.
 */
public interface IXGTokenView {
    void onSetXGToken();
    void onSetXGTokenError(DabaiError error);
}
