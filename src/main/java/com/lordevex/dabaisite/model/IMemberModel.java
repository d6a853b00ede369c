/*
 * Contract for looking up a member by mobile number, returning UserMemberInfo or a DabaiError
 * through OnGetMemberInfoListener.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserMemberInfo;

public interface IMemberModel {

    interface OnGetMemberInfoListener{
        void onGetMemberInfo(UserMemberInfo pMemberInfo);
        void onGetMemberInfoError(DabaiError pError);
    }

    void getMemberInfo(String pMobile);
}
