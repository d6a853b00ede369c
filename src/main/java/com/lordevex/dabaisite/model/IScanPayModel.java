/*
 * Contract for a scan payment: onScanPay sends phone, money, description and receive type, and the
 * listener gets an order id or a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IScanPayModel {

    interface OnScanPayListener {
        void onPaySuccess(String orderId);
        void onPayFail(DabaiError error);
    }

    void onScanPay(String pPhone, String pMoney, String pDesc, String pReceiveTypeId, String pUnused);
}
