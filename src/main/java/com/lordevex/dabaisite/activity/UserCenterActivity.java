/*
 * Shows the logged-in operator's profile and the app version, loads the invitation code from the
 * server, and offers logout and password change. Provider, name and phone come from AppSetting's
 * cached login user when the screen is created, while the invitation code arrives later through
 * onGetUserCenterInfo. Logout goes through LogoutPresenter, and only its success callback,
 * onLogout, clears the cached user, unregisters from push, opens the login screen and broadcasts
 * "finish"; failures only show a toast.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.ILogoutView;
import com.lordevex.dabaisite.activity.iview.IUserCenterView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.entity.UserCenterEntity;
import com.lordevex.dabaisite.presenter.LogoutPresenter;
import com.lordevex.dabaisite.presenter.UserCenterPresenter;
import com.lordevex.dabaisite.util.ClientInfo;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.tencent.android.tpush.XGPushManager;

/**
 * Class: UserCenterActivity
 * Desc: 用户中心
 */
public class UserCenterActivity extends BaseActivity implements ILogoutView, IUserCenterView {

    UserCenterPresenter mUserCenterPresenter;

    @Bind(R.id.user_center_providerTxt)
    TextView mProviderNameTxt;
    @Bind(R.id.user_center_userNameTxt)
    TextView mUserNameTxt;
    @Bind(R.id.user_center_userPhoneTxt)
    TextView mUserPhoneTxt;
    @Bind(R.id.user_center_curVerTxt)
    TextView mCurVerTxt;
    @Bind(R.id.user_center_invitationCodeTxt)
    TextView mInvitationCodeTxt;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_center);
        // Must run before any setText below, since the bound TextViews are null until then.
        ButterKnife.bind(this);

        setToolBarTitle("个人中心");
        setToolBarCloseOnNevigationClick(true);

        // Requires a logged-in user; a null result here fails on the next line.
        DabaiOperator user = AppSetting.getInstance().getLoginUser();
        mProviderNameTxt.setText(user.providerName);
        mUserNameTxt.setText(user.operatorName);
        mUserPhoneTxt.setText(user.operatorPhone);
        mCurVerTxt.setText(ClientInfo.getAppVersion(this));

        mUserCenterPresenter = new UserCenterPresenter(this);
        mUserCenterPresenter.getUserCenterInfo();
    }

    /**
     * ButterKnife wires both buttons to this one method, and the switch routes by view id.
     */
    @OnClick({R.id.user_center_logoutBtn, R.id.user_center_changePasswordBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_logoutBtn:
                // A new presenter is made for each tap; its result comes back through onLogout or
                // onLogoutError on this activity.
                new LogoutPresenter(this, this).logout();
                break;
            case R.id.user_center_changePasswordBtn:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    public void onLogout() {
        // The cached user is cleared before the login screen opens, so that screen starts without
        // the old session.
        AppSetting.getInstance().cleanUserCache();
        XGPushManager.unregisterPush(this);
        startActivity(new Intent(this, LoginActivity.class));
        // Sent as an application-wide broadcast with the action "finish", so any receiver
        // registered for that action can close its screen; this method does not call finish
        // itself.
        getApplication().sendBroadcast(new Intent("finish"));
    }

    @Override
    public void onLogoutError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onGetUserCenterInfo(UserCenterEntity pInfo) {
        mInvitationCodeTxt.setText(pInfo.invitationCode);
    }

    @Override
    public void onGetUserCenterInfoError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }
}
