/*
 * Supplies the old password, the new one and its confirmation, and is told whether the change
 * succeeded.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of PasswordPresenter.
 */
public interface IPasswordView {
    String getOldPassword();
    String getNewPassword();
    String getNewPasswordConfirm();
    void onPasswordChanged();
    void onPasswordChangeError(DabaiError error);
}
