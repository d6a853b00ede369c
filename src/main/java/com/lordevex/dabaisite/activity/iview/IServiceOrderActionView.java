/*
 * Told whether a substitute payment succeeded, or given the error when it failed.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of ServiceOrderActionPresenter.
 */
public interface IServiceOrderActionView {
    void onSubstitutePaySuccess();
    void onSubstitutePayError(DabaiError error);
}
