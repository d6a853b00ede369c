/*
 * Asks the logout model to log out with this device's push token from XGPushConfig, and forwards
 * the model's success or error callback to the view unchanged.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.ILogoutView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.ILogoutModel;
import com.lordevex.dabaisite.model.impl.LogoutModel;
import com.tencent.android.tpush.XGPushConfig;

public class LogoutPresenter implements ILogoutModel.OnLogoutListener {
    ILogoutModel mModel ;
    ILogoutView mView ;
    Context mContext ;
    public LogoutPresenter(Context pContext, ILogoutView pView){
        mContext = pContext;
        mView = pView;
        // The model gets this presenter as its listener, so its results come back through onLogout
        // and onLogoutError.
        mModel = new LogoutModel(this);
    }

    public void logout(){
        mModel.logout(XGPushConfig.getToken(mContext));
    }

    @Override
    public void onLogout() {
        mView.onLogout();
    }

    @Override
    public void onLogoutError(DabaiError pError) {
        mView.onLogoutError(pError);
    }
}
