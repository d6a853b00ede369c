/*
 * Runs the parcel-sending quote flow end to end: from a service list row, through the quota screen
 * that totals its parcels, to the parcel editor, and back to the list. The quota screen lists
 * parcels; each add or edit opens a `PackageGatherEditActivity` whose save returns the parcel and
 * updates the count and the amount. The tests also check the editor's validations in order, and
 * the refusal when an order has no parcel or can no longer be quoted. `fill` and `click` are
 * shared steps; `click` idles the main looper so that each assertion sees the result of the click.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.ServiceType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageGatherQuotaActivityTest {

    @Rule
    public final Screens mScreens = new Screens();
    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void aParcelSendingOrderIsQuotedWithAddedEditedAndDeletedParcelsAndTheListReloads() throws Exception {
        ServiceType type = new ServiceType();
        type.serviceCode = ServiceType.CODE_PKG_SEND;
        type.serviceName = "快递代发";
        ServiceListNewActivity list = mScreens.start(ServiceListNewActivity.class,
                new Intent().putExtra(ServiceListNewActivity.PARAM_SERVICE_TYPE, type));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.service_list_result_lv)).getRefreshableView();
        // Waits until the list has more than two children, so that child 1 exists and is bound to
        // an order before its quote button is tapped.
        waitFor(() -> rows.getChildCount() > 2);
        rows.getChildAt(1).findViewById(R.id.item_service_quoteBtn).performClick();
        // The quote button's started intent is replayed through `Screens`, so the quota screen
        // receives the order chosen in row 1.
        PackageGatherQuotaActivity quota = mScreens.start(PackageGatherQuotaActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("蒋先生", text(quota, R.id.pkg_gather_quota_customerNameTxt));

        // The editor opens at once for the first parcel.
        PackageGatherEditActivity edit = mScreens.start(PackageGatherEditActivity.class, shadowOf(quota).getNextStartedActivity());
        fill(edit, 0, "SF800001", "1.5", "10");
        PackageCheckinActivityTest.takePhoto(edit, R.id.pkg_gather_edit_imgGridView);
        click(edit, R.id.pkg_gather_edit_saveBtn);
        // Total is packaging plus shipping per parcel: 1.5 + 10 = 11.5; the second parcel adds 0 +
        // 8, giving 19.5.
        assertTotals(quota, "共1份包裹", "11.5元");
        click(quota, R.id.pkg_gather_quota_addItemBtn);
        click(fill(mScreens.start(PackageGatherEditActivity.class, shadowOf(quota).getNextStartedActivity()), 1, "ZT800002", "0", "8"),
                R.id.pkg_gather_edit_saveBtn);
        assertTotals(quota, "共2份包裹", "19.5元");

        ListView items = quota.findViewById(R.id.pkg_gather_quota_packageGatherItemListView);
        // Position 0 is the first parcel, as the bill SF800001 confirms, and tapping it opens the
        // editor filled with that parcel.
        items.performItemClick(null, 0, 0);
        edit = mScreens.start(PackageGatherEditActivity.class, shadowOf(quota).getNextStartedActivity());
        assertEquals("SF800001", text(edit, R.id.pkg_gather_edit_billTxt));
        // Another express and the one photo outlive a rotation; the photo opens from the new screen.
        mScreens.pick(edit.findViewById(R.id.pkg_gather_edit_selectExpressBtn), SelectExpressActivity.class,
                R.id.select_express_expressListView, 2);
        edit = mScreens.recreate(edit);
        assertEquals("圆通速递", text(edit, R.id.pkg_gather_edit_expressNameTxt));
        assertEquals(1, edit.mImageAdapter.getFileList().size());
        assertSame(edit, ((ImageViewActivity.ImageViewClick) edit.mImageAdapter.getImageItems().get(0).getOnClickListener()).mActivity);
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_shipFeeTxt)).setText("12");
        click(edit, R.id.pkg_gather_edit_saveBtn);
        // Shipping 12 makes the edited parcel 1.5 + 12 = 13.5; with the other parcel's 8 the total
        // is 21.5.
        assertTotals(quota, "共2份包裹", "21.5元");
        // The edited parcel moved to the end; long-press deletes the other one.
        items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
        quota.onContextItemSelected(new RoboMenuItem());
        assertTotals(quota, "共1份包裹", "13.5元");

        click(quota, R.id.pkg_gather_quota_submitBtn);
        waitFor(quota::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // The backend stores the price with two decimals, "13.50". The only remaining quota item
        // keeps a non-empty image and the express chosen before the rotation.
        JsonObject order = mBackend.find("serviceOrders", "serviceOrderId", "so112");
        assertEquals("13.50", order.get("realPrice").getAsString());
        JsonObject parcel = order.getAsJsonArray("quotaItems").get(0).getAsJsonObject();
        assertTrue(parcel.get("imageBytes").getAsInt() > 0);
        assertEquals("圆通速递", parcel.get("expressName").getAsString());
        // The list row reloads after the quote: it shows the awaiting-payment status and hides the
        // quote button.
        waitFor(() -> "待支付".equals(text(rows.getChildAt(1), R.id.item_service_statusTxt)));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_service_quoteBtn).getVisibility());
    }

    @Test
    public void theEditFormChecksExpressBillAndFeesInTurn() {
        // Started without an intent, so there is no service item and only the form's checks run.
        PackageGatherEditActivity edit = mScreens.start(PackageGatherEditActivity.class, null);
        assertSaveRefused(edit, "请选择快递公司");
        // Each refusal is cleared one at a time: express, empty bill, bill format ("SF-800001"
        // fails, "SF800001" passes), packaging fee, shipping fee. A packaging fee of "0" is
        // accepted, but a shipping fee of "0.00" is refused as not above zero.
        fill(edit, 0, "", "", "");
        assertSaveRefused(edit, "请输入快递单号");
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_billTxt)).setText("SF-800001");
        assertSaveRefused(edit, "请输入正确的快递单号");
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_billTxt)).setText("SF800001");
        assertSaveRefused(edit, "请输入包装费");
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_packagingFeeTxt)).setText("0");
        assertSaveRefused(edit, "请输入运费");
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_shipFeeTxt)).setText("0.00");
        assertSaveRefused(edit, "运费必须大于0");
    }

    @Test
    public void aQuoteNeedsAParcelAndAnOrderStillAwaitingIt() {
        ServiceNewItem item = new ServiceNewItem();
        item.serviceOrderId = "so101";
        PackageGatherQuotaActivity quota = mScreens.start(PackageGatherQuotaActivity.class,
                new Intent().putExtra(PackageGatherQuotaActivity.PARAM_SERVICE_ITEM, item));
        click(quota, R.id.pkg_gather_quota_submitBtn);
        assertEquals("请添加包裹", ShadowToast.getTextOfLatestToast());

        click(fill(mScreens.start(PackageGatherEditActivity.class, shadowOf(quota).getNextStartedActivity()), 0, "SF800001", "0", "8"),
                R.id.pkg_gather_edit_saveBtn);
        // The order's status changes in the backend after the quota screen has opened. The submit
        // is still sent and rejected by the server, so the screen shows the refusal toast and
        // stays open.
        mBackend.find("serviceOrders", "serviceOrderId", "so101").addProperty("orderStatus", "PAID");
        shadowOf(Looper.getMainLooper()).idle();
        click(quota, R.id.pkg_gather_quota_submitBtn);
        waitFor(() -> "订单不能报价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(quota.isFinishing());
    }

    /** Picks express row `express`, then types the bill and fees. */
    private PackageGatherEditActivity fill(PackageGatherEditActivity edit, int express, String bill, String packaging, String ship) {
        mScreens.pick(edit.findViewById(R.id.pkg_gather_edit_selectExpressBtn), SelectExpressActivity.class,
                R.id.select_express_expressListView, express);
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_billTxt)).setText(bill);
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_packagingFeeTxt)).setText(packaging);
        ((TextView) edit.findViewById(R.id.pkg_gather_edit_shipFeeTxt)).setText(ship);
        // Returns the same editor so that callers can pass it straight into `click`.
        return edit;
    }

    /** ButterKnife takes the next click only after the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A refused save must show the given toast and leave the editor open.
     */
    private static void assertSaveRefused(PackageGatherEditActivity edit, String toast) {
        click(edit, R.id.pkg_gather_edit_saveBtn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    private static void assertTotals(PackageGatherQuotaActivity quota, String count, String amount) {
        assertEquals(count, text(quota, R.id.pkg_gather_quota_itemCountTxt));
        assertEquals(amount, text(quota, R.id.pkg_gather_quota_totalAmountTxt));
    }
}
