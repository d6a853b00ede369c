/*
 * States a package moves through, each with a value code equal to the constant name and a Chinese
 * title.
 */
package com.lordevex.dabaisite.entity;

public enum PackageStatus {
    STORAGE("STORAGE", "已入库"),
    APPOINTMENT("APPOINTMENT", "已预约"),
    TAKEN("TAKEN", "已领单"),       // 派送中
    SIGNED("SIGNED", "已签收"),     // 派送完成
    READLY_TO_UNTREAD("READLY_TO_UNTREAD", "准备退回"),
    UNTREAD("UNTREAD", "已退回");

    private String mValue;
    private String mTitle;

    PackageStatus(String pValue, String pTitle) {
        mValue = pValue;
        mTitle = pTitle;
    }

    public String getValue() {
        return mValue;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Linear scan over the constants; getByValue("SIGNED") gives SIGNED, and an unknown or null
     * value gives null.
     */
    public static PackageStatus getByValue(String pValue) {
        for (PackageStatus t : values()) {
            if (t.getValue().equals(pValue)) {
                return t;
            }
        }
        return null;
    }
}
