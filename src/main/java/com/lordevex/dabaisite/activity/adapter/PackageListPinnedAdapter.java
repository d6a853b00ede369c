package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.view.refresh.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * The package list grouped by day: a row starting a day shows the day above it, and the pinned
 * header shows the day of the first visible row. The day is that of the time the list is ordered
 * by: signed, taken, otherwise stored.
 */
public class PackageListPinnedAdapter extends PackageListAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    private View mHeaderView;

    public PackageListPinnedAdapter(Context context, ArrayList<PackageListItem> data) {
        super(context, R.layout.item_package_list);
        addAll(data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PackageListItem item) {
        super.convert(helper, item);
        int lPosition = helper.getPosition();
        String lDay = getDay(item);
        helper.setText(R.id.item_package_section_tv, lDay);
        helper.setVisible(R.id.item_package_section_tv, lPosition == 0 || !lDay.equals(getDay(getItem(lPosition - 1))));
    }

    public View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(context).inflate(R.layout.item_package_section, null);
        }
        return mHeaderView;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        if (position < data.size()) {
            ((TextView) header).setText(getDay(getItem(position)));
        }
    }

    static String getDay(PackageListItem pItem) {
        String lTime = "SIGNED".equals(pItem.status) ? pItem.completeDeliverTime
                : "TAKEN".equals(pItem.status) ? pItem.takenTime : pItem.storeTime;
        return lTime == null || lTime.length() < 10 ? "" : lTime.substring(0, 10);
    }
}
