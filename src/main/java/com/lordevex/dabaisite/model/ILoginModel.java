/*
 * Login contract: login takes a login name, password and token, and the listener receives either a
 * DabaiOperator or a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;

public interface ILoginModel {

    interface OnLoginListener{
        void onLoginResult(DabaiOperator pDabaiOperator);
        void onLoginError(DabaiError pError);
    }

    void login(String pLoginName, String pPassword, String pXGToken);
}
