/*
 * Extends the handmark library list so the view it wraps is a PinnedHeaderListView and refresh
 * listeners use this package's interface. The library builds the inner list through
 * createRefreshableView, and getRefreshableView narrows its type to match.
 */
package com.lordevex.dabaisite.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The handmark list (so layouts can serve both kinds of fragment) over a PinnedHeaderListView,
 * taking this package's refresh listener.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView
        implements PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are passed on so the inner list picks up the list attributes written in the
        // layout.
        return new PinnedHeaderListView(context, attrs);
    }

    @Override
    public PinnedHeaderListView getRefreshableView() {
        return (PinnedHeaderListView) super.getRefreshableView();
    }

    public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener<ListView> listener) {
        // The listener is wrapped so that the library calls the wrapper and the wrapper calls the
        // app's listener with this view.
        super.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                listener.onRefresh(PullToRefreshListView.this);
            }
        });
    }
}
