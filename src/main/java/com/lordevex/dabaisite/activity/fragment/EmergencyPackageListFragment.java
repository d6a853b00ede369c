/*
 * Shows one fixed list of packages with pull-to-refresh and paging on scroll. The fragment builds
 * a presenter with itself as the view and asks it for the first page. Results come back through
 * the emergency callbacks: a fresh page replaces the adapter's rows, a further page appends them,
 * and a failure stops progress and shows a toast. The signed and store callbacks of the shared
 * view interface do nothing here. A list-update event on the event bus triggers the same reload as
 * a pull.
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

public class EmergencyPackageListFragment extends BaseFragment implements IPackageListView {
    private TextView mPackageListTypeTv;
    private TextView mPackageListNumTv;
    private PullToRefreshListView mPackageListLv;

    private PackageListAdapter mPackageListAdapter;
    private Pager mPager;
    private boolean mLoadingMore; // a next page is on its way
    private PackageListPresenter mPackageListPresenter;

    /**
     * This hides the base class field of the same name. Both end up holding the view returned from
     * createFragmentView, because the base stores that return value too.
     */
    private View rootView;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_package_list, null, false);
        return rootView;
    }

    @Override
    public void initView() {
        findViews();
        init();
        // Registered once, together with the view setup, and unregistered in onDestroy. Events
        // therefore reach this instance for its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViews() {
        mPackageListTypeTv = (TextView) rootView.findViewById(R.id.package_list_type_tv);
        mPackageListNumTv = (TextView) rootView.findViewById(R.id.package_list_num_tv);
        mPackageListLv = (PullToRefreshListView) rootView.findViewById(R.id.package_list_lv);
    }

    private void init() {
        mPackageListPresenter = new PackageListPresenter(this);

        mPackageListAdapter = new PackageListAdapter(getActivity().getApplicationContext(), R.layout.item_package_list);
        // The pager is given the adapter, and the scroll listener asks it for the next page. This
        // fragment never sets a count on it.
        mPager = new Pager(mPackageListAdapter);

        mPackageListLv.setAdapter(mPackageListAdapter);
        // The fragment is its own refresh listener, so a pull lands in onRefresh below and reloads
        // the first page.
        mPackageListLv.setOnRefreshListener(this);
        mPackageListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                PackageListItem packageListItem = mPackageListAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), PackageDetailWebViewActivity.class);
                // The detail screen receives the package ID and status under these keys. For
                // example, a tap at list position 3 opens adapter row 2.
                intent.putExtra("PACKAGE_ID", packageListItem.pkgReceiveId);
                intent.putExtra("PACKAGE_STATUS", packageListItem.status);
                startActivity(intent);
            }
        });
        mPackageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This loads more when scrolling stops with the very last row visible. The count
                // includes the list's extra rows, so count - 1 is the bottom. Every stop at the
                // bottom sends a request, unless one is still pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mLoadingMore
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // The adapter's progress row is switched on here and switched off by whichever
                    // callback answers, success or failure.
                    mPackageListAdapter.showIndeterminateProgress(true);
                    mLoadingMore = true;
                    mPackageListPresenter.onGetEmergencyPackageListMore(mPager.getNextPageWithHeader());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mPackageListPresenter.onGetEmergencyPackageList();

        mPackageListTypeTv.setText("急需处理");
    }

    /**
     * Handles a first page or a refresh. It ends the pull animation, hides the progress row, shows
     * the server's total count and replaces every row with the new page.
     */
    private void setDate(PackageListEntity packageListEntity) {
        mPackageListLv.onRefreshComplete();
        mPackageListAdapter.showIndeterminateProgress(false);
        mPackageListNumTv.setText("共"+ packageListEntity.totalCount +"条数据");
        mPackageListAdapter.replaceAll(packageListEntity.recordList);
    }

    /**
     * Appends the next page and clears the pending flag, so the next idle stop at the bottom may
     * ask again. The pull header is left alone, since a load-more never starts it.
     */
    private void setDateMore(PackageListEntity packageListEntity) {
        mPackageListAdapter.showIndeterminateProgress(false);
        mLoadingMore = false;
        mPackageListAdapter.addAll(packageListEntity.recordList);
    }

    private void setDateFail(DabaiError dabaiError) {
        mPackageListLv.onRefreshComplete();
        mPackageListAdapter.showIndeterminateProgress(false);
        // Clearing the flag on failure lets the user retry by scrolling to the bottom again.
        mLoadingMore = false;
        ToastOfJH.showToast(getActivity(), dabaiError.getMessage());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPackageListPresenter.onGetEmergencyPackageList();
    }

    @Override
    public void onGetEmergencyPackageList(PackageListEntity packageListEntity) {
        setDate(packageListEntity);
    }

    @Override
    public void onGetEmergencyPackageListMore(PackageListEntity packageListEntity) {
        setDateMore(packageListEntity);
    }

    @Override
    public void onGetEmergencyPackageListFail(DabaiError dabaiError) {
        setDateFail(dabaiError);
    }

    @Override
    public void onGetSignedPackageList(PackageListEntity packageListEntity) {

    }

    @Override
    public void onGetSignedPackageListMore(PackageListEntity packageListEntity) {

    }

    @Override
    public void onGetSignedPackageListFail(DabaiError dabaiError) {

    }

    @Override
    public void onGetStorePackageList(PackageListEntity packageListEntity) {

    }

    @Override
    public void onGetStorePackageListMore(PackageListEntity packageListEntity) {

    }

    @Override
    public void onGetStorePackageListFail(DabaiError dabaiError) {

    }

    public void onEvent(PackageDetailWebViewActivity.UpdatePackageListEvent pEvent) {
        // onRefresh does not read its argument, so passing null just triggers a first-page reload.
        onRefresh(null);
    }
}
