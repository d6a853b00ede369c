// Stand-in for the Android-PullToRefresh library's PullToRefreshListView: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header row ("下拉刷新"), so item positions start at 1. A click on the header,
 * or a downward drag at the top of the list, starts a refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_REFRESHING = "正在刷新";

    private TextView mHeader;
    private AdapterView.OnItemClickListener mItemClickListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setText(TEXT_PULL);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(pad, pad, pad, pad);
        ListView list = getRefreshableView();
        list.addHeaderView(mHeader, null, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In this stub, a click on the header row starts a refresh. In the library, the
                // header is added as not selectable, so clicking it does nothing and a refresh
                // starts only from a pull gesture.
                if (position < getRefreshableView().getHeaderViewsCount()) {
                    startRefresh();
                } else if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        if (mHeader != null) {
            mHeader.setText(refreshing ? TEXT_REFRESHING : TEXT_PULL);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Moves the view out of its current parent and shows it instead of the list while it is empty. */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null && emptyView.getParent() != wrapper) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            wrapper.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
