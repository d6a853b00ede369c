/*
 * Receives the user center information once fetched, or the error when fetching fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserCenterEntity;

/**
 * View of UserCenterPresenter.
 */
public interface IUserCenterView {
    void onGetUserCenterInfo(UserCenterEntity userCenterEntity);
    void onGetUserCenterInfoError(DabaiError error);
}
