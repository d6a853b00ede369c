/*
 * Asks UpdateModel for the latest version and compares its versionCode with this build's. A higher
 * code shows a dialog whose confirm button opens the download URL with an ACTION_VIEW intent. The
 * flag stored by each check decides whether the "already newest" and failure outcomes are shown or
 * stay silent.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lordevex.dabaisite.BuildConfig;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Version;
import com.lordevex.dabaisite.model.IUpdateModel;
import com.lordevex.dabaisite.model.impl.UpdateModel;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

/**
 * Offers a newer version than this build's in a dialog; its download opens in the browser.
 */
public class UpdatePresenter implements IUpdateModel.CheckListener {
    Context mContext;
    IUpdateModel mModel;
    /**
     * Written on every check and read in the callbacks, so when checks overlap the most recent
     * caller's choice applies.
     */
    boolean mShowWhenNewest;

    public UpdatePresenter(Context pContext) {
        mContext = pContext;
        mModel = new UpdateModel(this);
    }

    /**
     * @param pShowWhenNewest tell the user when this build is already the newest
     */
    public void checkAppVesion(boolean pShowWhenNewest) {
        mShowWhenNewest = pShowWhenNewest;
        mModel.checkAppVersion();
    }

    @Override
    public void onCheckResponse(final Version pVersion) {
        // Only a strictly higher code prompts. A server code of 12 against a build code of 12
        // counts as newest, and so does a null version.
        if (pVersion != null && pVersion.versionCode > BuildConfig.VERSION_CODE) {
            DialogUtil.showDialog(mContext, "发现新版本 " + pVersion.versionName + "，是否更新？\n" + pVersion.description,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pVersion.downloadUrl)));
                        }
                    }, null);
        } else if (mShowWhenNewest) {
            ToastOfJH.showToast(mContext, "已是最新版本");
        }
    }

    @Override
    public void onCheckFail(DabaiError pError) {
        // A silent check, one started with false, fails without telling the user.
        if (mShowWhenNewest) {
            ToastOfJH.showToast(mContext, pError.message);
        }
    }
}
