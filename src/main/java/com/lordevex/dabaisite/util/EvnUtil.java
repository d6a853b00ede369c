/*
 * Gives a view a long-press handler that opens a dialog prefilled with the saved server address.
 * Confirming stores the trimmed text through AppSetting and shows a toast saying it takes effect
 * after a restart. Cancelling leaves the setting unchanged.
 */
package com.lordevex.dabaisite.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

/**
 * 测试环境切换：长按登录按钮可修改服务器地址。
 */
public class EvnUtil {

    public static void setUpTestEvnView(final Context pContext, View pView) {
        pView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final EditText lUrlText = new EditText(pContext);
                lUrlText.setText(AppSetting.getInstance().getServerUrl());
                new AlertDialog.Builder(pContext).setTitle("服务器地址").setView(lUrlText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Whatever was typed is stored after trimming; the text is not
                                // checked to be an address.
                                AppSetting.getInstance().setServerUrl(lUrlText.getText().toString().trim());
                                // The models keep the address that they were first used with.
                                ToastOfJH.showToast(pContext, "服务器地址已保存，重新启动应用后生效");
                            }
                        }).setNegativeButton("取消", null).show();
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }
}
