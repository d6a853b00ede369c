/*
 * Checks the login form and passes the credentials, plus the device's push token from
 * XGPushConfig, to the login model. The model reports back through the OnLoginListener callbacks,
 * which are forwarded unchanged to the view.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.ILoginView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.model.ILoginModel;
import com.lordevex.dabaisite.model.impl.LoginModel;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.tencent.android.tpush.XGPushConfig;

public class LoginPresenter implements ILoginModel.OnLoginListener{

	ILoginModel mLoginModel ;
	ILoginView mLoginView ;
	Context mContext ;
	public LoginPresenter(Context pContext, ILoginView pLoginView){
		mContext = pContext;
		mLoginView = pLoginView;
		// The model receives this presenter as its listener, so its results come back through
		// onLoginResult and onLoginError.
		mLoginModel= new LoginModel(this);
	}


	/**
	 * 登录
	 */
	public void login(){
		String username = mLoginView.getUserName();
		String passwords = mLoginView.getPasswords();

		// Checks run in order: account, password present, password length. The first failure shows
		// a toast and nothing is sent.
		if (StringUtils.isBlank(username)){
			ToastOfJH.showToast(mContext,"请输入账号");
			return;
		}

		if (StringUtils.isBlank(passwords)){
			ToastOfJH.showToast(mContext,"请输入密码");
			return;
		}
		// Example: "12345" (5 characters) is rejected; "123456" is sent.
		if (passwords.length() < 6){
			ToastOfJH.showToast(mContext,"输入的密码位数不能小于6位");
		}else{
			mLoginModel.login(username,passwords, XGPushConfig.getToken(mContext));
		}
	}


	@Override
	public void onLoginResult(DabaiOperator pUser) {
		mLoginView.onLoginResult(pUser);
	}

	@Override
	public void onLoginError(DabaiError pError) {
		mLoginView.onLoginError(pError);
	}
}
