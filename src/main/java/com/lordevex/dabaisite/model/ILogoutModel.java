/*
 * Logout contract keyed by a token, answered by onLogout or by onLogoutError with a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface ILogoutModel {

    interface OnLogoutListener{
        void onLogout();
        void onLogoutError(DabaiError pError);
    }

    void logout(String pXGToken);
}
