/*
 * Shows package lists as swipeable tabbed pages. A ViewPager takes its fragments from
 * PackageListManagerAdapter on the support fragment manager, and PagerSlidingTabStrip draws tabs
 * for those pages. The toolbar's back arrow closes the screen, and its right icon opens
 * PackageListSearchActivity.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.PackageListManagerAdapter;

public class PackageListActivity extends BaseActivity {
	
	private ViewPager mPackageListViewPager;
	private PackageListManagerAdapter mPackageListAdapter;

	@Override
	public void createActivityView(Bundle pSavedInstanceState) {
		setContentView(R.layout.activity_package_list);
		findViews();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void findViews(){
		mPackageListViewPager = (ViewPager) findViewById(R.id.package_list_viewPager);
	}

	private void init() {
		initToolbar();
		
		// PagerSlidingTabStrip reads its pages from the pager's adapter, so setAdapter has to run
		// before tabs.setViewPager.
		mPackageListAdapter = new PackageListManagerAdapter(getSupportFragmentManager());
		mPackageListViewPager.setAdapter(mPackageListAdapter);
		
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.package_list_tabs);
		tabs.setViewPager(mPackageListViewPager);
	}

	private void initToolbar() {
		getToolBar().setTitle("包裹列表");
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// The right toolbar slot shows a search icon that starts the search form.
		setRightTv(R.drawable.abc_ic_search_api_mtrl_alpha);
		setRightTvClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PackageListActivity.this, PackageListSearchActivity.class));
			}
		});
	}
}
