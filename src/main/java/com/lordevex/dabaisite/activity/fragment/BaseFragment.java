/*
 * Provides a base for fragments that build their view once and reuse it. onCreateView calls
 * createFragmentView and initView only while no root view is cached. It then detaches the cached
 * view from any earlier parent before returning it. Subclasses also get a cached loading overlay
 * and a cached empty-state view, which they add to and remove from a container of their choice.
 */
package com.lordevex.dabaisite.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ViewUtils;

public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;

    protected View rootView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the view helpers below, which inflate layouts with it. An attaching activity
        // that is not a FragmentActivity fails here with a ClassCastException.
        mActivity = (FragmentActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView runs only on this first pass, so setup done there (listeners, registrations,
        // first requests) happens once per fragment instance, even when the view is requested
        // again.
        if(rootView == null){
            rootView = createFragmentView(inflater, container, savedInstanceState);
            initView();
        }

        // A view that still has a parent from an earlier container cannot be added to a new one,
        // so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    public abstract View createFragmentView(LayoutInflater inflater,
                                             ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    protected LinearLayout mLoadingView;
    private ViewGroup createLoadingLayout() {
        if (mLoadingView != null) {
            return mLoadingView;
        }
        mLoadingView = (LinearLayout) ViewUtils.getItemView(mActivity, R.layout.item_loading);
        mLoadingView.setBackgroundResource(android.R.color.transparent);
        return mLoadingView;
    }

    protected void showLoading(ViewGroup rootView) {
        rootView.addView(createLoadingLayout());
    }

    protected void hiddenLoading(ViewGroup rootView) {
        rootView.removeView(mLoadingView);
    }

    private LinearLayout mNodataView;
    /**
     * The tips are applied only when the view is first built. Later calls return the cached view
     * with its first text, and blank tips keep the layout's default text.
     */
    protected ViewGroup createNodataView(String tips) {
        if (mNodataView != null) {
            return mNodataView;
        }
        mNodataView = (LinearLayout) ViewUtils.getItemView(mActivity, R.layout.item_nodata);
        TextView noDataTv = (TextView) mNodataView.findViewById(R.id.nodata_tv);
        if (!StringUtils.isBlank(tips)) {
            noDataTv.setText(tips);
        }
        mNodataView.setBackgroundResource(android.R.color.transparent);
        return mNodataView;
    }

    protected void showNodataView(ViewGroup rootView, String tips) {
        // Removing first means repeated calls leave a single copy in the container, instead of
        // adding a view that already has a parent.
        hiddenNoDataView(rootView);
        rootView.addView(createNodataView(tips));
    }

    protected void hiddenNoDataView(ViewGroup rootView) {
        rootView.removeView(mNodataView);
    }

}
