/*
 * Turns a scan-pay event into a QR code on screen. handle stores the event's order id and starts a
 * ScanPayGeneratorPresenter with this object as its view, which answers through one of the two
 * callbacks. On success the code url is shown by QrCodeGeneratorActivity and a
 * ScanPayCodeGeneratedEvent is posted on the default EventBus; on failure the error message is
 * shown as a toast.
 */
package com.lordevex.dabaisite.activity.h5handler;

import android.content.Context;

import com.lordevex.dabaisite.activity.QrCodeGeneratorActivity;
import com.lordevex.dabaisite.activity.iview.IScanPayGenerateView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;
import com.lordevex.dabaisite.presenter.ScanPayGeneratorPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

/**
 * Gets an order's pay code url (WeChat) and shows it as a QR code.
 */
public class ServiceOrderScanPayHandler implements IScanPayGenerateView {

    private Context mContext;
    private String mOrderId;

    public ServiceOrderScanPayHandler(Context pContext) {
        mContext = pContext;
    }

    public void handle(ServiceOrderScanPayEvent pEvent) {
        // Stored before the presenter is created, so getOrderId already returns this order's id.
        mOrderId = pEvent.mPayOrderId;
        new ScanPayGeneratorPresenter(this).generateScanPayUrl();
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void onScanPayGenerate(String pCodeUrl) {
        QrCodeGeneratorActivity.showQrCode(mContext, pCodeUrl);
        EventBus.getDefault().post(new ScanPayCodeGeneratedEvent());
    }

    @Override
    public void onScanPayGenerateError(DabaiError pError) {
        ToastOfJH.showToast(mContext, pError.message);
    }

    /**
     * Empty marker event posted right after the QR code screen is opened.
     */
    public static class ScanPayCodeGeneratedEvent {
    }
}
