/*
 * Common base for the app's screens. onCreate registers a receiver for the "finish" broadcast,
 * records the activity and hands layout building to the subclass's createActivityView, and
 * onDestroy unregisters that receiver. Subclasses get toolbar, title and right-hand button
 * helpers, plus loading and no-data overlays that are added to and removed from the window's decor
 * view. Touch dispatch can hide the soft keyboard on a down event and post a throttled
 * OnHideSoftInputEvent on EventBus, while onResume and onPause report the screen to Umeng
 * analytics.
 */
package com.lordevex.dabaisite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.util.InputManagerUtils;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
	private Toolbar mToolBar;
	// 标题
	private TextView mTitleTv;
	protected TextView mRightTv;

	protected LinearLayout mLoadingView;
	
	private LinearLayout mNodataView;

	protected Activity mActivity;

	// Finishes this activity when a "finish" broadcast arrives
	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("finish".equals(intent.getAction())) {
				Log.e("#########", "I am " + getLocalClassName()
						+ ",now finishing myself...");
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before createActivityView runs; onDestroy unregisters it, so the registration
		// spans the whole activity lifetime.
		initFinshFilter();
		mActivity = this;
		createActivityView(savedInstanceState);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	abstract public void createActivityView(Bundle savedInstanceState);

	/**
	 * Looks the toolbar up again on every call and reinstalls it as the support action bar, so
	 * getSupportActionBar is non-null afterwards; the layout must contain R.id.toolbar.
	 */
	protected Toolbar getToolBar() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mToolBar.setTitleTextColor(getResourceColor(R.color.white));
		mToolBar.setNavigationIcon(getResourceDrawable(R.drawable.ic_back));
		setSupportActionBar(mToolBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return mToolBar;
	}

	protected void setToolBarTitle(String titleTv) {
		getToolBar();
		getSupportActionBar().setTitle(titleTv);
	}

	/**
	 * When pActive is false the navigation listener is cleared and the back icon removed; mToolBar
	 * was set by the getToolBar call on the first line, which is why the icon line can use it.
	 */
	protected void setToolBarCloseOnNevigationClick(final boolean pActive) {
		getToolBar().setNavigationOnClickListener( pActive ? new View.OnClickListener(){

			@Override
			public void onClick(View v) {				
				onBackPressed();
			}
		} : null );

		if ( ! pActive ) {			
			mToolBar.setNavigationIcon(null);
		}		
	}

	protected void setTitleTv(String tilte) {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		if (mTitleTv != null) {
			mTitleTv.setText(tilte);
		}
	}

	protected void setRightTv(String rightTv) {
		mRightTv = (TextView) findViewById(R.id.right_tv);
		if (mRightTv != null) {
			mRightTv.setVisibility(View.VISIBLE);
			mRightTv.setText(rightTv);
		}
	}
	
	protected void setRightTv(int rightBgId) {
		mRightTv = (TextView) findViewById(R.id.right_tv);
		if (mRightTv != null) {
			mRightTv.setVisibility(View.VISIBLE);
			mRightTv.setBackgroundResource(rightBgId);
		}
	}
	
	/**
	 * Needs an earlier setRightTv call, since mRightTv is only assigned there.
	 */
	protected void setRightTvClickListener(View.OnClickListener listener) {
		mRightTv.setOnClickListener(listener);
	}
	
	private ViewGroup createLoadingLayout() {
		if (mLoadingView != null)
			return mLoadingView;
		mLoadingView = (LinearLayout) ViewUtils.getItemView(this, R.layout.item_loading);
		mLoadingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// consumes clicks so the views underneath stay untouched while loading
			}
		});
		mLoadingView.setBackgroundResource(android.R.color.transparent);
		return mLoadingView;
	}
	
	
	/**
	 * Any earlier overlay is removed first because a view can have only one parent, and re-adding
	 * the cached view while it is still attached would throw.
	 */
	protected void showLoading(){
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		if (mLoadingView != null) {
			rootView.removeView(mLoadingView);
		}
		rootView.addView(createLoadingLayout());
	}
	
	protected void hiddenLoading(){
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		rootView.removeView(mLoadingView);
	}
	
	/**
	 * The view is built once and cached, so tips only take effect on the first call; blank tips
	 * keep the layout's own text.
	 */
	protected ViewGroup createNodataView(String tips){
		if (mNodataView != null)
			return mNodataView;
		mNodataView = (LinearLayout) ViewUtils.getItemView(this, R.layout.item_nodata);
		TextView noDataTv = (TextView) mNodataView.findViewById(R.id.nodata_tv);
		if (!StringUtils.isBlank(tips)) {
			noDataTv.setText(tips);
		}
		mNodataView.setBackgroundResource(android.R.color.transparent);
		return mNodataView;
	}
	
	protected void showNodataView( String tips ) {
		hiddenNoDataView();
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		rootView.addView(createNodataView(tips));
	}
	
	protected void hiddenNoDataView() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		rootView.removeView(mNodataView);
	}

	protected String getStr(int resouceId) {
		return this.getResources().getString(resouceId);
	}

	private void initFinshFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(mFinishReceiver, filter);
	}

	/**
	 * The keyboard is hidden using the view that held focus before it was cleared.
	 */
	protected void hidenSoftKeyBoard() {
		View focusView = getCurrentFocus();
		if (getCurrentFocus() != null) {
			getCurrentFocus().clearFocus();
		}
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

	long lastHideTime = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked for keyboard hiding and then goes through normal dispatch;
		// every other action goes straight to the window and falls back to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (InputManagerUtils.isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				postOnHideSoftInputEvent();
			}
			return super.dispatchTouchEvent(ev);
		}

		// 必不可少 ，否则所有的组件都不会有 touch 事件
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Keeps posts more than one second apart: lastHideTime starts at 0, so the first hide posts;
	 * after a post at 5000 ms, a hide at 5600 ms is dropped (600 is not over 1000) and one at 6001
	 * ms posts. Synchronized so the read and update of lastHideTime happen together.
	 */
	private synchronized void postOnHideSoftInputEvent() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastHideTime > 1000) {
			EventBus.getDefault().post(new OnHideSoftInputEvent());
			lastHideTime = currentTime;
		}
	}

	/**
	 * Empty marker posted on the default EventBus; subscribers learn only that a touch made the
	 * soft keyboard hide.
	 */
	public static class OnHideSoftInputEvent {
	}

	@Override
	public boolean onSupportNavigateUp() {
		// finish is called before super, so pressing up closes this screen whatever the
		// parent-activity handling in super does.
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mFinishReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so Umeng can measure how long each screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public String getResourceString(int stringId) {
		return getResources().getString(stringId);
	}

	public int getResourceColor(int colorId) {
		return getResources().getColor(colorId);
	}

	public Drawable getResourceDrawable(int drawableId) {
		return getResources().getDrawable(drawableId);
	}

}
