/*
 * Reads the installed package's versionName from PackageManager and falls back to the build-time
 * version name when the lookup fails or yields no name.
 */
package com.lordevex.dabaisite.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lordevex.dabaisite.BuildConfig;

/**
 * Information about the installed client.
 */
public class ClientInfo {

    /**
     * The package's versionName; BuildConfig.VERSION_NAME when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; the fallback below still gives the caller a version
            // name.
            AppLog.e("getAppVersion error:%s", e.getMessage());
        }
        return BuildConfig.VERSION_NAME;
    }
}
