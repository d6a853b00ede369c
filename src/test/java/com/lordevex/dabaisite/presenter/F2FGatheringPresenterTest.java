package com.lordevex.dabaisite.presenter;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.activity.iview.IF2FGatheringView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** 当面收款 through the presenter and model (the activity waits for the web view). */
@RunWith(RobolectricTestRunner.class)
public class F2FGatheringPresenterTest implements IF2FGatheringView {

    private String mCode;
    private String mValidCode;
    private DabaiError mError;
    private boolean mCollected;

    @Test
    public void validatesThePayCodeThenCollectsWithRemarks() {
        Backend b = TestBackend.start();
        AppSetting.getInstance().setLoginToken(b.issueToken(b.find("operators", "loginName", "zhangsan")));
        F2FGatheringPresenter p = new F2FGatheringPresenter(RuntimeEnvironment.getApplication(), this);
        mCode = "000000";
        p.validatePayCode();
        waitFor(() -> mError != null);
        assertEquals("PAY_CODE_INVALID", mError.code);

        mError = null;
        mCode = "886601";
        p.validatePayCode();
        waitFor(() -> mValidCode != null || mError != null);
        assertEquals("886601", mValidCode);
        mCode = "886602";  // typed after validation: collection still uses the validated code
        p.f2fGathering();
        waitFor(() -> mCollected || mError != null);
        JsonObject order = b.find("payOrders", "flashCode", "886601");
        assertEquals("PAID", order.get("status").getAsString());
        assertEquals("现金", order.get("afterSalesRemark").getAsString());

        mCode = "886601";
        p.validatePayCode();
        waitFor(() -> mError != null);
        assertEquals("ORDER_PAID", mError.code);
    }

    @Override
    public String getOrderNumber() {
        return mCode;
    }

    @Override
    public String getValidOrderNumber() {
        return mValidCode;
    }

    @Override
    public String getRemarks() {
        return "现金";
    }

    @Override
    public void onValidatePayCodeSuccess(String payCode) {
        mValidCode = payCode;
    }

    @Override
    public void onValidatePayCodeError(DabaiError error) {
        mError = error;
    }

    @Override
    public void onF2fGatheringSuccess() {
        mCollected = true;
    }

    @Override
    public void onF2fGatheringError(DabaiError error) {
        mError = error;
    }
}
