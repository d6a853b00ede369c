package com.lordevex.dabaisite.util.viewutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastOfJH {

    /**
     * Shows a short Toast; a null context (e.g. a detached fragment) shows nothing.
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
