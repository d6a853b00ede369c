/*
 * Phone candidate rows drawn with item_bill_candidate: the phone goes in the bill number slot and
 * the room in the express name slot.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.PhoneCandidateObject;

/**
 * Reuses the item_bill_candidate rows to show phone and room number.
 */
public class PhoneCandidateListAdapter extends QuickAdapter<PhoneCandidateObject> {
    public PhoneCandidateListAdapter(Context context) {
        super(context, R.layout.item_bill_candidate);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PhoneCandidateObject item) {
        // The bill text view is reused for the phone.
        helper.setText(R.id.item_bill_candidate_txtBillNO, item.phone);
        helper.setText(R.id.item_bill_candidate_txtExpressName, item.roomNumber);
    }
}
