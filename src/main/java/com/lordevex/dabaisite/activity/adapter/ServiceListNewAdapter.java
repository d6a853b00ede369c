package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.ServiceOrderStatus;

/**
 * Service order rows: room, user, order time, status and service name.
 */
public class ServiceListNewAdapter extends QuickAdapter<ServiceNewItem> {

    public ServiceListNewAdapter(Context context) {
        super(context, R.layout.item_service_list_new);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ServiceNewItem item) {
        ServiceOrderStatus status = ServiceOrderStatus.getByCode(item.orderStatus);
        helper.setText(R.id.item_service_roomTxt, item.roomNum);
        helper.setText(R.id.item_service_userTxt, item.userName + "  " + item.userPhone);
        helper.setText(R.id.item_service_timeTxt, item.orderTime);
        helper.setText(R.id.item_service_statusTxt, status == null ? item.orderStatus : status.getStatusString());
        helper.setText(R.id.item_service_nameTxt, item.serviceName);
    }
}
