/*
 * Tests the general collection form, its fee type picker, and what submitting produces. One test
 * steps through the form checks in order (phone, fee type, amount), picks a type on the picker
 * screen, and submits. It then checks the pay order on the backend, the intent to the QR screen,
 * and the PNG that screen writes, decoding it with ZXing. The other test checks how the amount
 * field rewrites typed text.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import backend.Backend;

/** 通用收款: the form, the fee type picker, the order and its QR code image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanInfoActivityTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void generalCollectionCreatesTheOrderAndShowsItsQrCode() throws Exception {
        ScanInfoActivity a = Robolectric.setupActivity(ScanInfoActivity.class);
        // With every field empty the phone check fails first; each later click fixes one field and
        // reaches the next check, so the toasts come in this order.
        a.mConfirmBt.performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        a.mPhoneEt.setText("13800001111");
        a.mConfirmBt.performClick();
        assertEquals("请选择收费类型!", ShadowToast.getTextOfLatestToast());

        // The picker drops the deleted fee type (the backend lists all three) and reports the tapped one.
        a.mTypeEt.performClick();
        // The picker is built from the intent the form itself started, so it sees the extras the
        // form sent.
        PayServiceTypeActivity picker = Robolectric.buildActivity(PayServiceTypeActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.mListView.getAdapter() != null);
        assertEquals(2, picker.mListView.getCount());
        // Position 1 is the second listed type; the form must then show its name, and the order
        // must carry rt2 as receiveTypeId.
        picker.mListView.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals("包装费", a.mTypeEt.getText().toString());

        a.mConfirmBt.performClick();
        assertEquals("请输入金额!", ShadowToast.getTextOfLatestToast());
        a.mMoneyEt.setText("12.5");
        a.mDescet.setText("纸箱");
        a.mConfirmBt.performClick();
        // An empty phone field is taken as the sign that the submit finished, since the form is
        // cleared after it.
        waitFor(() -> a.mPhoneEt.length() == 0);
        assertEquals("", a.mMoneyEt.getText().toString());

        JsonObject order = mBackend.find("payOrders", "mobile", "13800001111");
        // 12.5 as typed is stored with two decimals, 12.50.
        assertEquals("12.50", order.get("money").getAsString());
        assertEquals("rt2", order.get("receiveTypeId").getAsString());
        assertEquals("纸箱", order.get("remark").getAsString());
        Intent show = shadowOf(a).getNextStartedActivity();
        String codeUrl = show.getStringExtra(QrCodeGeneratorActivity.PARAM_CONTENT);
        assertEquals(order.get("codeUrl").getAsString(), codeUrl);

        // The QR screen writes a real 300x300 PNG that decodes back to the url.
        Robolectric.buildActivity(QrCodeGeneratorActivity.class, show).setup();
        // Only files whose names are all digits are kept; Arrays.sort orders File objects by path,
        // so the last one has the greatest name and is the one decoded.
        File[] files = new File(AppSetting.IMAGE_ROOT).listFiles((d, n) -> n.matches("\\d+"));
        Arrays.sort(files);
        Bitmap bm = BitmapFactory.decodeFile(files[files.length - 1].getPath());
        assertEquals(300, bm.getWidth());
        // RGBLuminanceSource takes packed ARGB ints, so the bitmap is copied out with a stride of
        // 300, one full row per step.
        int[] px = new int[300 * 300];
        bm.getPixels(px, 0, 300, 0, 0, 300, 300);
        assertEquals(codeUrl, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(300, 300, px)))).getText());
    }

    @Test
    public void moneyKeepsOneDotAndTwoDecimals() {
        ScanInfoActivity a = Robolectric.setupActivity(ScanInfoActivity.class);
        // Extra decimals are cut, not rounded: rounding 12.345 would give 12.35, but the field
        // keeps 12.34.
        a.mMoneyEt.setText("12.345");
        assertEquals("12.34", a.mMoneyEt.getText().toString());
        // With two dots the first one is dropped: 1.2.3 ends as 12.3, not 1.23.
        a.mMoneyEt.setText("1.2.3");
        assertEquals("12.3", a.mMoneyEt.getText().toString());
        // A leading dot gets a 0 put before it.
        a.mMoneyEt.setText(".5");
        assertEquals("0.5", a.mMoneyEt.getText().toString());
    }
}
