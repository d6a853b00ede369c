/*
 * Shows each Express as an item_select_express row holding only its express name. The second
 * constructor starts from a given list.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.Express;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ExpressListAdapter extends QuickAdapter<Express> {
    public ExpressListAdapter(Context context) {
        super(context, R.layout.item_select_express);
    }

    public ExpressListAdapter(Context context, List<Express> data) {
        super(context, R.layout.item_select_express, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Express item) {
        helper.setText(R.id.item_select_express_expressNameTxt, item.expressName);
    }
}
