/*
 * Wires the three annotated views of WebViewActivity to their layout ids: bind looks up each id in
 * the source as a required view, casts it and stores it in the target's field, and unbind sets the
 * same three fields back to null so the activity no longer holds the views.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.view.JunHuaWebView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in its error when the id is missing,
    // so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.webview, "field 'junHuaWebView'");
    target.junHuaWebView = finder.castView(view, R.id.webview, "field 'junHuaWebView'");
    view = finder.findRequiredView(source, R.id.right_menu_iv, "field 'mOptionMenuIv'");
    target.mOptionMenuIv = finder.castView(view, R.id.right_menu_iv, "field 'mOptionMenuIv'");
    view = finder.findRequiredView(source, R.id.right_item_tv, "field 'mRightItemTv'");
    target.mRightItemTv = finder.castView(view, R.id.right_item_tv, "field 'mRightItemTv'");
  }

  @Override public void unbind(T target) {
    target.junHuaWebView = null;
    target.mOptionMenuIv = null;
    target.mRightItemTv = null;
  }
}
