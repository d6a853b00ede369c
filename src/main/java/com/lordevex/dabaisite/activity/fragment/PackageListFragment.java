/*
 * Shows one of three package lists, chosen by the type and title in the fragment's arguments, with
 * pull-to-refresh, paging on scroll and a pinned section header. getPackageList sends each
 * first-page or next-page request to the presenter method for the chosen type. The answers arrive
 * through the view callbacks, and each one ends in setDate, setDateMore or setDateFail. Unlike the
 * emergency list, this fragment keeps the count of loaded rows on its pager itself. A list-update
 * event on the event bus reloads the first page.
 */
package com.lordevex.dabaisite.activity.fragment;

import android.content.Context;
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
import com.lordevex.dabaisite.activity.adapter.PackageListPinnedAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.presenter.PackageListPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.lordevex.dabaisite.view.refresh.PullToRefreshBase;
import com.lordevex.dabaisite.view.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PackageListFragment extends BaseFragment implements IPackageListView {
    /**
     * These are the argument keys and the list type values a caller puts in the arguments bundle.
     * getPackageList switches on the three type values.
     */
    public static final String PARAM_PACKAGE_LIST_TYPE = "PACKAGE_LIST_TYPE";
    public static final String PARAM_PACKAGE_TITLE = "PACKAGE_TITLE";
    public static final int PACKAGE_LIST_TYPE_SIGNED = 1;
    public static final int PACKAGE_LIST_TYPE_IN_STORAGE = 2;
    public static final int PACKAGE_LIST_TYPE_IN_PROGRESS = 3;

    String mPackageTitle;
    int mPackageListType;

    private TextView mPackageListTypeTv;
    private TextView mPackageListNumTv;
    private PullToRefreshListView mPackageListLv;

    private PackageListPinnedAdapter mPackageListAdapter;
    private Pager mPager;
    private boolean mLoadingMore; // a next page is on its way
    private PackageListPresenter mPackageListPresenter;

    private View rootView;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_package_list, null, false);
        return rootView;
    }

    @Override
    public void initView() {
        // The arguments are read when the view is first built, so they must be set before then.
        // getArguments() returning null would throw here.
        mPackageTitle = getArguments().getString(PARAM_PACKAGE_TITLE);
        // A missing type reads as 0, which matches no case in getPackageList, so no request would
        // ever be sent.
        mPackageListType = getArguments().getInt(PARAM_PACKAGE_LIST_TYPE);

        findViews();
        init();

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

        mPackageListAdapter = new PackageListPinnedAdapter(getActivity(), new ArrayList<PackageListItem>());
        // No adapter is passed here. setDate and setDateMore keep the pager's total count
        // themselves, from the sizes of the pages they receive.
        mPager = new Pager(null);
        mPackageListLv.setAdapter(mPackageListAdapter);

        // A pull on this list goes through this listener. The fragment's own onRefresh method is
        // reached only through the event path.
        mPackageListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                getPackageList(false);
            }
        });

        mPackageListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                PackageListItem packageListItem = mPackageListAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), PackageDetailWebViewActivity.class);
                intent.putExtra("PACKAGE_ID", packageListItem.pkgReceiveId);
                // Besides the ID and status that the emergency list sends, this detail intent also
                // carries the bill.
                intent.putExtra("BILL", packageListItem.bill);
                intent.putExtra("PACKAGE_STATUS", packageListItem.status);
                startActivity(intent);
            }
        });
        mPackageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Either of the last two positions counts as the bottom, because the count
                // includes the extra header row. There is no progress footer, and each idle stop
                // at the bottom sends another request once the last one has been answered.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && !mLoadingMore && (
                        (view.getLastVisiblePosition() == (view.getCount() - 2)) ||
                        (view.getLastVisiblePosition() == (view.getCount() - 1))
                ) ) {
                    // No progress row is shown here. Only the flag blocks a second request, until
                    // a callback clears it.
                    mLoadingMore = true;
                    getPackageList(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        getPackageList(false);
        mPackageListTypeTv.setText(mPackageTitle);
    }

    void getPackageList(boolean pGetMore) {
        switch (mPackageListType) {
            case PACKAGE_LIST_TYPE_SIGNED:
                if (!pGetMore) {
                    mPackageListPresenter.onGetSignedPackageList();
                    return;
                }
                mPackageListPresenter.onGetSignedPackageListMore(mPager.getNextPage());
                return;
            case PACKAGE_LIST_TYPE_IN_STORAGE:
                if (!pGetMore) {
                    mPackageListPresenter.onGetStorePackageList();
                    return;
                }
                mPackageListPresenter.onGetStorePackageListMore(mPager.getNextPage());
                return;
            case PACKAGE_LIST_TYPE_IN_PROGRESS:
                // Taken packages use one presenter method for both cases, with Pager.START used
                // for a first-page load.
                mPackageListPresenter.getTakenPackageList(pGetMore ? mPager.getNextPage() : Pager.START);
                return;
        }
    }

    private void setDate(PackageListEntity packageListEntity) {
        // Resets the row count to the size of this page. For example, receiving 20 rows sets the
        // count to 20, and a later next page of 15 rows raises it to 35 in setDateMore.
        mPager.setTotalCount(packageListEntity.recordList.size());

        mPackageListLv.onRefreshComplete();
        mPackageListNumTv.setText("共" + packageListEntity.totalCount + "条数据");
        mPackageListAdapter.replaceAll(packageListEntity.recordList);

        // The pinned header is set only when the server reports at least one record. Otherwise it
        // is removed, so an empty list shows no header left over from earlier data.
        if (packageListEntity.totalCount > 0) {
            mPackageListLv.getRefreshableView().setPinnedHeaderView(mPackageListAdapter.getHeaderView());
        } else {
            mPackageListLv.getRefreshableView().setPinnedHeaderView(null);
        }
    }

    private void setDateMore(PackageListEntity packageListEntity) {
        mPager.setTotalCount(mPager.getTotalCount() + packageListEntity.recordList.size());
        mPackageListAdapter.addAll(packageListEntity.recordList);
        mLoadingMore = false;
    }

    private void setDateFail(DabaiError dabaiError) {
        mPackageListLv.onRefreshComplete();
        mLoadingMore = false;
        // The fragment may already be detached when a failure arrives, so the toast is shown only
        // while an activity is present.
        Context context = getActivity();
        if(context != null) {
            ToastOfJH.showToast(context, dabaiError.getMessage());
        }
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        getPackageList(false);
    }

    /**
     * Emergency answers are handled the same way as the other list types, though getPackageList
     * never sends an emergency request itself.
     */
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
        setDate(packageListEntity);
    }

    @Override
    public void onGetSignedPackageListMore(PackageListEntity packageListEntity) {
        setDateMore(packageListEntity);
    }

    @Override
    public void onGetSignedPackageListFail(DabaiError dabaiError) {
        setDateFail(dabaiError);
    }

    @Override
    public void onGetStorePackageList(PackageListEntity packageListEntity) {
        setDate(packageListEntity);
    }

    @Override
    public void onGetStorePackageListMore(PackageListEntity packageListEntity) {
        setDateMore(packageListEntity);
    }

    @Override
    public void onGetStorePackageListFail(DabaiError dabaiError) {
        setDateFail(dabaiError);
    }

    public void onEvent(PackageDetailWebViewActivity.UpdatePackageListEvent pEvent) {
        onRefresh(null);
    }
}
