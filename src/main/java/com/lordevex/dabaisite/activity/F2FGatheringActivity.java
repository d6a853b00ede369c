/*
 * Screen for taking a face-to-face payment in two steps: the pay code is entered and validated,
 * and then collection is confirmed with optional remarks. Button clicks go to
 * F2FGatheringPresenter, which reads input back through the getters here and reports through the
 * onValidatePayCode and onF2fGathering callbacks. A validated code is kept in mOrderNumber, its
 * order detail page is loaded into the web view and the action layout is shown. A successful
 * collection clears the inputs and hides the action layout again.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IF2FGatheringView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.impl.BaseModel;
import com.lordevex.dabaisite.presenter.F2FGatheringPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.lordevex.dabaisite.view.BaseJsObject;
import com.lordevex.dabaisite.view.JunHuaWebView;

/**
 * 当面收款
 */
public class F2FGatheringActivity extends BaseActivity implements View.OnClickListener, IF2FGatheringView {


    @Bind(R.id.f2f_gathering_f2fPayCodeTxt)
    EditText mPayCodeTxt;

    @Bind(R.id.f2f_gathering_getMoneyBtn)
    Button mGetMoneyBtn;

    @Bind(R.id.f2f_gathering_actionLayout)
    View mActionLayout;

    @Bind(R.id.f2f_gathering_remarksTxt)
    EditText mRemarksTxt;

    @Bind(R.id.f2f_gathering_validatePayCodeBtn)
    Button mValidatePayCodeBtn;

    @Bind(R.id.webview)
    JunHuaWebView junHuaWebView;

    F2FGatheringPresenter mF2FGatheringPresenter;

    /**
     * Pay code from the last successful validation. Only onValidatePayCodeSuccess writes it, so it
     * keeps its value after a later failed validation or a successful collection.
     */
    String mOrderNumber;


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_f2f_gathering);
        init();
    }

    private void init() {
        initToolBar();
        // Must run before the bound fields are used below; until then they are null.
        ButterKnife.bind(this);

        mPayCodeTxt.requestFocus();
        BaseJsObject jsObject = new BaseJsObject(mActivity, junHuaWebView);
        // The JavaScript object is registered before any page is loaded into the web view.
        junHuaWebView.addJavaScript(jsObject);

        mValidatePayCodeBtn.setOnClickListener(this);
        mGetMoneyBtn.setOnClickListener(this);

        mF2FGatheringPresenter = new F2FGatheringPresenter(this, this);

    }

    private void initToolBar() {
        setToolBarTitle("收款");
        setToolBarCloseOnNevigationClick(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f2f_gathering_validatePayCodeBtn:
                mF2FGatheringPresenter.validatePayCode();
                break;
            case R.id.f2f_gathering_getMoneyBtn:
                mF2FGatheringPresenter.f2fGathering();
                break;
        }
    }


    /**
     * Raw text of the pay code field. It can differ from getValidOrderNumber if the field is
     * edited after validation.
     */
    @Override
    public String getOrderNumber() {
        return mPayCodeTxt.getText().toString();
    }

    @Override
    public String getValidOrderNumber() {
        return mOrderNumber;
    }

    @Override
    public String getRemarks() {
        return mRemarksTxt.getText().toString();
    }

    @Override
    public void onValidatePayCodeSuccess(String pPayCode) {
        mOrderNumber = pPayCode;
        // The pay code and the current login token go in as query parameters. For example, code
        // 123 gives the base URL followed by /h5/orderDetail.html?orderNumber=123&login= and the
        // token.
        junHuaWebView.loadUrl(BaseModel.getBaseUrl() + "/h5/orderDetail.html?orderNumber=" + pPayCode + "&login=" + AppSetting.getInstance().getLoginToken());
        mActionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidatePayCodeError(DabaiError pError) {
        // With the action layout hidden, the collect button cannot be reached until a code
        // validates again.
        mActionLayout.setVisibility(View.GONE);
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onF2fGatheringSuccess() {
        ToastOfJH.showToast(this, "收款成功");
        // Clearing both fields and loading an empty URL readies the screen for the next code;
        // mOrderNumber still holds the old value.
        mPayCodeTxt.setText("");
        mRemarksTxt.setText("");
        junHuaWebView.loadUrl("");
        mActionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onF2fGatheringError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }
}
