/*
 * Receives the pages of a package search: the first page, each further page, or the failure; as a
 * pull-to-refresh listener it also handles the list's pull gestures.
 */
package com.lordevex.dabaisite.activity.iview;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;

/**
 * View of PackageListSearchPresenter.
 */
public interface IPackageListSearchView extends PullToRefreshBase.OnRefreshListener<ListView> {
    void onGetPackageListSearch(PackageListEntity packageListEntity);
    void onGetPackageListSearchMore(PackageListEntity packageListEntity);
    void onGetPackageListSearchFail(DabaiError error);
}
