/*
 * Supplies the service type whose services are listed, and receives the first page, each further
 * page or the error; as a pull-to-refresh listener it also handles the list's pull gestures.
 */
package com.lordevex.dabaisite.activity.iview;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceListEntry;

/**
 * View of ServiceListPresenter.
 */
public interface IServiceNewListView extends PullToRefreshBase.OnRefreshListener<ListView> {
    String getServiceType();
    void onGetServiceListByType(ServiceListEntry serviceListEntry);
    void onGetServiceListMore(ServiceListEntry serviceListEntry);
    void onGetServiceListError(DabaiError error);
}
