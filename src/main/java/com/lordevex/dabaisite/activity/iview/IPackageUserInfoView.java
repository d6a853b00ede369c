/*
 * Supplies the user info to save and is told whether the update succeeded or failed.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserInfo;

/**
 * View of PackageUserInfoPresenter.
 */
public interface IPackageUserInfoView {
    UserInfo getUserInfo();
    void onUserInfoUpdated();
    void onUserInfoUpdateError(DabaiError error);
}
