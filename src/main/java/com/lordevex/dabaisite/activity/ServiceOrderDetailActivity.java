/*
 * Shows one service order handed over through the launching Intent and lets the operator start a
 * substitute payment for it. createActivityView reads the order, then findViews binds the widgets
 * and init fills them in and creates the presenter. Tapping the action button calls the presenter,
 * which reports back through onSubstitutePaySuccess or onSubstitutePayError.
 */
package com.lordevex.dabaisite.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IServiceOrderActionView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.OrderStatus;
import com.lordevex.dabaisite.entity.ServiceOrderItem;
import com.lordevex.dabaisite.presenter.ServiceOrderActionPresenter;
import com.lordevex.dabaisite.util.AppLog;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

public class ServiceOrderDetailActivity extends BaseActivity implements IServiceOrderActionView {
  /**
   * Intent extra key. Callers must put a Serializable ServiceOrderItem under it, because
   * createActivityView reads it with getSerializableExtra.
   */
  public static final String PARAM_ORDER_ITEM = "ORDER_ITEM";
  TextView mPriceTxt;
  TextView mStatusTxt;
  TextView mUserNameTxt;
  TextView mUserPhoneTxt;
  TextView mUserAddressTxt;
  TextView mServiceNameTxt;
  TextView mBookDateTxt;
  TextView mOrderGenDateTxt;
  TextView mOrderNumberTxt;
  TextView mProviderTxt;
  TextView mProviderPhoneTxt;
  TextView mServiceFinishDateTxt;
  View mActionLayout;
  View mActionBtn;

  ServiceOrderItem mServiceOrderItem;
  /**
   * Null when the order's status code matches no OrderStatus, so every use below checks it first.
   */
  OrderStatus mOrderStatus;

  ServiceOrderActionPresenter mServiceOrderActionPresenter;

  @Override
  public void createActivityView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_service_order_detail);

    mServiceOrderItem = (ServiceOrderItem) getIntent().getSerializableExtra(PARAM_ORDER_ITEM);
    // On a missing extra this returns after setContentView, so the widgets are never bound and no
    // presenter is created. The screen shows only the raw layout.
    if (null == mServiceOrderItem) {
      AppLog.e("ERROR: null == mServiceOrderItem");
      return;
    }
    findViews();
    init();
  }

  private void findViews() {
    mPriceTxt = (TextView) findViewById(R.id.service_order_detail_priceTxt);
    mStatusTxt = (TextView) findViewById(R.id.service_order_detail_statusTxt);
    mUserNameTxt = (TextView) findViewById(R.id.service_order_detail_userNameTxt);
    mUserPhoneTxt = (TextView) findViewById(R.id.service_order_detail_userPhoneTxt);
    mUserAddressTxt = (TextView) findViewById(R.id.service_order_detail_userAddressTxt);
    mServiceNameTxt = (TextView) findViewById(R.id.service_order_detail_serviceNameTxt);
    mBookDateTxt = (TextView) findViewById(R.id.service_order_detail_bookDateTxt);
    mOrderGenDateTxt = (TextView) findViewById(R.id.service_order_detail_orderGenDateTxt);
    mOrderNumberTxt = (TextView) findViewById(R.id.service_order_detail_orderNumberTxt);
    mProviderTxt = (TextView) findViewById(R.id.service_order_detail_providerNameTxt);
    mProviderPhoneTxt = (TextView) findViewById(R.id.service_order_detail_providerPhoneTxt);
    mServiceFinishDateTxt = (TextView) findViewById(R.id.service_order_detail_serviceFinishDateTxt);
    mActionLayout = findViewById(R.id.service_order_detail_actionLayout);
    mActionBtn = findViewById(R.id.service_order_detail_actionBtn);
  }

  private void init() {
    initToolBar();
    mOrderStatus = OrderStatus.getByCode(mServiceOrderItem.status);
    // Only orders waiting for payment get the action layout shown and the button wired. For any
    // other status the layout keeps whatever visibility the XML gives it.
    if (null != mOrderStatus && mOrderStatus == OrderStatus.WAITFORPAY) {
      mActionLayout.setVisibility(View.VISIBLE);
      mActionBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (mOrderStatus) {
            case WAITFORPAY:
              // The presenter is assigned at the end of init, before any click can arrive, so it
              // is non-null here. It receives the order id and the logged-in operator's phone.
              mServiceOrderActionPresenter.substitutePay(mServiceOrderItem.orderId,
                    AppSetting.getInstance().getLoginUser().operatorPhone);
              break;
          }
        }
      });
    }
    // The realPrice value is joined to the currency suffix by string concatenation, so 30 shows as
    // "30元".
    mPriceTxt.setText(mServiceOrderItem.realPrice + "元");
    mUserNameTxt.setText(mServiceOrderItem.contact);
    mUserPhoneTxt.setText(mServiceOrderItem.contactPhone);
    mUserAddressTxt.setText(mServiceOrderItem.contactAddress);
    mServiceNameTxt.setText(mServiceOrderItem.serviceName);
    mBookDateTxt.setText(mServiceOrderItem.startTime);
    mOrderGenDateTxt.setText(mServiceOrderItem.orderTime);
    mOrderNumberTxt.setText(mServiceOrderItem.orderNumber);
    mProviderTxt.setText(mServiceOrderItem.providerName);
    mProviderPhoneTxt.setText(mServiceOrderItem.providerPhone);
    mServiceFinishDateTxt.setText(mServiceOrderItem.serviceFinishTime);
    // For an unknown status code the status text keeps its layout default.
    if (null != mOrderStatus) {
      mStatusTxt.setText(mOrderStatus.getStatusString());
    }
    // Passing this activity lets the presenter call back into the IServiceOrderActionView methods
    // below.
    mServiceOrderActionPresenter = new ServiceOrderActionPresenter(this);
  }

  private void initToolBar() {
    setToolBarTitle("订单详情");
    setToolBarCloseOnNevigationClick(true);
  }

  @Override
  public void onSubstitutePaySuccess() {
    // Clicking the dialog button finishes the activity, so the operator leaves the detail screen
    // once the substitute payment has been started.
    DialogUtil.showDialog(this, "请使用客户端对此订单进行支付！", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
  }

  @Override
  public void onSubstitutePayError(DabaiError pError) {
    // Only a toast is shown and the activity stays open, so the action button can be tapped again.
    ToastOfJH.showToast(this, pError.message);
  }
}
