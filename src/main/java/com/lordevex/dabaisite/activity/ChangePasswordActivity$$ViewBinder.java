package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordevex.dabaisite.R;

/**
 * Wires ChangePasswordActivity to its layout: the old, new and confirm password fields are each
 * looked up by id and cast to their declared type, with the quoted field name used in the error
 * raised when a view is missing. The confirm button calls onClick through a debouncing listener,
 * so a rapid double tap is not delivered twice.
 */
public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_pwd_oldPasswordTxt, "field 'mOldPasswordTxt'");
    target.mOldPasswordTxt = finder.castView(view, R.id.change_pwd_oldPasswordTxt, "field 'mOldPasswordTxt'");
    view = finder.findRequiredView(source, R.id.change_pwd_newPasswordTxt, "field 'mNewPasswordTxt'");
    target.mNewPasswordTxt = finder.castView(view, R.id.change_pwd_newPasswordTxt, "field 'mNewPasswordTxt'");
    view = finder.findRequiredView(source, R.id.change_pwd_newPasswordConfirmTxt, "field 'mNewPasswordConfirmTxt'");
    target.mNewPasswordConfirmTxt = finder.castView(view, R.id.change_pwd_newPasswordConfirmTxt, "field 'mNewPasswordConfirmTxt'");
    view = finder.findRequiredView(source, R.id.change_pwd_confirmBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the three fields only; the confirm button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mOldPasswordTxt = null;
    target.mNewPasswordTxt = null;
    target.mNewPasswordConfirmTxt = null;
  }
}
