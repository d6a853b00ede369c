/*
 * Looks up the description, phone, type and amount fields and the confirm button by layout id,
 * failing with the quoted description if a view is absent or of the wrong type, and stores them in
 * a ScanInfoActivity. unbind sets all five fields back to null.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;

public class ScanInfoActivity$$ViewBinder<T extends ScanInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_desc_et, "field 'mDescet'");
    target.mDescet = finder.castView(view, R.id.money_desc_et, "field 'mDescet'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.gather_et, "field 'mTypeEt'");
    target.mTypeEt = finder.castView(view, R.id.gather_et, "field 'mTypeEt'");
    view = finder.findRequiredView(source, R.id.money_et, "field 'mMoneyEt'");
    target.mMoneyEt = finder.castView(view, R.id.money_et, "field 'mMoneyEt'");
    view = finder.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt'");
    target.mConfirmBt = finder.castView(view, R.id.confirm_bt, "field 'mConfirmBt'");
  }

  @Override public void unbind(T target) {
    target.mDescet = null;
    target.mPhoneEt = null;
    target.mTypeEt = null;
    target.mMoneyEt = null;
    target.mConfirmBt = null;
  }
}
