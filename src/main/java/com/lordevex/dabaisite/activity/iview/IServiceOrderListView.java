/*
 * Supplies the order type to list and receives the first page of service orders, each further page
 * or the error; as a pull-to-refresh listener it also handles the list's pull gestures.
 */
package com.lordevex.dabaisite.activity.iview;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceOrderList;

/**
 * View of ServiceOrderListPresenter.
 */
public interface IServiceOrderListView extends PullToRefreshBase.OnRefreshListener<ListView> {
    String getOrderType();
    void onGetServiceOrderList(ServiceOrderList serviceOrderList);
    void onGetServiceOrderMore(ServiceOrderList serviceOrderList);
    void onGetServiceOrderListError(DabaiError error);
}
