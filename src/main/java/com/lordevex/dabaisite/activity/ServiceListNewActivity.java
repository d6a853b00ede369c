/*
 * Lists service orders of one service type, with pull-to-refresh, paging when the user scrolls to
 * the end, and a total record count. The current type arrives as a ServiceTypeSwitchEvent, posted
 * either from createActivityView for the type in the intent or from ServiceTypeSwitcherDialog. Its
 * handler stores the type, which the view exposes through getServiceType, and asks the presenter
 * for the first page. Results come back through onGetServiceListByType, which replaces the rows,
 * or onGetServiceListMore, which appends them; mLoadingMore blocks a further page request until
 * the previous one has answered. Tapping a row hands the type and item to the order-detail
 * presenter.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.ServiceListNewAdapter;
import com.lordevex.dabaisite.activity.iview.IServiceNewListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.entity.ServiceListEntry;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.ServiceType;
import com.lordevex.dabaisite.entity.event.ServiceListRefreshEvent;
import com.lordevex.dabaisite.presenter.ServiceListPresenter;
import com.lordevex.dabaisite.presenter.ShowServiceOrderDetailPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.lordevex.dabaisite.view.ServiceTypeSwitcherDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

public class ServiceListNewActivity extends BaseActivity implements IServiceNewListView {
    /**
     * Intent extra key for the ServiceType to show; SelectServiceTypeActivity puts it.
     */
    public static final String PARAM_SERVICE_TYPE = "SERVICE_TYPE";

    @Bind(R.id.service_list_result_lv)
    PullToRefreshListView mServiceListView;
    @Bind(R.id.service_list_serviceTypeSwitcher)
    TextView mServiceTypeSwitcher;
    @Bind(R.id.service_list_listCountTxt)
    TextView mCountTxt;

    ServiceListNewAdapter mServiceListAdapter;
    /**
     * Wraps the list adapter; getNextPageWithHeader supplies the argument for each next-page
     * request.
     */
    Pager mPager;
    boolean mLoadingMore; // a next page is on its way

    ServiceType mServiceType;

    ServiceListPresenter mServiceListPresenter;
    ShowServiceOrderDetailPresenter mShowServiceOrderDetailPresenter;


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_list_new);
        init();
        // Registering after init means the onEvent handlers find bound views and created
        // presenters.
        EventBus.getDefault().register(this);

        ServiceType serviceType = (ServiceType) getIntent().getSerializableExtra(PARAM_SERVICE_TYPE);
        if (serviceType != null) {
            // Default EventBus delivery runs on the posting thread, so this activity's own onEvent
            // runs right away and starts the first load; other subscribers to the event receive it
            // too.
            EventBus.getDefault().post(new ServiceTypeSwitcherDialog.ServiceTypeSwitchEvent(serviceType));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        initToolbar();
        ButterKnife.bind(this);
        mServiceTypeSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServiceTypeSwitcherDialog(mActivity).show();
            }
        });
        mServiceListPresenter = new ServiceListPresenter(this);
        mShowServiceOrderDetailPresenter = new ShowServiceOrderDetailPresenter(this);
        mServiceListAdapter = new ServiceListNewAdapter(this);
        mPager = new Pager(mServiceListAdapter);
        mServiceListView.setAdapter(mServiceListAdapter);
        mServiceListView.setEmptyView(findViewById(R.id.empty_view));
        mServiceListView.setOnRefreshListener(this);
        mServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header
                ServiceNewItem serviceNewItem = mServiceListAdapter.getItem(position - 1);
                mShowServiceOrderDetailPresenter.showServiceOrderDetail(mServiceType, serviceNewItem);
            }
        });
        mServiceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only once scrolling has stopped with the last item visible;
                    // mLoadingMore stays true until onGetServiceListMore or onGetServiceListError
                    // clears it, so repeated idle states at the bottom send one request.
                    if (!mLoadingMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                        mServiceListAdapter.showIndeterminateProgress(true);
                        mLoadingMore = true;
                        mServiceListPresenter.getServiceListByType(mPager.getNextPageWithHeader());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initToolbar() {
        setToolBarTitle("服务列表");
        setToolBarCloseOnNevigationClick(true);
    }

    public void onEvent(ServiceTypeSwitcherDialog.ServiceTypeSwitchEvent pEvent) {
        mServiceType = pEvent.mServiceType;
        // String.valueOf shows a null serviceName as the text "null" instead of throwing.
        mServiceTypeSwitcher.setText(String.valueOf(mServiceType.serviceName));
        // The same first-page load that pull-to-refresh triggers, now for the newly set type.
        mServiceListPresenter.getServiceListByType();
    }

    public void onEvent(ServiceListRefreshEvent pEvent) {
        // The argument is null because onRefresh ignores it.
        onRefresh(null);
    }

    @Override
    public String getServiceType() {
        // Requires a ServiceTypeSwitchEvent to have set mServiceType first; before that this
        // throws NullPointerException.
        return mServiceType.serviceCode;
    }

    @Override
    public void onGetServiceListByType(ServiceListEntry pServiceList) {
        // The refresh spinner and footer progress are stopped even for a null result; rows and
        // count change only when a record list came back.
        mServiceListView.onRefreshComplete();
        mServiceListAdapter.showIndeterminateProgress(false);
        if (pServiceList != null && pServiceList.recordList != null) {
            mServiceListAdapter.clear();
            mServiceListAdapter.replaceAll(pServiceList.recordList);
            mCountTxt.setText(String.valueOf(pServiceList.totalCount));
        }
    }

    @Override
    public void onGetServiceListMore(ServiceListEntry pServiceList) {
        mServiceListAdapter.showIndeterminateProgress(false);
        // Clearing the flag lets the next scroll to the bottom request another page.
        mLoadingMore = false;
        if (pServiceList != null && pServiceList.recordList != null) {
            mServiceListAdapter.addAll(pServiceList.recordList);
        }
    }

    @Override
    public void onGetServiceListError(DabaiError pError) {
        // Resets both refresh and paging state, so either kind of request can be retried after a
        // failure.
        mServiceListView.onRefreshComplete();
        mServiceListAdapter.showIndeterminateProgress(false);
        mLoadingMore = false;
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reloads from the first page; mLoadingMore is left as it is.
        mServiceListPresenter.getServiceListByType();
    }

}
