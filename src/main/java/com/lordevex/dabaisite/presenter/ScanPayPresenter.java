/*
 * Forwards a scan-pay request from the screen to a ScanPayModel and relays the outcome back to an
 * IScanInfoView: success with the order id, or failure with the error. The presenter becomes the
 * model's listener in the constructor.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IScanInfoView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IScanPayModel;
import com.lordevex.dabaisite.model.impl.ScanPayModel;

public class ScanPayPresenter implements IScanPayModel.OnScanPayListener {

    private Context mContext;
    private IScanPayModel iScanPayModel;
    private IScanInfoView iScanInfoView;

    public void scanPay(String phone, String money, String desc,
            String type) {
        // This entry point always passes an empty string as the fifth argument.
        iScanPayModel.onScanPay(phone, money, desc, type,"");
    }

    public ScanPayPresenter(IScanInfoView iScanInfoView, Context context) {
        this.mContext = context;
        this.iScanInfoView = iScanInfoView;
        iScanPayModel = new ScanPayModel(this);
    }

    @Override
    public void onPaySuccess(String pOrderId) {
        iScanInfoView.onScanPaySuccess(pOrderId);
    }

    @Override
    public void onPayFail(DabaiError error) {
        iScanInfoView.onScanPayFail(error);
    }

}
