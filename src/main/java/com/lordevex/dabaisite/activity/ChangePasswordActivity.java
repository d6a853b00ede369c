/*
 * Password change screen acting as the view for PasswordPresenter: on confirm the presenter reads
 * the old, new and confirmation texts through the getters and reports back through
 * onPasswordChanged or onPasswordChangeError.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IPasswordView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.presenter.PasswordPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

public class ChangePasswordActivity extends BaseActivity implements IPasswordView {
    @Bind(R.id.change_pwd_oldPasswordTxt)         EditText mOldPasswordTxt;
    @Bind(R.id.change_pwd_newPasswordTxt)         EditText mNewPasswordTxt;
    @Bind(R.id.change_pwd_newPasswordConfirmTxt)  EditText mNewPasswordConfirmTxt;
    
    PasswordPresenter mPasswordPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        setToolBarTitle("修改密码");
        setToolBarCloseOnNevigationClick(true);

        // Created after binding, so the getters it calls find the fields set.
        mPasswordPresenter = new PasswordPresenter(this, this);
    }

    @OnClick(R.id.change_pwd_confirmBtn)
    public void onClick(View pView) {
        switch ( pView.getId() ) {
            case R.id.change_pwd_confirmBtn:
                // The overlay is shown only when changePassword returns true; on false nothing is
                // shown, so no callback has to hide it.
                if ( mPasswordPresenter.changePassword() ) {
                    showLoading();
                }
                break;
        }
    }

    @Override
    public String getOldPassword() {
        return mOldPasswordTxt.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return mNewPasswordTxt.getText().toString();
    }

    @Override
    public String getNewPasswordConfirm() {
        return mNewPasswordConfirmTxt.getText().toString();
    }

    @Override
    public void onPasswordChanged() {
        // Both callbacks remove the overlay first so it does not stay over the screen; on success
        // the screen also closes, while on error it stays open for another try with the
        // presenter's message shown.
        hiddenLoading();
        ToastOfJH.showToast(this, "密码修改成功");
        finish();
    }

    @Override
    public void onPasswordChangeError(DabaiError pError) {
        hiddenLoading();
        ToastOfJH.showToast(this, pError.message);
    }
}
