// Stand-in for the Tencent XG push SDK's XGPushConfig: no push service; a per-install token is kept locally.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class XGPushConfig {

    static final String PREFS = "xg_stub";
    private static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    /** The device token: a random UUID made once per install and kept in SharedPreferences "xg_stub". */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
