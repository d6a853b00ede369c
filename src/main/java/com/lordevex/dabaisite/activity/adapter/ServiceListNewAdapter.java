/*
 * Service order rows: room, user name and phone, order time, status text and service name. A quote
 * button shows only for parcel-sending orders in APPOINTMENT or TAKEN status and opens
 * PackageGatherQuotaActivity.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.PackageGatherQuotaActivity;
import com.lordevex.dabaisite.activity.iview.IServiceNewListView;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.ServiceOrderStatus;
import com.lordevex.dabaisite.entity.ServiceType;

/**
 * Service order rows: room, user, order time, status and service name, with a quote button.
 */
public class ServiceListNewAdapter extends QuickAdapter<ServiceNewItem> {

    public ServiceListNewAdapter(Context context) {
        super(context, R.layout.item_service_list_new);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ServiceNewItem item) {
        // A code ServiceOrderStatus does not know gives null; the row then shows the raw code.
        ServiceOrderStatus status = ServiceOrderStatus.getByCode(item.orderStatus);
        helper.setText(R.id.item_service_roomTxt, item.roomNum);
        helper.setText(R.id.item_service_userTxt, item.userName + "  " + item.userPhone);
        helper.setText(R.id.item_service_timeTxt, item.orderTime);
        helper.setText(R.id.item_service_statusTxt, status == null ? item.orderStatus : status.getStatusString());
        helper.setText(R.id.item_service_nameTxt, item.serviceName);
        // A parcel-sending order not priced yet offers its quote, whose screen reloads this list.
        helper.setVisible(R.id.item_service_quoteBtn, ServiceType.CODE_PKG_SEND.equals(((IServiceNewListView) context).getServiceType())
                && (status == ServiceOrderStatus.APPOINTMENT || status == ServiceOrderStatus.TAKEN));
        // The listener is set on every row, hidden button or not, since rows are reused.
        helper.setOnClickListener(R.id.item_service_quoteBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageGatherQuotaActivity.startPackageGatherQuota(context, item);
            }
        });
    }
}
