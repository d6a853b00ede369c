/*
 * Looks up the keyword box, search button and result list by layout id, failing with the quoted
 * description if one is absent or of the wrong type, and stores them in a SearchProviderActivity.
 * unbind nulls all three.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;

public class SearchProviderActivity$$ViewBinder<T extends SearchProviderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_provider_keywordsTxt, "field 'mKeywordsTxt'");
    target.mKeywordsTxt = finder.castView(view, R.id.search_provider_keywordsTxt, "field 'mKeywordsTxt'");
    view = finder.findRequiredView(source, R.id.search_provider_searchBtn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_provider_searchBtn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.search_provider_resultListView, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.search_provider_resultListView, "field 'mResultListView'");
  }

  @Override public void unbind(T target) {
    target.mKeywordsTxt = null;
    target.mSearchBtn = null;
    target.mResultListView = null;
  }
}
