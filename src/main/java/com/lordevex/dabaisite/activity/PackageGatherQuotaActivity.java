/*
 * Screen for building a list of package items for one service order and submitting them as a
 * quote. It reads the order from the intent, shows the customer details, and at once opens the
 * item editor. Saved items arrive as PackageGatherItemSaveEvent over EventBus and go into the
 * adapter, which feeds the count and total labels. A long press followed by the context menu
 * removes an item. Submit hands off to PackageGatherQuotaPresenter, which reads the order id and
 * items back through the view getters and reports to onQuotaSuccess or onQuotaError. EventBus
 * registration lasts from createActivityView to onDestroy.
 */
package com.lordevex.dabaisite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.PackageGatherQuotaItemAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageGatherQuotaView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageGatherItem;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.event.PackageGatherItemSaveEvent;
import com.lordevex.dabaisite.entity.event.ServiceListRefreshEvent;
import com.lordevex.dabaisite.presenter.PackageGatherQuotaPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PackageGatherQuotaActivity extends BaseActivity implements
		IPackageGatherQuotaView {
	private static final String TAG = "PackageGatherQuotaActivity";

	/**
	 * Intent extra key; it must hold a Serializable ServiceNewItem, or the screen closes at once.
	 */
	public static final String PARAM_SERVICE_ITEM = "SERVICE_ITEM";

	@Bind(R.id.pkg_gather_quota_customerNameTxt)
	TextView mCustomerNameTxt;

	@Bind(R.id.pkg_gather_quota_customerPhoneTxt)
	TextView mCustomerPhoneTxt;

	@Bind(R.id.pkg_gather_quota_customerRoomNumberTxt)
	TextView mCustomerRoomNumberTxt;

	@Bind(R.id.pkg_gather_quota_customerAddressTxt)
	TextView mCustomerAddressTxt;

	@Bind(R.id.pkg_gather_quota_packageGatherItemListView)
	ListView mQuotaItemListView;

	@Bind(R.id.pkg_gather_quota_totalAmountTxt)
	TextView mTotalAmountTxt;

	@Bind(R.id.pkg_gather_quota_itemCountTxt)
	TextView mTotalCountTxt;

	ServiceNewItem mServiceItem;

	PackageGatherQuotaItemAdapter mQuotaItemAdapter;

	/**
	 * Item chosen by the latest long press. It is non-null only between that press and the menu
	 * choice, and it decides both whether the delete entry appears and whether a choice removes
	 * anything.
	 */
	PackageGatherItem mLongClickItem;

	PackageGatherQuotaPresenter mPackageGatherQuotaPresenter;

	@Override
	public void createActivityView(Bundle pSavedInstanceState) {
		mServiceItem = (ServiceNewItem) getIntent().getSerializableExtra(
				PARAM_SERVICE_ITEM);
		// Without the order there is nothing to show. The return is needed because showServiceInfo
		// in init would dereference mServiceItem.
		if (null == mServiceItem) {
			Log.e("ERROR", "null == mServiceItem");
			finish();
			return;
		}

		setContentView(R.layout.activity_package_gather_quota);

		init();

		// Registration comes after init, so the adapter exists before any save event can reach
		// onEvent.
		EventBus.getDefault().register(this);

		/* open the item editor right away; cancelling it closes this screen. */
		Intent preloadIntent = new Intent(this, PackageGatherEditActivity.class);
		preloadIntent.putExtra("CLOSE_QUOTA_ON_CANCEL", true);
		startActivity(preloadIntent);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		// Binding must come first because showServiceInfo and the adapter setup use the bound
		// fields.
		ButterKnife.bind(this);
		initToolbar();
		showServiceInfo();

		mQuotaItemAdapter = new PackageGatherQuotaItemAdapter(this);
		mQuotaItemListView.setAdapter(mQuotaItemAdapter);
		// The item is remembered and the menu is opened by hand. Returning true consumes the
		// press, so no item click follows it.
		mQuotaItemListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						mLongClickItem = mQuotaItemAdapter.getItem(position);
						mQuotaItemListView.showContextMenu();
						return true;
					}
				});

		mQuotaItemListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						// The delete entry is added only when a long press set an item, so a menu
						// opened any other way stays empty.
						if (null != mLongClickItem) {
							menu.add("删除");
						}
					}
				});

		mPackageGatherQuotaPresenter = new PackageGatherQuotaPresenter(this,
				this);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu has at most one entry, so any selection means delete. It returns false when no
		// item is pending, and the pending item is cleared after removal.
		boolean result = true;
		if (null == mLongClickItem) {
			result = false;
		} else {
			mQuotaItemAdapter.remove(mLongClickItem);
			updateItemCount();
			mLongClickItem = null;
		}
		return result;
	}

	private void updateItemCount() {
		// Example: three items whose amounts add up to 45 give "共3份包裹" and "45元".
		mTotalCountTxt.setText("共" + mQuotaItemAdapter.getCount() + "份包裹");
		mTotalAmountTxt.setText(mQuotaItemAdapter.getTotalAmount() + "元");
	}

	private void initToolbar() {
		setToolBarTitle("服务报价");
		setToolBarCloseOnNevigationClick(true);
	}

	private void showServiceInfo() {
		mCustomerNameTxt.setText(mServiceItem.userName);
		mCustomerPhoneTxt.setText(mServiceItem.userPhone);
		mCustomerRoomNumberTxt.setText(mServiceItem.roomNum);
		mCustomerAddressTxt.setText(mServiceItem.userAddress);
	}

	@OnClick({ R.id.pkg_gather_quota_addItemBtn,
			R.id.pkg_gather_quota_submitBtn })
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.pkg_gather_quota_addItemBtn:
			startActivity(new Intent(this, PackageGatherEditActivity.class));
			break;
		case R.id.pkg_gather_quota_submitBtn:
			// Loading is shown only when quota() returns true. Both result callbacks hide it
			// again.
			if (mPackageGatherQuotaPresenter.quota()) {
				showLoading();
			}
			break;
		}
	}

	@OnItemClick(R.id.pkg_gather_quota_packageGatherItemListView)
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition,
			long pId) {
		// Opens the editor with the tapped item under the GATHER_QUOTA_ITEM key.
		PackageGatherItem packageGatherItem = mQuotaItemAdapter
				.getItem(pPosition);
		Intent intent = new Intent(this, PackageGatherEditActivity.class);
		intent.putExtra("GATHER_QUOTA_ITEM", packageGatherItem);
		startActivity(intent);
	}

	@Override
	public String getOrderId() {
		return mServiceItem.serviceOrderId;
	}

	@Override
	public List<PackageGatherItem> getUploadQuotaItems() {
		return mQuotaItemAdapter.getQuotaItems();
	}

	@Override
	public void onQuotaSuccess() {
		hiddenLoading();
		ToastOfJH.showToast(this, "报价成功");

		EventBus.getDefault().post(new ServiceListRefreshEvent());
		finish();
	}

	@Override
	public void onQuotaError(DabaiError pError) {
		hiddenLoading();
		ToastOfJH.showToast(this, pError.message);
	}

	/**
	 * greenrobot EventBus delivers to these handlers by the onEvent method name and the parameter
	 * type.
	 */
	public void onEvent(ClosePackageGatherQuotaActivityEvent pEvent) {
		finish();
	}

	public void onEvent(PackageGatherItemSaveEvent pEvent) {
		// Each save event adds an item and refreshes both labels.
		mQuotaItemAdapter.add(pEvent.mPackageGatherItem);
		updateItemCount();
	}

	/**
	 * Entry point for callers: it puts the order under PARAM_SERVICE_ITEM, which
	 * createActivityView reads.
	 */
	public static void startPackageGatherQuota(Context pContext,
			ServiceNewItem pServiceNewItem) {
		Intent intent = new Intent(pContext, PackageGatherQuotaActivity.class);
		intent.putExtra(PARAM_SERVICE_ITEM, pServiceNewItem);
		pContext.startActivity(intent);
	}

	/**
	 * Marker event with no fields; posting it closes this screen through onEvent.
	 */
	public static class ClosePackageGatherQuotaActivityEvent {
	}
}
