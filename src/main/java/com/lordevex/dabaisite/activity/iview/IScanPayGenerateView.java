/*
 * Supplies the order id, then receives its generated pay code url or the error.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of ScanPayGeneratorPresenter.
 */
public interface IScanPayGenerateView {
    String getOrderId();
    void onScanPayGenerate(String codeUrl);
    void onScanPayGenerateError(DabaiError error);
}
