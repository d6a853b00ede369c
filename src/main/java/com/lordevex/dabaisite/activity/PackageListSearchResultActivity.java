/*
 * Runs a package search for the phone and waybill passed as extras and shows paged results in a
 * pull-to-refresh list. The first page loads in init. Pull-to-refresh asks for the first page
 * again and replaces the list. Scrolling to the last row while the list is idle asks for the next
 * page from mPager and appends it. mLoadingMore allows only one next-page request at a time; it is
 * cleared when more rows arrive or any request fails. Tapping a row opens the package detail web
 * view.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.PackageListSearchResultAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageListSearchView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.presenter.PackageListSearchPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PackageListSearchResultActivity extends BaseActivity implements IPackageListSearchView{
	
	private PackageListSearchPresenter packageListSearchPresenter;
	
	/**
	 * Search criteria from the intent; either may be an empty string.
	 */
	private String bill;
	
	private String receiverPhone;
	
	private PullToRefreshListView mPackageListSearchResultLv;
	
	private RelativeLayout mPackageListSearchResultRl;
	
	private TextView mPackageListTypeTv, mPackageListNumTv;
	
	private PackageListSearchResultAdapter mPackageListSearchResultAdapter;
	
	/**
	 * Built on the adapter; it supplies the next-page request, passed along with the criteria.
	 */
	private Pager mPager;

	private boolean mLoadingMore; // a next page is on its way

	@Override
	public void createActivityView(Bundle pSavedInstanceState) {
		setContentView(R.layout.activity_package_list_search_result);
		findViews();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void findViews(){
		mPackageListSearchResultLv = (PullToRefreshListView) findViewById(R.id.package_list_search_result_lv);
		mPackageListSearchResultRl = (RelativeLayout) findViewById(R.id.package_list_search_result_rl);
		mPackageListTypeTv = (TextView) findViewById(R.id.package_list_type_tv);
		mPackageListNumTv = (TextView) findViewById(R.id.package_list_num_tv);
	}

	private void init() {
		initToolbar();
		
		receiverPhone = getIntent().getStringExtra("receiverPhone");
		bill = getIntent().getStringExtra("bill");
		
		packageListSearchPresenter = new PackageListSearchPresenter(this);
		mPackageListSearchResultAdapter = new PackageListSearchResultAdapter(this, R.layout.item_package_list);
		mPager = new Pager(mPackageListSearchResultAdapter);
		mPackageListSearchResultLv.setAdapter(mPackageListSearchResultAdapter);
		mPackageListSearchResultLv.setEmptyView(findViewById(R.id.empty_view));
		// Pull-to-refresh calls onRefresh below.
		mPackageListSearchResultLv.setOnRefreshListener(this);
		mPackageListSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by the pull-to-refresh header
				PackageListItem packageListItem = mPackageListSearchResultAdapter.getItem(position -1);
				
				// The detail screen gets the package id, waybill and status of the tapped row.
				Intent openPackageDetailIntent = new Intent(PackageListSearchResultActivity.this, PackageDetailWebViewActivity.class);
				openPackageDetailIntent.putExtra("PACKAGE_ID", packageListItem.pkgReceiveId);
				openPackageDetailIntent.putExtra("BILL", packageListItem.bill);
				openPackageDetailIntent.putExtra("PACKAGE_STATUS", packageListItem.status);
				startActivity(openPackageDetailIntent);
			}
		});
		mPackageListSearchResultLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops on the last row. Example: the header plus 20
				// rows gives getCount 21, so loading starts when position 20 is visible.
				if (scrollState == SCROLL_STATE_IDLE && !mLoadingMore
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					mPackageListSearchResultAdapter.showIndeterminateProgress(true);
					// The flag is set before the request, so later idle events do not send a
					// duplicate while it is pending.
					mLoadingMore = true;
					packageListSearchPresenter.onGetPackageListSearchMore(
							mPager.getNextPageWithHeader(), receiverPhone, bill);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mPackageListSearchResultRl.setVisibility(View.VISIBLE);
		
		// Initial load; its result arrives in onGetPackageListSearch, like a refresh.
		packageListSearchPresenter.onGetPackageListSearch(receiverPhone, bill);
		
		mPackageListTypeTv.setText("查询结果");
	}

	private void initToolbar() {
		getToolBar().setTitle("查找结果");
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onGetPackageListSearch(PackageListEntity pPackageListEntity) {
		// Handles both the first load and refreshes: it stops both spinners, updates the total
		// label and replaces every row.
		mPackageListSearchResultLv.onRefreshComplete();
		mPackageListSearchResultAdapter.showIndeterminateProgress(false);
		mPackageListNumTv.setText("共" + pPackageListEntity.totalCount + "条数据");
		mPackageListSearchResultAdapter.replaceAll(pPackageListEntity.recordList);
	}

	@Override
	public void onGetPackageListSearchMore(PackageListEntity pPackageListEntity) {
		// Appends the next page and allows the next scroll to load more.
		mPackageListSearchResultAdapter.showIndeterminateProgress(false);
		mLoadingMore = false;
		mPackageListSearchResultAdapter.addAll(pPackageListEntity.recordList);
	}

	@Override
	public void onGetPackageListSearchFail(DabaiError pDabaiError) {
		// Failure stops both spinners and clears the flag, so a later scroll or pull can try
		// again.
		mPackageListSearchResultLv.onRefreshComplete();
		mPackageListSearchResultAdapter.showIndeterminateProgress(false);
		mLoadingMore = false;
		ToastOfJH.showToast(this, pDabaiError.getMessage());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		packageListSearchPresenter.onGetPackageListSearch(receiverPhone, bill);
	}
}
