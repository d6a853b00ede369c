/*
 * Validates the old, new and confirmation passwords read from an IPasswordView and, if they pass,
 * posts a reset-password request whose result goes back to the same view. The checks run in a
 * fixed order, and only the first failure is shown, as a toast through mContext. changePassword's
 * boolean says whether a request was sent at all, not whether the change succeeded. That outcome
 * arrives later through onPasswordChanged or onPasswordChangeError.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IPasswordView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import java.util.HashMap;

public class PasswordPresenter extends BaseModelPresenter {

    /**
     * 修改密码
     */
    private static final String URL_CHANGE_PASSWORD = getBaseUrl() + "/responser/resetPassword";

    Context mContext;
    IPasswordView mPasswordView;

    public PasswordPresenter(Context pContext, IPasswordView pPasswordView) {
        mContext = pContext;
        mPasswordView = pPasswordView;
    }

    /**
     * Returns true only when every check passes and the request has been handed to VolleyUtil.
     * Each failing branch shows one toast and falls through to return false.
     */
    public boolean changePassword() {

        final String lOldPassword = mPasswordView.getOldPassword();
        final String lNewPassword = mPasswordView.getNewPassword();
        final String lNewPasswordConfirm = mPasswordView.getNewPasswordConfirm();

        if (StringUtils.isBlank(lOldPassword)) {
            ToastOfJH.showToast(mContext, "请输入原密码");

        } else if (StringUtils.isBlank(lNewPassword)) {
            ToastOfJH.showToast(mContext, "请输入新密码");       

        } else if (lNewPassword.length() < 6) {
            ToastOfJH.showToast(mContext, "输入的密码位数不能小于6位");  

        } else if (StringUtils.isBlank(lNewPasswordConfirm)) {
            ToastOfJH.showToast(mContext, "请再次输入新密码");       

        } else if (!lNewPassword.equals(lNewPasswordConfirm)) {
            ToastOfJH.showToast(mContext, "输入的新密码不一致");
        } else {

            HashMap<String, String> lParams = new HashMap<>();
            // Both passwords go through StringUtils.MD5 before they are put in the params, so the
            // server receives those values rather than the typed text.
            lParams.put("oldPassword", StringUtils.MD5(lOldPassword));
            lParams.put("newPassword", StringUtils.MD5(lNewPassword));
            BasePostRequest request = new BasePostRequest(URL_CHANGE_PASSWORD,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Failures the server reports are caught by the inherited hasError and
                            // passed on with the error getError then yields. Transport failures go
                            // to the error listener below instead.
                            if (hasError(response)) {
                                mPasswordView.onPasswordChangeError(getError());

                            } else {

                                mPasswordView.onPasswordChanged();

                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mPasswordView.onPasswordChangeError(DabaiError.getNetworkError(error));
                        }
                    }, lParams);

            VolleyUtil.syncRequest(request);

            return true;
        }

        return false;
    }
}
