package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

/**
 * Rows of a package search result, drawn like the package list.
 */
public class PackageListSearchResultAdapter extends PackageListAdapter {

    public PackageListSearchResultAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
