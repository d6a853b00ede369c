/*
 * Deprecated set of order states, each pairing the code used as data with a Chinese display title.
 * The two static lookups scan the constants in declaration order and return the first match, or
 * null when nothing matches.
 */
package com.lordevex.dabaisite.entity;

/**
 * @deprecated use {@link ServiceOrderStatus}
 */
@Deprecated
public enum OrderStatus {
    DABAIAPPOINT("DABAIAPPOINT",       "大白预约"),
    APPOINTANDPAY("APPOINTANDPAY",     "预约已支付"),
    SERVICERAPPOINT("SERVICERAPPOINT", "服务商预约"),
    SERVICECOMPLETE("SERVICECOMPLETE", "服务完成"),
    WAITFORPAY("WAITFORPAY",           "待支付"),
    PAID("PAID",                       "已支付"),
    MERCHANT_RECEIVE("MERCHANT_RECEIVE","商家已收款"),
    PAD_FAIL("PAD_FAIL",               "支付失败"),
    CANCEL("CANCEL",                   "已取消"),
    COMPLETE("COMPLETE",               "已完成"),
    REFUND("REFUND",                   "已退款");

    private final String mStatusCode;
    private final String mStatusString;

    OrderStatus(String pStatusCode, String pStatusString) {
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
     * Exact, case-sensitive match; getByCode("PAID") gives PAID, while an unknown or null code
     * gives null rather than an exception.
     */
    public static OrderStatus getByCode(String pStatusCode) {
        for (OrderStatus c : OrderStatus.values()) {
            if (c.mStatusCode.equals(pStatusCode)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Reverse lookup from the display title, e.g. "已退款" gives REFUND.
     */
    public static OrderStatus getByStatusString(String pStatusString) {
        for (OrderStatus c : OrderStatus.values()) {
            if (c.mStatusString.equals(pStatusString)) {
                return c;
            }
        }
        return null;
    }
}
