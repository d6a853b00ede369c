/*
 * Keeps a header view in step with the first visible data row. Each scroll change and each
 * setPinnedHeaderView call asks the wrapped adapter to fill the header for that row, then measures
 * it and lays it out at the list's width at the top. dispatchDraw draws it after the rows, so it
 * covers them. It is not drawn while any of the list's own header rows is still first on screen.
 * The adapter must implement PinnedHeaderAdapter, or the header is never filled.
 */
package com.lordevex.dabaisite.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a header view over its top, filled by the adapter for the first visible
 * row; it shows once the list's own header rows have scrolled away.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        void configurePinnedHeader(View header, int position);
    }

    private View mHeaderView;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null removes the header.
     */
    public void setPinnedHeaderView(View pHeaderView) {
        mHeaderView = pHeaderView;
        // A view with no layout params gets full width and wrap-content height, so it can be
        // measured.
        if (pHeaderView != null && pHeaderView.getLayoutParams() == null) {
            pHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        configurePinnedHeader();
        invalidate();
    }

    public View getPinnedHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        configurePinnedHeader();
    }

    private void configurePinnedHeader() {
        ListAdapter adapter = getAdapter();
        // Once header or footer rows are added, the list wraps the adapter, so it is unwrapped to
        // reach PinnedHeaderAdapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Nothing happens with no header, an adapter of another kind or no rows. Otherwise the
        // data row is the first visible position less the header rows. For example, with 2 header
        // rows and position 5 first, row 3 is configured. While headers are visible, max keeps it
        // at 0.
        if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter) || adapter.isEmpty()) {
            return;
        }
        ((PinnedHeaderAdapter) adapter).configurePinnedHeader(mHeaderView,
                Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount()));
        // The width is exactly the list's, the height is left free so the header takes its natural
        // height, and layout pins it at the top-left.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // For example, with one header row, the header shows once position 1 or later is first on
        // screen.
        if (mHeaderView != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
