/*
 * Lists bill candidates, with each row showing the bill number and the express name in the
 * item_bill_candidate layout, and provides a Filter for text inputs that ask for one.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.BillCandidateObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class BillCandidateListAdapter extends QuickAdapter<BillCandidateObject> implements Filterable {
    public BillCandidateListAdapter(Context context) {
        super(context, R.layout.item_bill_candidate);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BillCandidateObject item) {
        helper.setText(R.id.item_bill_candidate_txtBillNO, item.bill);
        helper.setText(R.id.item_bill_candidate_txtExpressName, item.expressName);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // The constraint is not used. The results are always the full current data list, and
            // publishResults leaves the adapter unchanged, so typed text does not narrow the rows.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                filterResults.values = data;
                filterResults.count = data.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults pResults) {

            }
        };
    }
}
