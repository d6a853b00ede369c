/*
 * Wires the quota screen's views and listeners onto an activity instance. bind looks up each view
 * in source by resource id, casts it into the matching field of target and attaches listeners that
 * forward list item clicks to target.onItemClick and both button clicks to target.onClick. unbind
 * nulls the same seven fields so the target stops holding views. The description string in each
 * call names the field or method, and findRequiredView uses it in its error when the id is
 * missing.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordevex.dabaisite.R;

public class PackageGatherQuotaActivity$$ViewBinder<T extends com.lordevex.dabaisite.activity.PackageGatherQuotaActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_customerNameTxt, "field 'mCustomerNameTxt'");
    target.mCustomerNameTxt = finder.castView(view, R.id.pkg_gather_quota_customerNameTxt, "field 'mCustomerNameTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_customerPhoneTxt, "field 'mCustomerPhoneTxt'");
    target.mCustomerPhoneTxt = finder.castView(view, R.id.pkg_gather_quota_customerPhoneTxt, "field 'mCustomerPhoneTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_customerRoomNumberTxt, "field 'mCustomerRoomNumberTxt'");
    target.mCustomerRoomNumberTxt = finder.castView(view, R.id.pkg_gather_quota_customerRoomNumberTxt, "field 'mCustomerRoomNumberTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_customerAddressTxt, "field 'mCustomerAddressTxt'");
    target.mCustomerAddressTxt = finder.castView(view, R.id.pkg_gather_quota_customerAddressTxt, "field 'mCustomerAddressTxt'");
    // The list view is looked up once and used twice: stored in the field and cast to AdapterView
    // to receive the item click listener.
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_packageGatherItemListView, "field 'mQuotaItemListView' and method 'onItemClick'");
    target.mQuotaItemListView = finder.castView(view, R.id.pkg_gather_quota_packageGatherItemListView, "field 'mQuotaItemListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_totalAmountTxt, "field 'mTotalAmountTxt'");
    target.mTotalAmountTxt = finder.castView(view, R.id.pkg_gather_quota_totalAmountTxt, "field 'mTotalAmountTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_itemCountTxt, "field 'mTotalCountTxt'");
    target.mTotalCountTxt = finder.castView(view, R.id.pkg_gather_quota_itemCountTxt, "field 'mTotalCountTxt'");
    // The add button has no field; it only gets a listener. DebouncingOnClickListener ignores a
    // second tap that arrives while the first is still being handled.
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_addItemBtn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both buttons forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.pkg_gather_quota_submitBtn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCustomerNameTxt = null;
    target.mCustomerPhoneTxt = null;
    target.mCustomerRoomNumberTxt = null;
    target.mCustomerAddressTxt = null;
    target.mQuotaItemListView = null;
    target.mTotalAmountTxt = null;
    target.mTotalCountTxt = null;
  }
}
