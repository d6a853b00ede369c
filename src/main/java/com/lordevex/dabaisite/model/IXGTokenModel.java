/*
 * Contract for sending a token to the server, answered by onSetXGToken or onSetXGTokenError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IXGTokenModel {

    interface OnXGTokenListener{
        void onSetXGToken();
        void onSetXGTokenError(DabaiError pError);
    }

    void setXGToken(String pXGToken);
}
