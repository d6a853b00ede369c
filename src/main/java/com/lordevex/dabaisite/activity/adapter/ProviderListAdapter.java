/*
 * Provider rows from item_provider: the name on one line, contact and phone on the other.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.Provider;

/**
 * Provider rows: name, contact and phone.
 */
public class ProviderListAdapter extends QuickAdapter<Provider> {

    public ProviderListAdapter(Context context) {
        super(context, R.layout.item_provider);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Provider item) {
        helper.setText(R.id.item_provider_nameTxt, item.providerName);
        // Contact and phone are joined by two spaces in one text view.
        helper.setText(R.id.item_provider_contactTxt, item.contact + "  " + item.contactPhone);
    }
}
