/*
 * Service order pager with three pages: to handle, awaiting pickup and finished. All three
 * fragments are built and given their title and type in the constructor.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordevex.dabaisite.activity.fragment.ServiceOrderListFragment;
import com.lordevex.dabaisite.model.IServiceOrderModel;

/**
 * Three pages of service orders: to handle, awaiting pickup, finished. Each fragment gets its
 * title and type before its view is built.
 */
public class ServiceListFragmentAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = {"需处理", "待揽件", "已完成"};
    /**
     * Runs parallel to TITLES: index i gives page i its title and its order type.
     */
    private final String[] TYPES = {IServiceOrderModel.TYPE_NEED, IServiceOrderModel.TYPE_RECEIPT, IServiceOrderModel.TYPE_FINISH};
    /**
     * Made once in the constructor; getItem always returns the same instance for a position.
     */
    private final ServiceOrderListFragment[] FRAGMENTS = new ServiceOrderListFragment[TITLES.length];

    public ServiceListFragmentAdapter(FragmentManager fm) {
        super(fm);
        for (int i = 0; i < TITLES.length; i++) {
            FRAGMENTS[i] = new ServiceOrderListFragment();
            FRAGMENTS[i].init(TITLES[i], TYPES[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
