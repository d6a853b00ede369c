/*
 * Search form that takes a receiver phone and/or a waybill number and passes them to
 * PackageListSearchResultActivity. The waybill can also come from the scanner: onScanClick starts
 * CaptureActivity, and the result comes back as ScanResultEvent through EventBus, registered for
 * this activity's lifetime. A scan with bad characters is filtered and shown to the user to
 * confirm before it fills the field.
 */
package com.lordevex.dabaisite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

public class PackageListSearchActivity extends BaseActivity {
	
	private TextView mPackageListSearchPhoneEt, mPackageListSearchBillEt;

	@Override
	public void createActivityView(Bundle pSavedInstanceState) {
		setContentView(R.layout.activity_package_list_search);
		findViews();
		init();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void findViews(){
		mPackageListSearchPhoneEt = (TextView) findViewById(R.id.package_list_search_phone_et);
		mPackageListSearchBillEt = (TextView) findViewById(R.id.package_list_search_bill_et);
	}

	private void init() {
		initToolbar();
	}

	private void initToolbar() {
		getToolBar().setTitle("查找");
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * At least one field must be non-blank. Both values are trimmed and always sent, so an unused
	 * criterion reaches the results screen as an empty string.
	 */
	public void onClickPackageListSearchBtn(View pView) {
		if(StringUtils.isBlank(mPackageListSearchPhoneEt.getText().toString()) && StringUtils.isBlank(mPackageListSearchBillEt.getText().toString())){
			ToastOfJH.showToast(this, "请至少输入一个查询条件。");
			return;
		}
		
		Intent intentToResult = new Intent(this, PackageListSearchResultActivity.class);
		intentToResult.putExtra("receiverPhone", mPackageListSearchPhoneEt.getText().toString().trim());
		intentToResult.putExtra("bill", mPackageListSearchBillEt.getText().toString().trim());
		startActivity(intentToResult);
	}
	
	public void onScanClick(View view){
		startActivity(new Intent(this, CaptureActivity.class));
	}
	
	public void onEvent(CaptureActivity.ScanResultEvent pEvent) {
		// Invalid scan: the filtered id is offered in a dialog. Confirming copies it into the
		// waybill field; cancelling leaves the field as it was. correctExpressId is final because
		// the anonymous listener captures it.
		if (!AndroidTools.isCorrectExpressId(pEvent.mScanResult)) {
			final String correctExpressId = AndroidTools.getCorrectExpressId(pEvent
					.mScanResult);
			DialogUtil
					.showDialog(
							this,
							"扫码中有非法字符，非法字符已被自动过滤，请确认快递单号是否为：\r\n\r\n"
									+ correctExpressId,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									mPackageListSearchBillEt
											.setText(correctExpressId);
									dialog.dismiss();
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
		} else {
			// A valid scan replaces the waybill field directly, with no prompt.
			mPackageListSearchBillEt.setText(pEvent.mScanResult);
		}
	}
}
