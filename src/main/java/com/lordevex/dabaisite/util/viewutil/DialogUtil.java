package com.lordevex.dabaisite.util.viewutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs with a "确定" button and an optional "取消" button.
 */
public class DialogUtil {

    /**
     * Shows the message with a "确定" button that only closes the dialog.
     */
    public static void showDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Shows the message with one "确定" button. The dialog cannot be cancelled with back, so the
     * listener is the only way out.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", okListener)
                .show();
    }

    /**
     * Shows the message with "确定" (okListener) and "取消" (cancelListener) buttons. Back cancels
     * the dialog without calling either listener.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
