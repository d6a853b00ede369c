/*
 * Two screens are tested under Robolectric against the backend that TestBackend starts, with
 * zhangsan logged in first. The first test enters an unknown order number, then a known one, on
 * the payment-gathering screen and checks the QR screen's content and the stored pay order. The
 * second test builds the QR screen from an intent and presses back twice, once answering cancel
 * and once confirm.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.answerDialog;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Payment collection by order number, and the QR screen's close confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayQrCodeScreensTest {

    /**
     * Returned by TestBackend.start(); the test reads the pay order's payCode back through it.
     */
    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void paymentCollectionShowsTheOrdersQrCode() {
        PaymentGatheringActivity a = Robolectric.setupActivity(PaymentGatheringActivity.class);
        EditText number = a.findViewById(R.id.payment_gathering_orderNumberTxt);
        number.setText("PO99999999");
        a.findViewById(R.id.payment_gathering_okBtn).performClick();
        // The lookup answers asynchronously, so the test waits for the not-found toast instead of
        // checking it right after the click.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("PO20160001");
        a.findViewById(R.id.payment_gathering_okBtn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still gets it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("weixin://wxpay/bizpayurl?pr=PO20160001",
                shadowOf(a).getNextStartedActivity().getStringExtra(QrCodeGeneratorActivity.PARAM_CONTENT));
        assertEquals("WEIXIN_NATIVE_PAY", mBackend.find("payOrders", "orderId", "PO20160001").get("payCode").getAsString());
    }

    @Test
    public void qrScreenAsksBeforeItCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeGeneratorActivity.class)
                .putExtra(QrCodeGeneratorActivity.PARAM_CONTENT, "weixin://wxpay/bizpayurl?pr=PO20160001");
        QrCodeGeneratorActivity a = Robolectric.buildActivity(QrCodeGeneratorActivity.class, intent).setup().get();
        // Cancel must leave the screen open and confirm must close it, so cancel has to come
        // first: once confirmed, the activity is already finishing.
        backAndAnswer(a, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        backAndAnswer(a, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    /**
     * Back raises the close confirmation, which is then answered with the given DialogInterface
     * button constant.
     */
    private static void backAndAnswer(QrCodeGeneratorActivity a, int button) {
        a.onBackPressed();
        answerDialog(button);
    }
}
