/*
 * Collects a phone number, a charge type, an amount and a description, and submits them to
 * ScanPayPresenter for a scan payment. The type is picked in PayServiceTypeActivity and comes back
 * as a SelectServiceEvent on the default EventBus. That is why the activity registers on creation
 * and unregisters in onDestroy. A successful request passes the order id to
 * ServiceOrderScanPayHandler, and a later ScanPayCodeGeneratedEvent clears the inputs. selectType,
 * payInfo and lastPayCode survive configuration changes through DataHolder.
 */
package com.lordevex.dabaisite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.h5handler.ServiceOrderScanPayHandler;
import com.lordevex.dabaisite.activity.iview.IScanInfoView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.event.PayInfo;
import com.lordevex.dabaisite.entity.event.SelectServiceEvent;
import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;
import com.lordevex.dabaisite.presenter.ScanPayPresenter;
import com.lordevex.dabaisite.util.NumberUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

public class ScanInfoActivity extends BaseActivity implements IScanInfoView {

    /**
     * Code of the chosen charge type as sent to scanPay; the type field on screen only shows its
     * display name.
     */
    String selectType;
    PayInfo payInfo;
    ScanPayPresenter scanPayPresenter;
    String lastPayCode = "";

    @Bind(R.id.money_desc_et)
    EditText mDescet;
    @Bind(R.id.phone_et)
    EditText mPhoneEt;
    @Bind(R.id.gather_et)
    TextView mTypeEt;
    @Bind(R.id.money_et)
    EditText mMoneyEt;
    @Bind(R.id.confirm_bt)
    Button mConfirmBt;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_info);
        ButterKnife.bind(this);
        setToolBarTitle("通用收款");
        EventBus.getDefault().register(this);
        scanPayPresenter = new ScanPayPresenter(this, this);
        //恢复数据
        Object lData = getLastCustomNonConfigurationInstance();
        if (lData != null) {
            DataHolder dataHolder = (DataHolder) lData;
            this.selectType = dataHolder.selectType;
            this.payInfo = dataHolder.payInfo;
            this.lastPayCode = dataHolder.lastPayCode;
        }

        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString();
                String type = mTypeEt.getText().toString();
                String money = mMoneyEt.getText().toString();
                String desc = mDescet.getText().toString();
                // A new PayInfo replaces the field on every click, even when a check below fails,
                // and that object is what gets retained across a configuration change.
                payInfo = new PayInfo();

                // Checks run in order and stop at the first failure with a toast. The phone must
                // be exactly 11 characters, so a 10-digit entry is rejected, and type and amount
                // must not be blank. The description may be empty.
                if (StringUtils.isBlank(phone) || phone.length() != 11) {
                    ToastOfJH.showToast(mActivity, "请输入正确的手机号!");
                } else if (StringUtils.isBlank(type)) {
                    ToastOfJH.showToast(mActivity, "请选择收费类型!");
                } else if (StringUtils.isBlank(money)) {
                    ToastOfJH.showToast(mActivity, "请输入金额!");
                } else {
                    payInfo.setPhone(phone);
                    payInfo.setMoney(money);
                    payInfo.setDesc(desc);
                    payInfo.setType(type);

                    // The presenter receives selectType, not the type text read from the screen.
                    scanPayPresenter.scanPay(payInfo.getPhone(), payInfo.getMoney(), payInfo.getDesc(), selectType);
                }

            }
        });

        mTypeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PayServiceTypeActivity.class);
                mActivity.startActivity(intent);
            }
        });

        mMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NumberUtil.formatDot(s, mMoneyEt);
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                // Edits made here run the watchers again, so each pass removes one offending
                // character until the text meets both rules.
                int posDot = temp.indexOf(".");
                //如果有第二个小数点。
                int lastDot = temp.lastIndexOf(".");
                // A second dot removes the first one. In "1.2.3" the dots are at 1 and 3, so index
                // 1 goes and the text becomes "12.3".
                if (posDot != lastDot) {
                    //包含两个以上的小数点
                    edt.delete(posDot, posDot + 1);
                } else if (posDot > 0 && (temp.length() - posDot - 1) > 2) {
                    // More than two decimals drops the third. In "1.234" the dot is at 1 and three
                    // digits follow, so index 4 goes, giving "1.23". A dot at index 0 skips this
                    // trim.
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }


    /**
     * Carries state across a configuration change; the text fields are not part of it.
     */
    public static class DataHolder {
        String selectType;
        PayInfo payInfo;
        String lastPayCode;
    }

    @Override
    public String getPhone() {
        return mPhoneEt.getText().toString();
    }

    @Override
    public String getRecevieType() {
        return null;
    }


    @Override
    public String getMoney() {
        return mMoneyEt.getText().toString();
    }

    @Override
    public String getDesc() {
        return mDescet.getText().toString();
    }

    @Override
    public void onScanPaySuccess(final String pOrderId) {
        new ServiceOrderScanPayHandler(this).handle(new ServiceOrderScanPayEvent(pOrderId));
    }

    @Override
    public void onScanPayFail(DabaiError error) {
        // Shows the presenter's error message with a single button that only dismisses the dialog.
        DialogUtil.showDialog(mActivity, error.getMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sent back from the type picker. The displayed name and the submitted code are stored
     * separately.
     */
    public void onEvent(SelectServiceEvent selectServiceEvent) {
        mTypeEt.setText(selectServiceEvent.serviceName);
        selectType = new String(selectServiceEvent.type);
    }


    /**
     * Clears phone, amount and description so the next payment starts empty. The chosen type and
     * selectType are kept.
     */
    public void onEvent(ServiceOrderScanPayHandler.ScanPayCodeGeneratedEvent pEvent) {
        mPhoneEt.setText("");
        mMoneyEt.setText("");
        mDescet.setText("");
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Counterpart to the read in createActivityView: the object returned here is what
     * getLastCustomNonConfigurationInstance yields in the recreated activity.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        //保存数据
        DataHolder dataHolder = new DataHolder();
        dataHolder.lastPayCode = lastPayCode;
        dataHolder.payInfo = payInfo;
        dataHolder.selectType = selectType;
        return dataHolder;
    }
}
