/*
 * Shows the service types in a titled dialog and lets the user pick one. The constructor builds
 * the list and then asks ServiceTypeListPresenter for the types. The presenter answers through the
 * IServiceTypeListView callbacks, which either fill the adapter or toast the error message. A tap
 * posts the chosen type in a ServiceTypeSwitchEvent on the default EventBus and dismisses the
 * dialog, so the choice reaches the rest of the app only through the bus.
 */
package com.lordevex.dabaisite.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IServiceTypeListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceType;
import com.lordevex.dabaisite.presenter.ServiceTypeListPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The service types with their unfinished counts; a tap posts ServiceTypeSwitchEvent and closes.
 */
public class ServiceTypeSwitcherDialog extends Dialog implements IServiceTypeListView {

    SwitcherListAdapter mListAdapter;

    public ServiceTypeSwitcherDialog(Context pContext) {
        super(pContext);
        setTitle("切换服务类型");
        // The adapter has to exist before the click listener and the presenter answer use it.
        mListAdapter = new SwitcherListAdapter(pContext);
        ListView listView = new ListView(pContext);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header rows, so the tapped position indexes the adapter
                // directly.
                EventBus.getDefault().post(new ServiceTypeSwitchEvent(mListAdapter.getItem(position)));
                dismiss();
            }
        });
        setContentView(listView);
        // The request is made last, once mListAdapter is set, so an answer that arrives at once
        // still finds the adapter.
        new ServiceTypeListPresenter(this).getServiceTypes(true);
    }

    @Override
    public void onGetServiceTypes(List<ServiceType> pServiceTypes) {
        // replaceAll swaps in the whole list, so a repeated answer shows only the newest types and
        // does not append them.
        mListAdapter.replaceAll(pServiceTypes);
    }

    @Override
    public void onGetServiceTypesError(DabaiError pError) {
        ToastOfJH.showToast(getContext(), pError.message);
    }

    public static class ServiceTypeSwitchEvent {
        public ServiceType mServiceType;

        public ServiceTypeSwitchEvent(ServiceType pServiceType) {
            mServiceType = pServiceType;
        }
    }

    /** Rows of service types: the name and the number of unfinished orders. */
    public static class SwitcherListAdapter extends QuickAdapter<ServiceType> {
        public SwitcherListAdapter(Context context) {
            super(context, R.layout.item_service_type);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ServiceType item) {
            helper.setText(R.id.item_service_type_nameTxt, item.serviceName);
            // The count is turned into decimal text; for example, a serviceNum of 3 shows "3".
            helper.setText(R.id.item_service_type_countTxt, String.valueOf(item.serviceNum));
        }
    }
}
