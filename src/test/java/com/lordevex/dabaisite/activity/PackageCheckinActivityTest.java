package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.answerDialog;
import static com.lordevex.dabaisite.Screens.dialogMessage;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.entity.PackageCheckinType;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** The check-in flow (快件入库) through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageCheckinActivityTest {

    @Rule
    public final Screens mScreens = new Screens();
    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    /** The device's media store: it keeps a camera's file output as it is. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returns a Bundle whose EXTRA_STREAM is a file Uri for the path given as arg. The file
         * itself is not touched, so a photo written there stays as it is.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        // Nothing else of the media store is used.
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Sends the type's string value under PARAM_CHECKIN_TYPE, the same extra the type list sets
     * when an item is chosen.
     */
    private PackageCheckinActivity open(PackageCheckinType type) {
        return mScreens.start(PackageCheckinActivity.class, new Intent().putExtra(PackageCheckinActivity.PARAM_CHECKIN_TYPE, type.getValue()));
    }

    /**
     * checkinNeedsBillAndExpress expects null here when no package with that bill was stored.
     */
    private JsonObject stored(String bill) {
        return mBackend.find("packages", "bill", bill);
    }

    /** Fills express, phone and bill of a normal check-in and waits for the site's fees. */
    private PackageCheckinActivity normalForm(String bill) {
        PackageCheckinActivity form = open(PackageCheckinType.NORMAL_CHECKIN);
        // Item 0 of the express list is the company the first check-in test later finds stored as
        // 顺丰速运.
        mScreens.pick(form.findViewById(R.id.pkg_checkin_selectExpressBtn), SelectExpressActivity.class, R.id.select_express_expressListView, 0);
        ((TextView) form.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText(bill);
        ((TextView) form.findViewById(R.id.pkg_checkin_receiverPhoneTxt)).setText("13700001234");
        // The price field reading 2 marks the arrival of the site's fee. The same 2 comes back as
        // the stored charge 2.0 after check-in.
        waitFor(() -> text(form, R.id.pkg_checkin_priceTxt).equals("2"));
        return form;
    }

    private void checkIn(PackageCheckinActivity form, String count) {
        form.findViewById(R.id.pkg_checkin_checkinBtn).performClick();
        // The counter holds the number of packages checked in on this form so far, so callers pass
        // the value expected after this click, for example "2" for a form's second package.
        waitFor(() -> text(form, R.id.pkg_checkin_checkinCountTxt).equals(count));
    }

    private static String takePhoto(PackageCheckinActivity form) throws Exception {
        takePhoto(form, R.id.pkg_checkin_imgGridView);
        // Returns the path the form stored in its check-in param once the camera result arrived.
        return form.getPkgCheckinParam().mImageFilePath;
    }

    /** Taps the grid's camera tile; the camera app writes its photo where the intent says. */
    static void takePhoto(Activity form, int gridId) throws Exception {
        // Mounted storage and the media provider are set up before the tap, for the camera intent
        // the tap starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Idling runs pending layout so the grid has a first child to tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) form.findViewById(gridId)).getChildAt(0).findViewById(R.id.item_image_imageView).performClick();
        // The camera tile starts ACTION_IMAGE_CAPTURE for a result, and this takes that request
        // off the shadow's queue.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera app: a 40 by 30 bitmap is written as a JPEG at quality 90 to the path
        // in EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries RESULT_OK with no data intent, so the form has to find the photo at
        // the output path it chose itself.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** What BaseActivity posts when a touch outside a focused input hides the keyboard. */
    private static void hideKeyboard() {
        // Posting on the default bus reaches every registered subscriber, including the open form.
        EventBus.getDefault().post(new BaseActivity.OnHideSoftInputEvent());
    }

    @Test
    public void choosingATypeOpensItsFormAndAnUnknownTypeClosesIt() {
        PackageSelectCheckinTypeActivity types = mScreens.start(PackageSelectCheckinTypeActivity.class, null);
        ((ListView) types.findViewById(R.id.select_express_expressListView)).performItemClick(null, 3, 3);
        // Position 3 on the type list is the return type, sent as BACK_STORAGE and shown with the
        // title 退回快递.
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals("BACK_STORAGE", next.getStringExtra(PackageCheckinActivity.PARAM_CHECKIN_TYPE));
        assertEquals("退回快递", mScreens.start(PackageCheckinActivity.class, next).getSupportActionBar().getTitle());

        // Uses the literal key "CHECKIN_TYPE" with the unknown value NONE, and the form has
        // already finished once setup returns.
        assertTrue(mScreens.start(PackageCheckinActivity.class, new Intent().putExtra("CHECKIN_TYPE", "NONE")).isFinishing());
    }

    @Test
    public void formTakesExpressAreaPhoneWithMemberTypeAndBills() {
        PackageCheckinActivity form = open(PackageCheckinType.NORMAL_CHECKIN);
        // Index 1 in both pickers gives the express 中通快递 and the area 冰箱.
        mScreens.pick(form.findViewById(R.id.pkg_checkin_selectExpressBtn), SelectExpressActivity.class, R.id.select_express_expressListView, 1);
        assertEquals("中通快递", text(form, R.id.pkg_checkin_expressNameTxt));
        mScreens.pick(form.findViewById(R.id.pkg_checkin_selectExpressAreaBtn), PackageSelectAreaActivity.class, R.id.select_express_expressListView, 1);
        assertEquals("冰箱", text(form, R.id.pkg_checkin_expressAreaNameTxt));

        // Phone candidates fill phone and room; the next keyboard hide looks the member up.
        form.findViewById(R.id.pkg_checkin_receiverPhoneTxt).performClick();
        // Clicking the phone field starts the search screen, opened here from the intent the form
        // started.
        PhoneSearchInputActivity phones = mScreens.start(PhoneSearchInputActivity.class, shadowOf(form).getNextStartedActivity());
        ((EditText) phones.findViewById(R.id.phone_search_input_keywordsTxt)).setText("139123");
        ListView phoneList = phones.findViewById(R.id.phone_search_input_resultListView);
        // Waits for the backend's answer to the keyword 139123, a single candidate.
        waitFor(() -> phoneList.getCount() == 1);
        phoneList.performItemClick(null, 0, 0);
        assertEquals("13912345678", text(form, R.id.pkg_checkin_receiverPhoneTxt));
        assertEquals("3-201", text(form, R.id.pkg_checkin_receiverRoomTxt));
        hideKeyboard();
        waitFor(() -> text(form, R.id.pkg_checkin_memberTypeTxt).equals("金卡会员"));

        // A bill from the candidate list, then one typed and confirmed.
        form.findViewById(R.id.pkg_checkin_packageOrderTxt).performClick();
        BillSearchInputActivity bills = mScreens.start(BillSearchInputActivity.class, shadowOf(form).getNextStartedActivity());
        ((EditText) bills.findViewById(R.id.bill_search_input_keywordsTxt)).setText("YT900");
        ListView billList = bills.findViewById(R.id.bill_search_input_resultListView);
        waitFor(() -> billList.getCount() == 1);
        billList.performItemClick(null, 0, 0);
        assertEquals("YT9000001", text(form, R.id.pkg_checkin_packageOrderTxt));
        // Screens.typeBill enters and confirms a bill, replacing the one picked from the list, so
        // the field then holds exactly JD42.
        mScreens.typeBill(form, R.id.pkg_checkin_packageOrderTxt, "JD42");
        assertEquals("JD42", text(form, R.id.pkg_checkin_packageOrderTxt));

        // A scan with illegal characters is offered filtered, and used once confirmed.
        form.findViewById(R.id.pkg_checkin_scanBtn).performClick();
        // The scanner is driven through its view tree: the content root's first child holds an
        // input at index 0 and a confirm button at index 1.
        ViewGroup scanner = mScreens.start(CaptureActivity.class, shadowOf(form).getNextStartedActivity())
                .findViewById(android.R.id.content);
        ViewGroup scanRoot = (ViewGroup) scanner.getChildAt(0);
        ((EditText) scanRoot.getChildAt(0)).setText("SF 2000-9");
        scanRoot.getChildAt(1).performClick();
        // The offered bill has the space and hyphen removed, so "SF 2000-9" becomes SF20009. It
        // reaches the form only after the positive answer.
        assertTrue(dialogMessage().endsWith("SF20009"));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("SF20009", text(form, R.id.pkg_checkin_packageOrderTxt));
    }

    @Test
    public void photoIsTakenViewedAndDeleted() throws Exception {
        PackageCheckinActivity form = open(PackageCheckinType.NORMAL_CHECKIN);
        String photo = takePhoto(form);
        assertTrue(new File(photo).exists());
        GridView grid = form.findViewById(R.id.pkg_checkin_imgGridView);
        // One photo taken gives an adapter count of 1.
        assertEquals(1, grid.getAdapter().getCount());
        viewAndDelete(form, photo);

        // After a rotation the photo opens from the new screen, and is deleted there.
        photo = takePhoto(form);
        // recreate replaces the activity as a rotation would, and returns the new instance, which
        // is used from here on.
        form = mScreens.recreate(form);
        // The first image item's listener holds the new form as its mActivity, so the click below
        // starts the viewer from the live screen.
        assertSame(form, ((ImageViewActivity.ImageViewClick) form.mImageAdapter.getImageItems().get(0).getOnClickListener()).mActivity);
        viewAndDelete(form, photo);
    }

    private void viewAndDelete(PackageCheckinActivity form, String photo) {
        // Idling lets layout run so the grid's first child exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) form.findViewById(R.id.pkg_checkin_imgGridView)).getChildAt(0).findViewById(R.id.item_image_imageView).performClick();
        ShadowActivity.IntentForResult view = shadowOf(form).getNextStartedActivityForResult();
        ImageViewActivity viewer = mScreens.start(ImageViewActivity.class, view.intent);
        viewer.findViewById(R.id.image_deleteBtn).performClick();
        // Hands the viewer's result code and intent back to the form, as happens when an activity
        // started for a result finishes.
        shadowOf(form).receiveResult(view.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals("删除照片成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(photo).exists());
        // After a delete the form's image path is cleared to null, so a later check-in carries no
        // photo.
        assertEquals(null, form.getPkgCheckinParam().mImageFilePath);
    }

    @Test
    public void checkinStoresThePackageCountsAndClearsTheFormAndARefusalShowsItsMessage() {
        // normalForm has already waited for the fee, so this check-in stores a charge of 2.0.
        PackageCheckinActivity form = normalForm("JD3000001");
        checkIn(form, "1");
        JsonObject stored = stored("JD3000001");
        assertEquals("STORAGE", stored.get("status").getAsString());
        assertEquals("顺丰速运", stored.get("expressName").getAsString());
        assertEquals(2.0, stored.get("charge").getAsDouble(), 0);
        // A stored check-in empties the bill field and enables the done button for closing the
        // batch.
        assertEquals("", text(form, R.id.pkg_checkin_packageOrderTxt));
        assertTrue(form.findViewById(R.id.pkg_checkin_doneCheckinBtn).isEnabled());

        ((TextView) form.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("JD3000001");
        ((TextView) form.findViewById(R.id.pkg_checkin_receiverPhoneTxt)).setText("13700001234");
        // The same bill with the same phone is sent again, and the backend's refusal shows as a
        // dialog.
        form.findViewById(R.id.pkg_checkin_checkinBtn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该快件已入库，请勿重复入库", dialogMessage());
    }

    @Test
    public void blindFailAndReturnCheckinsQueryThePackageFirst() {
        PackageCheckinActivity form = open(PackageCheckinType.BLIND_FAIL_CHECKIN);
        ((TextView) form.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("SF1000001");
        // A blind-fail check-in looks the package up first, and SF1000001 is out for delivery, so
        // the check-in goes through.
        checkIn(form, "1");
        assertEquals("STORAGE", stored("SF1000001").get("status").getAsString());

        // A stored package is not out for delivery: the query refuses and nothing is sent.
        ((TextView) form.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("ZT2000002");
        form.findViewById(R.id.pkg_checkin_checkinBtn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该单号没有派送中的包裹", dialogMessage());

        PackageCheckinActivity back = open(PackageCheckinType.RETURN_CHECKIN);
        ((TextView) back.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("ZT2000002");
        // A return check-in of the bill the blind-fail form refused succeeds, and the package
        // becomes READLY_TO_UNTREAD.
        checkIn(back, "1");
        assertEquals("READLY_TO_UNTREAD", stored("ZT2000002").get("status").getAsString());

        // A package found without a receive id is sent as it is, not looked up again and again.
        stored("SF100001").addProperty("pkgReceiveId", "");
        ((TextView) back.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("SF100001");
        // Counter "2" because this is the second package on the return form.
        checkIn(back, "2");
        assertEquals("READLY_TO_UNTREAD", stored("SF100001").get("status").getAsString());
    }

    @Test
    public void doneClosesTheBatchAndBackWarnsWhileItIsOpen() {
        PackageCheckinActivity form = normalForm("JD3000002");
        checkIn(form, "1");
        // With one package checked in but the batch open, back shows this warning. A negative
        // answer keeps the form open.
        form.onBackPressed();
        assertEquals("快件未完成入库，是否确定退出？", dialogMessage());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(form.isFinishing());

        form.findViewById(R.id.pkg_checkin_doneCheckinBtn).performClick();
        // The result dialog only comes after the backend answers done, so it is waited for. Its
        // text gives the number of packages entered, here 1.
        waitFor(() -> dialogMessage().equals("成功录入1单"));
        // A non-empty batchId on the stored package shows done put it into a closed batch.
        assertFalse(stored("JD3000002").get("batchId").getAsString().isEmpty());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    @Test
    public void checkinNeedsBillAndExpress() {
        PackageCheckinActivity form = open(PackageCheckinType.BLIND_CHECKIN);
        // Both checks are answered at once by toast, first the bill and then the express, and
        // nothing is stored.
        form.findViewById(R.id.pkg_checkin_checkinBtn).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("JD3000009");
        form.findViewById(R.id.pkg_checkin_checkinBtn).performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored("JD3000009"));
    }

    @Test
    public void checkinPhotoIsServedBackToTheNextLookupOfItsBill() throws Exception {
        PackageCheckinActivity form = normalForm("JD3000003");
        File photo = new File(takePhoto(form));
        checkIn(form, "1");

        PackageCheckinActivity back = open(PackageCheckinType.RETURN_CHECKIN);
        ((TextView) back.findViewById(R.id.pkg_checkin_packageOrderTxt)).setText("JD3000003");
        // The keyboard hide starts the lookup of the typed bill. The answer fills the phone and
        // sets a local photo path.
        hideKeyboard();
        waitFor(() -> back.getPkgCheckinParam().mImageFilePath != null);
        assertEquals("13700001234", text(back, R.id.pkg_checkin_receiverPhoneTxt));
        File copy = new File(back.getPkgCheckinParam().mImageFilePath);
        // Equal file lengths show the photo fetched back for JD3000003 matches the one taken at
        // check-in.
        assertEquals(photo.length(), copy.length());
    }
}
