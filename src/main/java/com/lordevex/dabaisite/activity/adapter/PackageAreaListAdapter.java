/*
 * Lists package areas by name, reusing the express selection row layout and putting the area name
 * in its express-name text view.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.PackageArea;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class PackageAreaListAdapter extends QuickAdapter<PackageArea> {
    public PackageAreaListAdapter(Context context) {
        super(context, R.layout.item_select_express);
    }

    public PackageAreaListAdapter(Context context, List<PackageArea> data) {
        super(context, R.layout.item_select_express, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PackageArea item) {
        helper.setText(R.id.item_select_express_expressNameTxt, item.areaName);
    }
}
