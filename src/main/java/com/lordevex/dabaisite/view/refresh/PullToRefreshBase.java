package com.lordevex.dabaisite.view.refresh;

import android.view.View;

/**
 * The app's own pull-to-refresh type; PullToRefreshListView implements it over the handmark list.
 */
public interface PullToRefreshBase<T extends View> {

    interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
