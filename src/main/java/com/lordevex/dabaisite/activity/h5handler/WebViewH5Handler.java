package com.lordevex.dabaisite.activity.h5handler;

import android.content.Context;

import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;

/**
 * Carries out what a web page asks of the app: a scan-pay request shows the order's pay code.
 */
public class WebViewH5Handler {

    private Context mContext;

    public WebViewH5Handler(Context pContext) {
        mContext = pContext;
    }

    public void handle(ServiceOrderScanPayEvent pEvent) {
        new ServiceOrderScanPayHandler(mContext).handle(pEvent);
    }
}
