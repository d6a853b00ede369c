package com.lordevex.dabaisite.util;

import android.os.Environment;

/**
 * Device and input checks.
 */
public class AndroidTools {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * True when the express id is not empty and holds only letters and digits.
     */
    public static boolean isCorrectExpressId(String expressId) {
        return expressId != null && expressId.matches("^[A-Za-z0-9]+$");
    }

    /**
     * The express id with every character other than letters and digits removed; null gives "".
     */
    public static String getCorrectExpressId(String expressId) {
        if (expressId == null) {
            return "";
        }
        return expressId.replaceAll("[^A-Za-z0-9]", "");
    }
}
