/*
 * Binds each service order to one row of item_service_order; QuickAdapter calls convert for every
 * row it shows, and the status code becomes display text when it is known.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.ServiceOrderItem;
import com.lordevex.dabaisite.entity.ServiceOrderStatus;

/**
 * Rows of the older service order list: service, contact, address, order time and status.
 */
public class ServiceOrderListAdapter extends QuickAdapter<ServiceOrderItem> {

    public ServiceOrderListAdapter(Context context) {
        super(context, R.layout.item_service_order);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ServiceOrderItem item) {
        ServiceOrderStatus status = ServiceOrderStatus.getByCode(item.status);
        helper.setText(R.id.item_service_order_nameTxt, item.serviceName);
        // Contact name and phone share one text view, separated by two spaces, e.g. "A" and "123"
        // give "A  123".
        helper.setText(R.id.item_service_order_contactTxt, item.contact + "  " + item.contactPhone);
        helper.setText(R.id.item_service_order_addressTxt, item.contactAddress);
        helper.setText(R.id.item_service_order_timeTxt, item.orderTime);
        helper.setText(R.id.item_service_order_statusTxt, status == null ? item.status : status.getStatusString());
    }
}
