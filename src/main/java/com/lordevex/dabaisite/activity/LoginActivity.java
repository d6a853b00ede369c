/*
 * Login screen that sends the typed credentials through LoginPresenter and moves to MainActivity
 * on success. If AppSetting already reports a login, it goes straight to MainActivity as soon as
 * it is created. A successful login stores the returned operator in AppSetting before starting
 * MainActivity. Errors are shown as a toast.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.ILoginView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.presenter.LoginPresenter;
import com.lordevex.dabaisite.util.EvnUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

/**
 * 登录页面
 * <p/>
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    EditText loginNameView;
    EditText passwordView;
    Button mLoginBtn;

    LoginPresenter mLoginPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        loginNameView = (EditText) findViewById(R.id.login_loginname);
        passwordView = (EditText) findViewById(R.id.login_password);
        mLoginBtn = (Button) findViewById(R.id.login_loginBtn);
        mLoginPresenter = new LoginPresenter(this, this);

        EvnUtil.setUpTestEvnView(this, mLoginBtn);


        setTitleTv("大白商家登录");
        setToolBarTitle("");
        setToolBarCloseOnNevigationClick(false);

        // Runs after the views and presenter are set up; when a login already exists, this
        // activity finishes immediately and the login form is never used.
        autoLogin();

    }

    private void autoLogin() {
        //判断是否已经登陆，已登陆直接跳过登陆界面
        if (AppSetting.getInstance().isLogin()) {
            this.startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


    /**
     * Takes a View argument so the login button's layout can name it as the click handler. The
     * presenter reads the name and password back through the getters below.
     */
    public void onClickLoginBtn(View pView) {
        mLoginPresenter.login();
    }

    @Override
    public String getUserName() {
        return loginNameView.getText().toString();
    }

    @Override
    public String getPasswords() {
        return passwordView.getText().toString();
    }

    @Override
    public void onLoginResult(DabaiOperator pUser) {
        // The user is stored before MainActivity starts, because MainActivity's login check reads
        // the login user from AppSetting and returns to the login screen when it is null.
        AppSetting.getInstance().setLoginUser(pUser);
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    public void onLoginError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }


}
