package com.lordevex.dabaisite.util.viewutil;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper; post(Runnable) runs the Runnable on the UI thread from any thread.
 */
public class UIThread extends Handler {

    private static UIThread sInstance;

    private UIThread() {
        super(Looper.getMainLooper());
    }

    /**
     * The single instance, created on first use.
     */
    public static synchronized UIThread getInstance() {
        if (sInstance == null) {
            sInstance = new UIThread();
        }
        return sInstance;
    }
}
