/*
 * Supplies phone, receive type, amount and description of a scan payment, and receives the new
 * order id or the error.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of ScanPayPresenter.
 */
public interface IScanInfoView {
    String getPhone();
    String getRecevieType();
    String getMoney();
    String getDesc();
    void onScanPaySuccess(String orderId);
    void onScanPayFail(DabaiError error);
}
