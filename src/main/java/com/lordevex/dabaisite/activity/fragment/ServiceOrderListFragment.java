/*
 * Shows a titled list of service orders with pull-to-refresh and paging on scroll. The owner calls
 * init(title, orderType) before the view is built. initView then shows the title, wires up the
 * list and asks the presenter for the first page, and the presenter reads the order type back
 * through getOrderType. Answers come back through three callbacks: a first page replaces the rows,
 * a further page appends them, and an error stops progress and shows a toast. Tapping a row opens
 * the order's detail page in a web view.
 */
package com.lordevex.dabaisite.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.WebViewActivity;
import com.lordevex.dabaisite.activity.adapter.ServiceOrderListAdapter;
import com.lordevex.dabaisite.activity.iview.IServiceOrderListView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.entity.ServiceOrderItem;
import com.lordevex.dabaisite.entity.ServiceOrderList;
import com.lordevex.dabaisite.model.impl.BaseModel;
import com.lordevex.dabaisite.presenter.ServiceOrderListPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ServiceOrderListFragment extends BaseFragment implements IServiceOrderListView {
    TextView mTitleTxt;
    TextView mCountTxt;
    PullToRefreshListView mOrderListView;
    ServiceOrderListAdapter mServiceOrderListAdapter;
    Pager mPager;
    boolean mLoadingMore; // a next page is on its way
    ServiceOrderListPresenter mServiceOrderListPresenter;
    private String mTitle;
    private String mOrderType;


    /**
     * Must run before the view is first created, because the private init() below copies mTitle
     * into the title label only once. The order type is read later by the presenter through
     * getOrderType.
     */
    public void init(String pTitle, String pOrderType) {
        mTitle = pTitle;
        mOrderType = pOrderType;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This assigns the base class's rootView, which the base also sets from this return value.
        rootView = inflater.inflate(R.layout.fragment_service_order_list, null, false);
        return rootView;
    }

    @Override
    public void initView() {
        findViews();
        init();
    }

    private void findViews() {
        mTitleTxt = (TextView) rootView.findViewById(R.id.service_list_titleTxt);
        mCountTxt = (TextView) rootView.findViewById(R.id.service_list_countTxt);

        mOrderListView = (PullToRefreshListView) rootView.findViewById(R.id.service_list_listView);

    }

    private void init() {
        mTitleTxt.setText(mTitle);

        mServiceOrderListAdapter = new ServiceOrderListAdapter(getActivity());
        mPager = new Pager(mServiceOrderListAdapter);

        mOrderListView.setAdapter(mServiceOrderListAdapter);
        mOrderListView.setOnRefreshListener(this);

        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                ServiceOrderItem item = mServiceOrderListAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The page address is built from the model's base URL, the row's order ID and the
                // stored login token, the last two passed as query parameters.
                intent.putExtra("HTML_URL", BaseModel.getBaseUrl() + "/h5/orderDetail.html?orderId=" +
                        item.orderId + "&login=" + AppSetting.getInstance().getLoginToken());
                // Passed as a boolean extra for the web view activity to read.
                intent.putExtra("REFRESH_ON_START", true);
                startActivity(intent);
            }
        });
        mOrderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same bottom check as the package lists. A request is sent at an idle stop on
                // the last row while no next page is on its way.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mLoadingMore
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    mServiceOrderListAdapter.showIndeterminateProgress(true);
                    mLoadingMore = true;
                    mServiceOrderListPresenter.getServiceOrderList(mPager.getNextPageWithHeader());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mServiceOrderListPresenter = new ServiceOrderListPresenter(this);
        // The first request is sent only after the adapter and all listeners are wired, so its
        // answer finds the list ready.
        mServiceOrderListPresenter.getServiceOrderList(Pager.START);
    }

    @Override
    public String getOrderType() {
        return mOrderType;
    }

    @Override
    public void onGetServiceOrderList(ServiceOrderList pOrderList) {
        // The refresh animation and progress row are stopped before the null check. A missing
        // answer therefore still ends the spinner, and the rows and count stay as they were.
        mOrderListView.onRefreshComplete();
        mServiceOrderListAdapter.showIndeterminateProgress(false);
        if (pOrderList == null || pOrderList.recordList == null) {
            return;
        }
        // Only the bare number is shown here, not a formatted sentence as in the package lists.
        mCountTxt.setText(String.valueOf(pOrderList.totalCount));
        mServiceOrderListAdapter.replaceAll(pOrderList.recordList);
    }

    @Override
    public void onGetServiceOrderMore(ServiceOrderList pOrderList) {
        mServiceOrderListAdapter.showIndeterminateProgress(false);
        // The flag is also cleared before the null check, so a null page still allows a new
        // request at the next idle stop at the bottom.
        mLoadingMore = false;
        if (pOrderList == null || pOrderList.recordList == null) {
            return;
        }
        mServiceOrderListAdapter.addAll(pOrderList.recordList);
    }

    @Override
    public void onGetServiceOrderListError(DabaiError pError) {
        mOrderListView.onRefreshComplete();
        mServiceOrderListAdapter.showIndeterminateProgress(false);
        // Both loading states are cleared, because the error callback does not say which request
        // failed.
        mLoadingMore = false;
        ToastOfJH.showToast(getActivity(), pError.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A pull asks for the first page again, the same request that init() sends.
        mServiceOrderListPresenter.getServiceOrderList(Pager.START);
    }
}
