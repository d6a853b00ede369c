/*
 * Service order states, each pairing a code with a Chinese title. Lookups go in either direction
 * by linear scan and return null when nothing matches.
 */
package com.lordevex.dabaisite.entity;

public enum ServiceOrderStatus {
    APPOINTMENT("APPOINTMENT", "已预约"),
    TAKEN("TAKEN", "已领单"),
    WAITFORPAY("WAITFORPAY", "待支付"),
    PAID("PAID", "已支付");
    private final String mStatusCode;
    private final String mStatusString;

    ServiceOrderStatus(String pStatusCode, String pStatusString) {
        mStatusCode = pStatusCode;
        mStatusString = pStatusString;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getStatusString() {
        return mStatusString;
    }

    /**
     * Only four codes are known here, so getByCode("COMPLETE") gives null even though OrderStatus
     * defines it.
     */
    public static ServiceOrderStatus getByCode(String pStatusCode) {
        for (ServiceOrderStatus c : ServiceOrderStatus.values()) {
            if (c.mStatusCode.equals(pStatusCode)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Matches the display title exactly, e.g. getByStatusString("待支付") gives WAITFORPAY.
     */
    public static ServiceOrderStatus getByStatusString(String pStatusString) {
        for (ServiceOrderStatus c : ServiceOrderStatus.values()) {
            if (c.mStatusString.equals(pStatusString)) {
                return c;
            }
        }
        return null;
    }
}
