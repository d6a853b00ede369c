/*
 * Holds one order id string, assigned by the constructor, in a public field.
 */
package com.lordevex.dabaisite.entity.event;

public class SelectProviderEvent {
    public String mOrderId;

    public SelectProviderEvent(String pOrderId) {
        mOrderId = pOrderId;
    }
}
