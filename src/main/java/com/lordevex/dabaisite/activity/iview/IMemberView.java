/*
 * Receives a user's member information once loaded, or the error when loading fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserMemberInfo;

/**
 * View of MemberPresenter.
 */
public interface IMemberView {
    void onGetMemberInfo(UserMemberInfo userMemberInfo);
    void onGetMemberInfoError(DabaiError error);
}
