/*
 * Lists service types and opens the service list for the one tapped. init binds the views, then
 * creates the adapter and presenter once. onStart asks the presenter for types each time the
 * screen becomes visible, so returning from the list fetches them again, and every result is
 * handed to the adapter through replaceAll. A tap starts ServiceListNewActivity with the tapped
 * ServiceType under PARAM_SERVICE_TYPE, which that screen reads on creation.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IServiceTypeListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceType;
import com.lordevex.dabaisite.presenter.ServiceTypeListPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.lordevex.dabaisite.view.ServiceTypeSwitcherDialog;

import java.util.List;

public class SelectServiceTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, IServiceTypeListView {

    @Bind(R.id.select_service_type_listView)
    ListView mServiceTypeListView;
    ServiceTypeSwitcherDialog.SwitcherListAdapter mListAdapter;
    ServiceTypeListPresenter mServiceTypeListPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_service_type);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Needs the presenter that init creates; if init has not run, this call throws
        // NullPointerException.
        mServiceTypeListPresenter.getServiceTypes(true);
    }

    private void init() {
        // Must run before mServiceTypeListView is used below, since the bound field is null until
        // then.
        ButterKnife.bind(this);
        setToolBarTitle("选择服务类型");
        setToolBarCloseOnNevigationClick(true);
        // The list reuses the adapter class nested in the switcher dialog, so both show types the
        // same way.
        mListAdapter = new ServiceTypeSwitcherDialog.SwitcherListAdapter(this);
        mServiceTypeListView.setAdapter(mListAdapter);
        mServiceTypeListView.setOnItemClickListener(this);
        mServiceTypeListPresenter = new ServiceTypeListPresenter(this);
    }

    @Override
    public void onGetServiceTypes(List<ServiceType> pServiceTypes) {
        // Each fetch started from onStart ends here with the full list.
        mListAdapter.replaceAll(pServiceTypes);
    }

    @Override
    public void onGetServiceTypesError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ServiceListNewActivity.class);
        // ServiceListNewActivity reads this back with getSerializableExtra and casts it to
        // ServiceType.
        intent.putExtra(ServiceListNewActivity.PARAM_SERVICE_TYPE, mListAdapter.getItem(position));
        startActivity(intent);
    }

}
