/*
 * Ways a package can be checked in, each with a server-side value and a display title; getByValue
 * maps a value back to its constant.
 */
package com.lordevex.dabaisite.entity;

/**
 * 包裹入库类型
 */
public enum PackageCheckinType {
    BLIND_CHECKIN("FIRST_STORAGE", "盲送入库"),
    BLIND_FAIL_CHECKIN("DELIVER_FAIL_STORAGE", "盲送派送失败入库"),
    NORMAL_CHECKIN("SELF_PUCKUP_STORAGE", "自提入库"),
    RETURN_CHECKIN("BACK_STORAGE", "退回快递");
    private String mValue;
    private String mTitle;
    PackageCheckinType(String pValue, String pTitle) {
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
     * Matches the value, not the constant name: "BACK_STORAGE" gives RETURN_CHECKIN, but
     * "NORMAL_CHECKIN" gives null.
     */
    public static PackageCheckinType getByValue(String pValue) {
        for (PackageCheckinType t : values()) {
            if (t.getValue().equals(pValue)) {
                return t;
            }
        }
        return null;
    }
}
