/*
 * Connects PackageGatherEditActivity's layout views to its fields and its three buttons to its
 * onClick. bind looks up each id in the source, casts the view to the field's type and stores it,
 * then gives each button a listener that forwards to target.onClick. unbind later clears the
 * stored fields.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordevex.dabaisite.R;

public class PackageGatherEditActivity$$ViewBinder<T extends com.lordevex.dabaisite.activity.PackageGatherEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup, and every view is assigned before the next lookup.
    View view;
    // findRequiredView fails with the quoted field or method name when the id is missing, and
    // castView fails the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_expressNameTxt, "field 'mExpressNameTxt'");
    target.mExpressNameTxt = finder.castView(view, R.id.pkg_gather_edit_expressNameTxt, "field 'mExpressNameTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_billTxt, "field 'mBillTxt'");
    target.mBillTxt = finder.castView(view, R.id.pkg_gather_edit_billTxt, "field 'mBillTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_packagingFeeTxt, "field 'mPackagingFeeTxt'");
    target.mPackagingFeeTxt = finder.castView(view, R.id.pkg_gather_edit_packagingFeeTxt, "field 'mPackagingFeeTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_shipFeeTxt, "field 'mShipFeeTxt'");
    target.mShipFeeTxt = finder.castView(view, R.id.pkg_gather_edit_shipFeeTxt, "field 'mShipFeeTxt'");
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_imgGridView, "field 'mImgGridView'");
    target.mImgGridView = finder.castView(view, R.id.pkg_gather_edit_imgGridView, "field 'mImgGridView'");
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_selectExpressBtn, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so a
    // double tap on save cannot post two save events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_scanBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pkg_gather_edit_saveBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the button listeners remain set on their views.
   */
  @Override public void unbind(T target) {
    target.mExpressNameTxt = null;
    target.mBillTxt = null;
    target.mPackagingFeeTxt = null;
    target.mShipFeeTxt = null;
    target.mImgGridView = null;
  }
}
