// Stand-in for the Tencent XG push SDK's XGPushManager: no push service; registration succeeds at once.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushManager {

    private XGPushManager() {
    }

    /** Calls callback.onSuccess(token, 0) at once with the install's token. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void unregisterPush(Context context) {
    }
}
