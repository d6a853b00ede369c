/*
 * Lists gathered package items with their express name, bill, total fee and any packaging fee,
 * plus an image when the item has a file path. add treats a new item as a replacement. It first
 * removes the newest existing entry whose bill matches the new item's original bill, or its own
 * bill when no original is set, then appends the new item. getTotalAmount adds up every item's
 * total fee and returns it as a two-decimal amount.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.PackageGatherItem;
import com.lordevex.dabaisite.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PackageGatherQuotaItemAdapter extends QuickAdapter<PackageGatherItem> {
    public PackageGatherQuotaItemAdapter(Context context) {
        super(context, R.layout.item_package_gather_quota);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PackageGatherItem item) {
        helper.setText(R.id.item_pkg_gather_quota_expressNameTxt, item.mExpressName);
        helper.setText(R.id.item_pkg_gather_quota_billTxt, item.mBill);
        helper.setText(R.id.item_pkg_gather_quota_amountTxt, String.valueOf(item.getTotalFee()) + "元");
        // The packaging-fee note appears only when the fee is above zero. Otherwise the text is
        // cleared, so a recycled row does not keep an old note.
        helper.setText(R.id.item_pkg_gather_quota_packingFeeTxt, item.mPackagingFee > 0.0f ? "(含" + item.mPackagingFee + "元包装费)" : "");

        SimpleDraweeView draweeView = helper.getView(R.id.item_pkg_gather_quota_imageView);

        String imageFilePath = item.getImageFilePath();
        if (StringUtils.isBlank(imageFilePath)) {
            // INVISIBLE, unlike GONE, keeps the image's space in the row, so rows keep the same
            // layout with or without an image.
            draweeView.setVisibility(View.INVISIBLE);
        } else {
            draweeView.setVisibility(View.VISIBLE);
            draweeView.setImageURI(Uri.fromFile(new File(imageFilePath)));
        }
    }

    public double getTotalAmount() {

        BigDecimal amount = new BigDecimal(0);
        List<PackageGatherItem> itemList = new ArrayList<>(data);

        for (PackageGatherItem item : itemList) {
            // The sum is rounded once, at the end, half up to two places. For example, fees of
            // 12.5 and 3.256 add to 15.756, which is returned as 15.76.
            amount = amount.add(new BigDecimal(item.getTotalFee()));
        }
        amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        return amount.doubleValue();
    }

    @Override
    public void add(PackageGatherItem elem) {
        String newBill = elem.mBill;
        if (!StringUtils.isBlank(elem.mOrigBill)) {
            newBill = elem.mOrigBill;
        }
        // Remove origin item from list
        int size = data.size();
        // The scan runs from the end and stops at the first match, so only the most recently added
        // item with that bill is replaced. With no match, the new item is simply appended.
        for (int i = size - 1; i >= 0; i--) {
            if (data.get(i).mBill.equals(newBill)) {
                data.remove(i);
                break;
            }
        }
        super.add(elem);
    }

    public List<PackageGatherItem> getQuotaItems(){
        return new ArrayList<>(data);
    }
}
