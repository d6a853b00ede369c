/*
 * Supplies the entered user name and password, and receives the logged-in operator or the login
 * error.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;

/**
 * View of LoginPresenter.
 */
public interface ILoginView {
    String getUserName();
    String getPasswords();
    void onLoginResult(DabaiOperator dabaiOperator);
    void onLoginError(DabaiError error);
}
