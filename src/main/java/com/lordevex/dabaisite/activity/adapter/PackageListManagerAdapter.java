/*
 * Supplies a two-page pager of package lists, with signed packages first and in-storage packages
 * second. Each page is a PackageListFragment created once with the adapter and configured through
 * its arguments. The titles and the fragments are parallel arrays, so position 0 pairs the first
 * title with the signed list.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordevex.dabaisite.activity.fragment.PackageListFragment;

public class PackageListManagerAdapter extends FragmentPagerAdapter {
    PackageListFragment mSignedPackageListFragment = new PackageListFragment();
    PackageListFragment mStorePackageListFragment = new PackageListFragment();

    private final String[] TITLES = {"已签收", "在库包裹"};

    /**
     * Field initializers run in order, so both fragments exist before this array reads them.
     */
    private final Fragment[] FRAGMENTS = {
            mSignedPackageListFragment
            , mStorePackageListFragment};

    public PackageListManagerAdapter(FragmentManager fm) {
        super(fm);
        init();
    }

    private void init() {
        // Each fragment gets its own Bundle holding its title and list type, set while the adapter
        // is still being constructed.
        Bundle bundle = new Bundle();
        bundle.putString("PACKAGE_TITLE", "已签收");
        bundle.putInt("PACKAGE_LIST_TYPE", PackageListFragment.PACKAGE_LIST_TYPE_SIGNED);
        mSignedPackageListFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putString("PACKAGE_TITLE", "在库包裹");
        bundle.putInt("PACKAGE_LIST_TYPE", PackageListFragment.PACKAGE_LIST_TYPE_IN_STORAGE);
        mStorePackageListFragment.setArguments(bundle);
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
