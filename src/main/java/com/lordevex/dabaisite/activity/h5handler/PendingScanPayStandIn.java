package com.lordevex.dabaisite.activity.h5handler;

import android.content.Context;

import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;

// Build stand-in until the pay issue's ServiceOrderScanPayHandler lands: delete this file then.
class ServiceOrderScanPayHandler {
    ServiceOrderScanPayHandler(Context pContext) {
    }

    void handle(ServiceOrderScanPayEvent pEvent) {
    }
}
