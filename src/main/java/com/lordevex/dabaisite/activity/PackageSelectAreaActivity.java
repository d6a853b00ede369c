/*
 * Area picker: asks PackageAreaPresenter for the areas of the passed check-in type and lists them,
 * with loading shown until either callback. A tap posts SelectAreaEvent with the tapped area, then
 * closes.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.PackageAreaListAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageAreaView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageArea;
import com.lordevex.dabaisite.presenter.PackageAreaPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Lists the site's package areas for the check-in type in "CHECK_IN_TYPE"; a tap posts
 * SelectAreaEvent and closes.
 */
public class PackageSelectAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener, IPackageAreaView {

    /**
     * Posted on the default EventBus; a screen that opened this picker and is registered there
     * receives the chosen area.
     */
    public static class SelectAreaEvent {
        public PackageArea mArea;

        public SelectAreaEvent(PackageArea pArea) {
            mArea = pArea;
        }
    }

    PackageAreaListAdapter mAreaListAdapter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_express);
        setToolBarTitle("选择存放区");
        setToolBarCloseOnNevigationClick(true);
        ListView listView = (ListView) findViewById(R.id.select_express_expressListView);
        mAreaListAdapter = new PackageAreaListAdapter(this);
        listView.setAdapter(mAreaListAdapter);
        listView.setOnItemClickListener(this);
        // The CHECK_IN_TYPE extra goes through unchanged; without it, null is passed.
        new PackageAreaPresenter(this).getPackageAreaList(getIntent().getStringExtra("CHECK_IN_TYPE"));
        showLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event is posted before finish, so the opener gets the area as this screen closes.
        EventBus.getDefault().post(new SelectAreaEvent(mAreaListAdapter.getItem(position)));
        finish();
    }

    @Override
    public void onGetPackageAreaList(List<PackageArea> pAreaList) {
        hiddenLoading();
        // The list shows only the latest answer.
        mAreaListAdapter.replaceAll(pAreaList);
    }

    @Override
    public void onGetPackageAreaListError(DabaiError pError) {
        hiddenLoading();
        ToastOfJH.showToast(this, pError.message);
    }
}
