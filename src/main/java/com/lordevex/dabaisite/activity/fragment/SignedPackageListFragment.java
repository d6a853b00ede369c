/*
 * Shows the list of signed packages. The presenter loads the first page during setup, and its
 * callbacks feed three handlers: one replaces the rows, one appends a page, one reports an error.
 * Scrolling drives paging, and mLoadingMore allows only one next-page request from the scroll
 * listener until a "more" or failure callback clears it. Pull-to-refresh and an
 * UpdatePackageListEvent posted on EventBus both reload the first page. Tapping an item opens the
 * detail activity with that package's id and status.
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
import com.lordevex.dabaisite.activity.PackageDetailWebViewActivity;
import com.lordevex.dabaisite.activity.adapter.PackageListAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.presenter.PackageListPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

/**
 *
 * ================================================
 * 已签收包裹列表界面
 *
 * ================================================
 */
public class SignedPackageListFragment extends BaseFragment implements IPackageListView {

    /**
     * Keeps the inflated root so findViews can look up child views after createFragmentView
     * returns.
     */
    private View rootView;
    private TextView mPackageListTypeTv;
    private TextView mPackageListNumTv;
    private PullToRefreshListView mPackageListLv;

    private PackageListPresenter mPackageListPresenter;
    private PackageListAdapter mPackageListAdapter;
    /**
     * Built over the same adapter the list shows; it supplies the argument for each next-page
     * request.
     */
    private Pager mPager;
    private boolean mLoadingMore; // a next page is on its way

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // 加载布局，但不要添加到容器里面去
        // 返回视图
        rootView = inflater.inflate(R.layout.fragment_package_list, null, false);
        return rootView;
    }

    @Override
    public void initView() {
        // Views must be found before init, because init attaches the adapter and listeners to
        // them. Registering on EventBus last means an incoming event finds the presenter already
        // created.
        findViews();
        init();
        EventBus.getDefault().register(this);// 注册
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so the bus stops calling onEvent once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);// 注销
        super.onDestroy();
    }

    // 找控件
    private void findViews() {
        mPackageListTypeTv = (TextView) rootView.findViewById(R.id.package_list_type_tv);
        mPackageListNumTv = (TextView) rootView.findViewById(R.id.package_list_num_tv);
        mPackageListLv = (PullToRefreshListView) rootView.findViewById(R.id.package_list_lv);
    }

    private void init() {
        // The presenter reports results back through this fragment's IPackageListView methods.
        mPackageListPresenter = new PackageListPresenter(this);
        mPackageListAdapter = new PackageListAdapter(getActivity().getApplicationContext(), R.layout.item_package_list);
        mPager = new Pager(mPackageListAdapter);
        mPackageListLv.setAdapter(mPackageListAdapter);
        mPackageListLv.setOnRefreshListener(this);// 下拉刷新
        // 点击条目
        mPackageListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The adapter is read one index below the clicked list position, so list position
                // 1 maps to adapter item 0.
                PackageListItem packageListItem = mPackageListAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), PackageDetailWebViewActivity.class);
                intent.putExtra("PACKAGE_ID", packageListItem.pkgReceiveId);
                intent.putExtra("PACKAGE_STATUS", packageListItem.status);
                SignedPackageListFragment.this.startActivity(intent);
            }
        });
        // 监听滑动事件
        mPackageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滑动且滑到最后一条时加载更多
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when no next page is pending and the last row is visible. For
                    // example, with getCount() of 21 the request starts when
                    // getLastVisiblePosition() is 20. The flag stops repeated idle events at the
                    // bottom from sending the same request again.
                    if (!mLoadingMore && view.getLastVisiblePosition() == view.getCount() - 1) {//判断是否是最后一条
                        // 显示加载更多进度条
                        mPackageListAdapter.showIndeterminateProgress(true);
                        mLoadingMore = true;
                        // The flag is set before the request, so a callback that arrives at once
                        // can still clear it.
                        mPackageListPresenter.onGetSignedPackageListMore(mPager.getNextPageWithHeader());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // Loads the first page; the result arrives in onGetSignedPackageList or
        // onGetSignedPackageListFail.
        mPackageListPresenter.onGetSignedPackageList();
        mPackageListTypeTv.setText("已签收");
    }

    /**
     * Handles a first-page result from the initial load or a refresh. It stops the pull animation,
     * hides the load-more progress, shows the total count, and replaces every row with the
     * returned records.
     */
    private void setDate(PackageListEntity packageListEntity) {
        // 关闭加载动画
        mPackageListLv.onRefreshComplete();
        mPackageListAdapter.showIndeterminateProgress(false);
        mPackageListNumTv.setText("共" + packageListEntity.totalCount + "条数据");
        mPackageListAdapter.replaceAll(packageListEntity.recordList);
    }

    /**
     * Appends a next page below the current rows and clears mLoadingMore, so the next scroll to
     * the end can ask for another page.
     */
    private void setDateMore(PackageListEntity packageListEntity) {
        mPackageListAdapter.showIndeterminateProgress(false);
        mLoadingMore = false;
        mPackageListAdapter.addAll(packageListEntity.recordList);
    }

    /**
     * Handles any failed request, first page or next page. It resets both the pull animation and
     * the load-more state, then shows the error message as a toast.
     */
    private void setDateFail(DabaiError dabaiError) {
        // 关闭加载动画
        mPackageListLv.onRefreshComplete();
        mPackageListAdapter.showIndeterminateProgress(false);// 隐藏加载更多进度条
        mLoadingMore = false;
        ToastOfJH.showToast(getActivity(), dabaiError.getMessage());
    }

    /**
     * Reloads from the first page; the result goes through setDate, which replaces the rows rather
     * than appending.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //　直接刷新数据
        mPackageListPresenter.onGetSignedPackageList();
    }


    /**
     * The emergency and store callbacks have empty bodies, so this screen acts only on the
     * signed-list callbacks.
     */
    @Override
    public void onGetEmergencyPackageList(PackageListEntity packageListEntity) {
    }

    @Override
    public void onGetEmergencyPackageListMore(PackageListEntity packageListEntity) {
    }

    @Override
    public void onGetEmergencyPackageListFail(DabaiError dabaiError) {
    }

    /**
     * 获取已签收的包裹
     */
    @Override
    public void onGetSignedPackageList(PackageListEntity packageListEntity) {
        setDate(packageListEntity);
    }

    /**
     * 加载更多
     */
    @Override
    public void onGetSignedPackageListMore(PackageListEntity packageListEntity) {
        setDateMore(packageListEntity);
    }

    /**
     * Receives failures of both first-page and next-page signed requests.
     */
    @Override
    public void onGetSignedPackageListFail(DabaiError dabaiError) {
        setDateFail(dabaiError);
    }

    /**
     * 获取在库包裹
     */
    @Override
    public void onGetStorePackageList(PackageListEntity packageListEntity) {
    }

    @Override
    public void onGetStorePackageListMore(PackageListEntity packageListEntity) {
    }

    @Override
    public void onGetStorePackageListFail(DabaiError dabaiError) {
    }

    // EventBus 按方法名 onEvent 回调
    // 收到包裹列表更新事件时，刷新数据
    public void onEvent(PackageDetailWebViewActivity.UpdatePackageListEvent pEvent) {
        // 刷新数据
        onRefresh(null);// 该方法，忽略传递的参数
    }
}
