// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A vertical layout holding one refreshable view; a downward drag at its top starts a refresh. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final FrameLayout mContainer;
    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPullArmed;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView.getId() == getId()) {
            mRefreshableView.setId(View.NO_ID); // attrs carry this view's id; keep ids unique
        }
        mContainer.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Builds the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its top, so a downward drag means "refresh". */
    protected boolean isReadyForPull() {
        return false;
    }

    /** Hook: the refresh has started (true) or ended (false). */
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame the wrapped view sits in (subclasses may add an empty view to it). */
    protected FrameLayout getRefreshableViewWrapper() {
        return mContainer;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Starts a refresh (unless one is running) and tells the listener. */
    protected void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        onRefreshStateChanged(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        onRefreshStateChanged(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullArmed = isReadyForPull();
                break;
            case MotionEvent.ACTION_MOVE:
                int threshold = 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mPullArmed && ev.getY() - mDownY > threshold) {
                    mPullArmed = false;
                    startRefresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPullArmed = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
