/*
 * Holds one pay order id string, given to the constructor, in a public field.
 */
package com.lordevex.dabaisite.entity.event;

public class ServiceOrderScanPayEvent {
    public String mPayOrderId; //orderid

    public ServiceOrderScanPayEvent(String pPayOrderId) {
        mPayOrderId = pPayOrderId;
    }
}
