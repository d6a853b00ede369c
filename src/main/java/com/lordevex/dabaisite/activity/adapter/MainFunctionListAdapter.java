/*
 * Renders the main screen's function entries, with each item_main_function row showing an icon
 * taken from the item's resource id and a title.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.presenter.MainPresenter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MainFunctionListAdapter extends QuickAdapter<MainPresenter.FunctionItem> {
    private Context mContext;
    public MainFunctionListAdapter(Context context) {
        super(context, R.layout.item_main_function);
        mContext = context;
    }

    public MainFunctionListAdapter(Context context, List<MainPresenter.FunctionItem> data) {
        super(context, R.layout.item_main_function, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MainPresenter.FunctionItem item) {
        // mIconResId must be a drawable resource id, because it is passed to setImageResource.
        helper.setImageResource(R.id.item_main_function_img, item.mIconResId);
        helper.setText(R.id.item_main_function_text, item.mTitle);
    }
}
