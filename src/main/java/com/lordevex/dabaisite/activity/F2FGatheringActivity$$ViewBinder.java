/*
 * Fills the view fields of F2FGatheringActivity from a layout and clears them again, as the Butter
 * Knife binder for that activity. bind looks up each view by its id in the given source and casts
 * it to the field's type, and unbind sets the same six fields back to null.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.view.JunHuaWebView;

// Generated code from Butter Knife. Do not modify!
public class F2FGatheringActivity$$ViewBinder<T extends com.lordevex.dabaisite.activity.F2FGatheringActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes binding fail
   * with the quoted field name in the message rather than leaving a field null. mActionLayout is
   * kept as a plain View, so it needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'junHuaWebView'");
    target.junHuaWebView = (JunHuaWebView) finder.castView(view, R.id.webview, "field 'junHuaWebView'");
    view = (View) finder.findRequiredView(source, R.id.f2f_gathering_f2fPayCodeTxt, "field 'mPayCodeTxt'");
    target.mPayCodeTxt = (EditText) finder.castView(view, R.id.f2f_gathering_f2fPayCodeTxt, "field 'mPayCodeTxt'");
    view = (View) finder.findRequiredView(source, R.id.f2f_gathering_validatePayCodeBtn, "field 'mValidatePayCodeBtn'");
    target.mValidatePayCodeBtn = (Button) finder.castView(view, R.id.f2f_gathering_validatePayCodeBtn, "field 'mValidatePayCodeBtn'");
    view = (View) finder.findRequiredView(source, R.id.f2f_gathering_remarksTxt, "field 'mRemarksTxt'");
    target.mRemarksTxt = (EditText) finder.castView(view, R.id.f2f_gathering_remarksTxt, "field 'mRemarksTxt'");
    view = (View) finder.findRequiredView(source, R.id.f2f_gathering_getMoneyBtn, "field 'mGetMoneyBtn'");
    target.mGetMoneyBtn = (Button) finder.castView(view, R.id.f2f_gathering_getMoneyBtn, "field 'mGetMoneyBtn'");
    view = (View) finder.findRequiredView(source, R.id.f2f_gathering_actionLayout, "field 'mActionLayout'");
    target.mActionLayout = view;
  }

  /**
   * Drops every view reference that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.junHuaWebView = null;
    target.mPayCodeTxt = null;
    target.mValidatePayCodeBtn = null;
    target.mRemarksTxt = null;
    target.mGetMoneyBtn = null;
    target.mActionLayout = null;
  }
}
