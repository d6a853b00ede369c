/*
 * Finds the QR code image view by layout id, failing with the quoted description if it is missing
 * or not the field's type, stores it in the target, and nulls it again on unbind.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;

public class QrCodeGeneratorActivity$$ViewBinder<T extends QrCodeGeneratorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_receipt_qrCodeImageView, "field 'mQrCodeImageView'");
    target.mQrCodeImageView = finder.castView(view, R.id.qrcode_receipt_qrCodeImageView, "field 'mQrCodeImageView'");
  }

  @Override public void unbind(T target) {
    target.mQrCodeImageView = null;
  }
}
