/*
 * Deprecated screen that shows service lists as swipeable fragment pages from
 * ServiceListFragmentAdapter, with a PagerSlidingTabStrip above the pager that switches between
 * them.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.ServiceListFragmentAdapter;

@Deprecated
public class ServiceListActivity extends BaseActivity {
    private ViewPager mServiceListViewPager;
    private ServiceListFragmentAdapter mServiceListAdapter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_list);
        findViews();
        init();
    }

    private void findViews() {

        mServiceListViewPager = (ViewPager) findViewById(R.id.service_list_viewPager);
    }

    private void init() {
        initToolbar();
        mServiceListAdapter = new ServiceListFragmentAdapter(getSupportFragmentManager());
        // The adapter must be set before tabs.setViewPager, because the strip builds its tabs from
        // the pager's adapter and rejects a pager without one.
        mServiceListViewPager.setAdapter(mServiceListAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.service_list_tabs);
        tabs.setViewPager(mServiceListViewPager);
    }

    private void initToolbar() {
        setToolBarTitle("服务列表");
        setToolBarCloseOnNevigationClick(true);
    }

}
