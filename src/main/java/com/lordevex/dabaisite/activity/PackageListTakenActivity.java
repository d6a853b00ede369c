/*
 * Screen titled "已领单" that only hosts one PackageListFragment, opened on the in-progress list
 * type.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.fragment.PackageListFragment;

/**
 * 已领单: the parcels the operator has taken for delivery, in one in-progress package list.
 */
public class PackageListTakenActivity extends BaseActivity {

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_list_taken);
        setToolBarTitle("已领单");
        setToolBarCloseOnNevigationClick(true);

        // On recreation the fragment manager restores the fragment added earlier; adding again
        // would stack a second list.
        if (savedInstanceState == null) {
            Bundle lArgs = new Bundle();
            lArgs.putString(PackageListFragment.PARAM_PACKAGE_TITLE, "已领单");
            lArgs.putInt(PackageListFragment.PARAM_PACKAGE_LIST_TYPE, PackageListFragment.PACKAGE_LIST_TYPE_IN_PROGRESS);
            PackageListFragment lFragment = new PackageListFragment();
            lFragment.setArguments(lArgs);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.package_list_taken_container, lFragment).commit();
        }
    }
}
