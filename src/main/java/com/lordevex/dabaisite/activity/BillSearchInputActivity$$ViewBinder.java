package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordevex.dabaisite.R;

/**
 * Binds BillSearchInputActivity's views: the two fields are looked up by id and cast to their
 * declared types, failing with the quoted field name when a view is missing, and the OK button
 * forwards clicks to onClick through a debouncing listener that drops rapid repeat taps.
 */
public class BillSearchInputActivity$$ViewBinder<T extends BillSearchInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_search_input_keywordsTxt, "field 'mKeywordsTxt'");
    target.mKeywordsTxt = finder.castView(view, R.id.bill_search_input_keywordsTxt, "field 'mKeywordsTxt'");
    view = finder.findRequiredView(source, R.id.bill_search_input_resultListView, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.bill_search_input_resultListView, "field 'mResultListView'");
    view = finder.findRequiredView(source, R.id.bill_search_input_okBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.mKeywordsTxt = null;
    target.mResultListView = null;
  }
}
