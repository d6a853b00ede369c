package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.dialogMessage;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static com.lordevex.dabaisite.activity.PackageCheckinActivityTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.event.SelfPickupDataUpdateEvent;
import com.lordevex.dabaisite.entity.task.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** Signing parcels out (签收), the offline queue and self pickup (自提) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageCheckoutActivityTest {

    @Rule
    public final Screens mScreens = new Screens();
    private Backend mBackend;
    /**
     * Count of SelfPickupDataUpdateEvent posts since setUp. greenrobot EventBus delivers them to
     * onEvent by its name and parameter type.
     */
    private int mPickups;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
        // Paired with the unregister in tearDown, since the default bus is a process-wide
        // singleton that outlives each test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(SelfPickupDataUpdateEvent pEvent) {
        mPickups++;
    }

    /**
     * Builds the detail page's extras: package id, bill, and the status STORAGE.
     */
    private static Intent detail(String id, String bill) {
        return new Intent().putExtra(PackageDetailWebViewActivity.PARAM_PACKAGE_ID, id)
                .putExtra(PackageDetailWebViewActivity.PARAM_BILL, bill).putExtra(PackageDetailWebViewActivity.PARAM_PACKAGE_STATUS, "STORAGE");
    }

    /** Taps 签收 on the parcel's detail page and opens the checkout it starts. */
    private PackageCheckoutActivity signFromDetail(String id, String bill) {
        PackageDetailWebViewActivity page = mScreens.start(PackageDetailWebViewActivity.class, detail(id, bill));
        // right_item_tv is the 签收 action on the detail page. The checkout it starts is opened from
        // the shadow's next started intent.
        page.findViewById(R.id.right_item_tv).performClick();
        return mScreens.start(PackageCheckoutActivity.class, shadowOf(page).getNextStartedActivity());
    }

    private void typeBill(PackageCheckoutActivity form, String bill) {
        mScreens.typeBill(form, R.id.pkg_checkout_billTxt, bill);
    }

    private void submit(PackageCheckoutActivity form) {
        form.findViewById(R.id.pkg_checkout_checkoutBtn).performClick();
    }

    private JsonObject stored(String bill) {
        return mBackend.find("packages", "bill", bill);
    }

    @Test
    public void signsFromTheMenuAndFromTheDetailPageWithPhotoAndSignType() throws Exception {
        PackageCheckoutActivity menu = mScreens.start(PackageCheckoutActivity.class, null);
        typeBill(menu, "ZT2000002");
        // The phone field is filled from the backend's lookup of the typed bill, so this wait
        // marks the answer's arrival.
        waitFor(() -> text(menu, R.id.pkg_checkout_receiverPhoneTxt).equals("13800002222"));
        takePhoto(menu, R.id.pkg_checkout_imgGridView);
        // Choosing other-sign is what gets stored as OTHER_SIGN. The detail-page path below leaves
        // the default and stores SELF_SIGN.
        menu.findViewById(R.id.pkg_checkout_otherSignRb).performClick();
        submit(menu);
        waitFor(menu::isFinishing);
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SIGNED", stored("ZT2000002").get("status").getAsString());
        assertEquals("OTHER_SIGN", stored("ZT2000002").get("signType").getAsString());
        assertTrue(stored("ZT2000002").has("signImgUrl"));

        PackageCheckoutActivity form = signFromDetail("pr101", "SF100001");
        waitFor(() -> text(form, R.id.pkg_checkout_receiverPhoneTxt).equals("13911112222"));
        submit(form);
        waitFor(form::isFinishing);
        assertEquals("SIGNED", stored("SF100001").get("status").getAsString());
        assertEquals("SELF_SIGN", stored("SF100001").get("signType").getAsString());
    }

    @Test
    public void anOfflineCheckoutIsStoredOfferedAgainInMode2AndLeavesTheQueueOnceSent() throws Exception {
        PackageCheckoutActivity form = signFromDetail("pr102", "SF100002");
        waitFor(() -> text(form, R.id.pkg_checkout_receiverPhoneTxt).length() > 0);
        takePhoto(form, R.id.pkg_checkout_imgGridView);
        // The path is kept so the retry can be checked to reuse it, and the success to delete it.
        File photo = new File(form.getPkgBillCheckoutParam().mImageFilePath);
        TestBackend.goOffline();
        submit(form);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("网络错误，签收已保存，可在包裹详情中重新签收", dialogMessage());
        Object first = ShadowAlertDialog.getLatestAlertDialog();
        // A second offline submit shows a new dialog, which the wait below detects by identity,
        // while TaskManager still holds a single task.
        submit(form); // the same bill again: still one stored task
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals(1, TaskManager.readTasks().size());
        // Closes the last screen Screens started before going back online.
        mScreens.closeLast();

        TestBackend.goOnline();
        PackageCheckoutActivity again = signFromDetail("pr102", "SF100002");
        // Mode 2 on the intent the detail page started marks a retry of the stored task.
        assertEquals(2, again.getIntent().getIntExtra(PackageCheckoutActivity.PARAM_CHECKOUT_MODE, 0));
        assertEquals("上次签收失败：网络错误", text(again, R.id.pkg_checkout_errorTxt));
        assertEquals(photo.getPath(), again.getPkgBillCheckoutParam().mImageFilePath);
        submit(again);
        waitFor(again::isFinishing);
        assertEquals("SIGNED", stored("SF100002").get("status").getAsString());
        assertTrue(TaskManager.readTasks().isEmpty());
        // A successful retry removes the task and deletes its photo file.
        assertFalse(photo.exists());
    }

    @Test
    public void aStoredCheckoutThatTheBackendRefusesLeavesTheQueue() throws Exception {
        PackageCheckoutActivity form = signFromDetail("pr102", "SF100002");
        waitFor(() -> text(form, R.id.pkg_checkout_receiverPhoneTxt).length() > 0);
        TestBackend.goOffline();
        submit(form);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        mScreens.closeLast();
        TestBackend.goOnline(); // meanwhile signed elsewhere
        // Marks the record found by pkgReceiveId pr102 as SIGNED directly in the backend, without
        // going through the app.
        mBackend.find("packages", "pkgReceiveId", "pr102").addProperty("status", "SIGNED");

        PackageCheckoutActivity again = signFromDetail("pr102", "SF100002");
        // The dialog shown so far is remembered so the wait below can tell the refusal's new
        // dialog from it.
        Object offline = ShadowAlertDialog.getLatestAlertDialog();
        submit(again);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offline);
        assertEquals("该快件已签收，请勿重复签收", dialogMessage());
        // The refusal is an answer from the backend, so the stored task is dropped rather than
        // kept for another retry.
        assertTrue(TaskManager.readTasks().isEmpty());
    }

    @Test
    public void selfPickupSignsTheParcelOnceTheFormsBillChecksPass() throws Exception {
        PackageSelfPickupActivity form = mScreens.start(PackageSelfPickupActivity.class, null);
        submit(form);
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // AB-12 contains a hyphen, so the letters-and-digits check refuses it with a toast before
        // any request.
        typeBill(form, "AB-12");
        submit(form);
        assertEquals("快递单号只能包含字母和数字", ShadowToast.getTextOfLatestToast());

        typeBill(form, "JD5000001");
        mScreens.pick(form.findViewById(R.id.pkg_checkout_selectExpressBtn), SelectExpressActivity.class, R.id.select_express_expressListView, 0);
        ((TextView) form.findViewById(R.id.pkg_checkout_receiverPhoneTxt)).setText("13700001234");
        ((TextView) form.findViewById(R.id.pkg_checkout_receiverRoomTxt)).setText("2-303");
        takePhoto(form, R.id.pkg_checkout_imgGridView);
        submit(form);
        waitFor(form::isFinishing);
        JsonObject p = stored("JD5000001");
        assertEquals("SIGNED", p.get("status").getAsString());
        assertEquals("顺丰速运", p.get("expressName").getAsString());
        assertEquals("2-303", p.get("roomNumber").getAsString());
        assertTrue(p.has("selfTakeImgUrl"));
        // The successful pickup posts exactly one SelfPickupDataUpdateEvent.
        assertEquals(1, mPickups);
    }

    @Test
    public void aLookupAnswerForABillNoLongerOnTheFormIsIgnored() {
        PackageCheckoutActivity form = mScreens.start(PackageCheckoutActivity.class, null);
        typeBill(form, "SF100001");
        waitFor(() -> text(form, R.id.pkg_checkout_receiverPhoneTxt).equals("13911112222"));
        PackageListItem late = new PackageListItem(); // the answer for a bill typed before
        late.pkgReceiveId = "p2";
        late.bill = "ZT2000002";
        late.receiverPhone = "13800002222";
        // onQueryPackageInfo is called directly with an answer for ZT2000002. The form holds
        // SF100001, so the phone stays as it was and only SF100001 gets signed.
        form.onQueryPackageInfo(late);
        assertEquals("13911112222", text(form, R.id.pkg_checkout_receiverPhoneTxt));
        submit(form);
        waitFor(form::isFinishing);
        assertEquals("SIGNED", stored("SF100001").get("status").getAsString());
        assertEquals("STORAGE", stored("ZT2000002").get("status").getAsString());
    }

    @Test
    public void aSignedParcelIsRefusedAndTheRefusalIsNotQueued() {
        // Marks the package with receive id p2 as signed before any screen opens.
        mBackend.find("packages", "pkgReceiveId", "p2").addProperty("status", "SIGNED");

        // PARAM_FOR_BILL opens the checkout for ZT2000002. Its lookup finds nothing to sign and
        // answers with a toast.
        PackageCheckoutActivity form = mScreens.start(PackageCheckoutActivity.class, new Intent().putExtra(PackageCheckoutActivity.PARAM_FOR_BILL, "ZT2000002"));
        waitFor(() -> "没有可签收的包裹".equals(ShadowToast.getTextOfLatestToast()));
        submit(form);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该快件已签收，请勿重复签收", dialogMessage());
        // A refusal from the backend is not stored as a task to retry.
        assertTrue(TaskManager.readTasks().isEmpty());
    }
}
