/*
 * Fee type picker: loads the service list through ServiceTypePresenter and shows the type names. A
 * tap posts SelectServiceEvent with the tapped type's name and id, then closes.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IServiceListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ReceiveType;
import com.lordevex.dabaisite.entity.event.SelectServiceEvent;
import com.lordevex.dabaisite.presenter.ServiceTypePresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fee type picker of the general collection; the choice goes back as SelectServiceEvent.
 */
public class PayServiceTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, IServiceListView {

    ListView mListView;
    /**
     * Same order as the shown names, so a row position indexes straight into it.
     */
    List<ReceiveType> mReceiveTypes;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_express);
        mListView = (ListView) findViewById(R.id.select_express_expressListView);
        setToolBarTitle("选择收费类型");
        setToolBarCloseOnNevigationClick(true);
        mListView.setOnItemClickListener(this);
        // No loading indicator; the list stays empty until the answer arrives.
        new ServiceTypePresenter(this, this).getServiceList();
    }

    @Override
    public void onServiceListSuccess(List<ReceiveType> pList) {
        mReceiveTypes = pList;
        List<String> lNames = new ArrayList<>();
        for (ReceiveType lType : pList) {
            lNames.add(lType.getReceiveTypeName());
        }
        // A fresh adapter each time, so only the latest list is shown.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lNames));
    }

    @Override
    public void onServiceListFail(DabaiError pError) {
        // On failure the list stays empty and there is nothing to pick.
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReceiveType lType = mReceiveTypes.get(position);
        // Sends name and id together, so the receiver needs no lookup.
        EventBus.getDefault().post(new SelectServiceEvent(lType.getReceiveTypeName(), lType.getReceiveTypeId()));
        finish();
    }
}
