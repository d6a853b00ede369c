package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 当面收款: a pay code is validated (page and actions show), then collected with remarks. */
@RunWith(RobolectricTestRunner.class)
public class F2FGatheringActivityTest {

    @Test
    public void validatesThePayCodeThenCollectsWithRemarks() {
        // start has to run before loginAs, because loginAs reads the operator from the backend
        // that start has just reset and pointed the app at.
        Backend b = TestBackend.start();
        TestBackend.loginAs("zhangsan");
        F2FGatheringActivity a = Robolectric.setupActivity(F2FGatheringActivity.class);
        TextView code = a.findViewById(R.id.f2f_gathering_f2fPayCodeTxt);
        View actions = a.findViewById(R.id.f2f_gathering_actionLayout);

        code.setText("886601");
        a.findViewById(R.id.f2f_gathering_validatePayCodeBtn).performClick();
        waitFor(() -> actions.getVisibility() == View.VISIBLE);
        WebView page = a.findViewById(R.id.webview);
        // The WebView loads the detail page for the code that was just accepted. A substring check
        // keeps the server address out of the comparison.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/h5/orderDetail.html?orderNumber=886601"));

        code.setText("000000");  // a refused code hides the actions
        a.findViewById(R.id.f2f_gathering_validatePayCodeBtn).performClick();
        // Waiting for GONE shows the refusal undid the earlier VISIBLE state before the valid code
        // is validated again.
        waitFor(() -> actions.getVisibility() == View.GONE);
        code.setText("886601");
        a.findViewById(R.id.f2f_gathering_validatePayCodeBtn).performClick();
        waitFor(() -> actions.getVisibility() == View.VISIBLE);

        code.setText("886602");  // typed after validation: collection still uses the validated code
        ((TextView) a.findViewById(R.id.f2f_gathering_remarksTxt)).setText("现金");
        a.findViewById(R.id.f2f_gathering_getMoneyBtn).performClick();
        waitFor(() -> actions.getVisibility() == View.GONE);
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        // The order is looked up under 886601, not the 886602 now in the field, so these asserts
        // prove which code the collection sent.
        JsonObject order = b.find("payOrders", "flashCode", "886601");
        assertEquals("PAID", order.get("status").getAsString());
        assertEquals("现金", order.get("afterSalesRemark").getAsString());
    }
}
