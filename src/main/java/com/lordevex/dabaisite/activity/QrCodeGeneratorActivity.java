/*
 * Shows a QR code built from a string passed in the intent, and makes leaving the screen go
 * through a confirmation dialog. showQrCode starts it with the content under PARAM_CONTENT. init
 * then checks the content, renders the code to a file and loads that file into the image view.
 * Both the toolbar navigation button and the back key end up in onBackPressed.
 */
package com.lordevex.dabaisite.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.zbar.lib.util.QRCodeUtil;

import java.io.File;

/**
 * 根据传入的内容生成二维码并显示，供客户扫码支付。
 */
public class QrCodeGeneratorActivity extends BaseActivity {
    public static final String PARAM_CONTENT = "CONTENT";

    String mContent;

    @Bind(R.id.qrcode_receipt_qrCodeImageView)
    ImageView mQrCodeImageView;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode_generator);
        init();
    }

    private void init() {

        mContent = getIntent().getStringExtra(PARAM_CONTENT);

        // Blank or missing content shows a toast naming the missing extra and finishes without
        // binding views or drawing anything.
        if (StringUtils.isBlank(mContent)) {
            ToastOfJH.showToast(this, "缺少参数：" + PARAM_CONTENT);
            finish();
        } else {
            ButterKnife.bind(this);
            setToolBarTitle("请求支付");
            getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    onBackPressed();
                }
            });
            // Each run writes a new file, named by AppSetting.IMAGE_ROOT followed by the current
            // millisecond count.
            String localImagePath = AppSetting.IMAGE_ROOT + System.currentTimeMillis();
            // The code is drawn at 300 by 300. The view is only updated when createQRImage reports
            // success; otherwise a toast reports the error and the image stays empty.
            if (QRCodeUtil.createQRImage(mContent, 300, 300, null, localImagePath)) {
                mQrCodeImageView.setImageURI(Uri.fromFile(new File(localImagePath)));
            } else {
                ToastOfJH.showToast(this, "二维码生成出错。");
            }
        }
    }

    /**
     * 返回前先确认客户已经完成支付。
     */
    @Override
    public void onBackPressed() {
        // The first listener closes the activity; the second returns without doing anything, so
        // the screen stays open. super.onBackPressed is never called, so the first listener is the
        // only way this method closes the screen.
        DialogUtil.showDialog(this, "请确保客户已经当面支付完成。",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
    }


    public static void showQrCode(Context pContext, String pContent){
        Intent intent = new Intent(pContext, QrCodeGeneratorActivity.class);
        intent.putExtra(PARAM_CONTENT, pContent);
        pContext.startActivity(intent);
    }
}
