/*
 * Supplies order number, validated order number and remarks, and receives the outcome of pay code
 * validation and of the gathering.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of F2FGatheringPresenter.
 */
public interface IF2FGatheringView {
    String getOrderNumber();
    String getValidOrderNumber();
    String getRemarks();
    void onValidatePayCodeSuccess(String payCode);
    void onValidatePayCodeError(DabaiError error);
    void onF2fGatheringSuccess();
    void onF2fGatheringError(DabaiError error);
}
