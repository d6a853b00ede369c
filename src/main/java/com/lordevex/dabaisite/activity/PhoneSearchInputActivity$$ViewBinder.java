/*
 * Looks up the phone search screen's keyword box, result list and OK button by layout id and wires
 * them to a PhoneSearchInputActivity. bind stores the first two in the target's fields and sends
 * OK button clicks to target.onClick. unbind clears those two fields. Each lookup fails with the
 * quoted description if the view is absent or has the wrong type.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordevex.dabaisite.R;

public class PhoneSearchInputActivity$$ViewBinder<T extends PhoneSearchInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_search_input_keywordsTxt, "field 'mKeywordsTxt'");
    target.mKeywordsTxt = finder.castView(view, R.id.phone_search_input_keywordsTxt, "field 'mKeywordsTxt'");
    view = finder.findRequiredView(source, R.id.phone_search_input_resultListView, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.phone_search_input_resultListView, "field 'mResultListView'");
    view = finder.findRequiredView(source, R.id.phone_search_input_okBtn, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // OK does not post the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mKeywordsTxt = null;
    target.mResultListView = null;
  }
}
