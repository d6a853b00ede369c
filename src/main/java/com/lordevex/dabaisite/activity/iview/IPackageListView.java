/*
 * Receives three package lists, in storage, signed and emergency, each through its own set of
 * three callbacks: one for the first page, one for each further page and one for failure. As a
 * pull-to-refresh listener it also handles the list's pull gestures.
 */
package com.lordevex.dabaisite.activity.iview;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

/**
 * View of PackageListPresenter.
 */
public interface IPackageListView extends PullToRefreshBase.OnRefreshListener<ListView> {
    void onGetStorePackageList(PackageListEntity packageListEntity);
    void onGetStorePackageListMore(PackageListEntity packageListEntity);
    void onGetStorePackageListFail(DabaiError error);
    void onGetSignedPackageList(PackageListEntity packageListEntity);
    void onGetSignedPackageListMore(PackageListEntity packageListEntity);
    void onGetSignedPackageListFail(DabaiError error);
    void onGetEmergencyPackageList(PackageListEntity packageListEntity);
    void onGetEmergencyPackageListMore(PackageListEntity packageListEntity);
    void onGetEmergencyPackageListFail(DabaiError error);
}
