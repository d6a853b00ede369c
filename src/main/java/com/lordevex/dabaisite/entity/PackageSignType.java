/*
 * Who signed for a package, the recipient or someone else, each with the value used as data;
 * getByValue("OTHER_SIGN") returns OTHER and unknown values return null.
 */
package com.lordevex.dabaisite.entity;

/**
 * 签收类型
 */
public enum PackageSignType {
    SELF("SELF_SIGN"),
    OTHER("OTHER_SIGN");

    private String mValue;

    PackageSignType(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }

    public static PackageSignType getByValue(String pValue) {
        for (PackageSignType t : values()) {
            if (t.getValue().equals(pValue)) {
                return t;
            }
        }
        return null;
    }
}
