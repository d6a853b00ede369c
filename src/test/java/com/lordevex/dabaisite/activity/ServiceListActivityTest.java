/*
 * Tests the three-tab service order list and the order detail screen. setUp opens the list, lets
 * the pager build all three tab pages, and waits until every tab holds orders. page and list reach
 * into a tab's fragment view; detail finds an order's row in one tab and opens the detail screen
 * with that row as its extra. The tests check tab counts, the detail url, and the substitute-pay
 * action with its dialog.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.answerDialog;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.ServiceOrderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    private Backend mBackend;
    /**
     * Built in setUp; page and list read this instance's pager.
     */
    private ServiceListActivity mActivity;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
        mActivity = Robolectric.setupActivity(ServiceListActivity.class);
        ((ViewPager) mActivity.findViewById(R.id.service_list_viewPager)).setOffscreenPageLimit(2);
        // Each list holds one item ahead of the orders, so a count above 1 means at least one
        // order has arrived.
        waitFor(() -> list(0).getCount() > 1 && list(1).getCount() > 1 && list(2).getCount() > 1);
    }

    @Test
    public void threeTabsListTheirOrdersAndATapOpensTheDetailPage() {
        assertEquals("需处理", text(page(0), R.id.service_list_titleTxt));
        assertEquals("10", text(page(0), R.id.service_list_countTxt));
        assertEquals("3", text(page(1), R.id.service_list_countTxt));
        assertEquals("3", text(page(2), R.id.service_list_countTxt));
        // Position 1 is the first order of tab 1, so106, whose page url carries the login token.
        list(1).performItemClick(null, 1, 0);
        assertEquals(AppSetting.getInstance().getServerUrl() + "/dabai/h5/orderDetail.html?orderId=so106&login="
                + AppSetting.getInstance().getLoginToken(), shadowOf(mActivity).getNextStartedActivity().getStringExtra("HTML_URL"));
    }

    @Test
    public void anOrderAwaitingPaymentShowsItsDetailsAndIsSetForSubstitutePay() {
        ServiceOrderDetailActivity detail = detail("so103");
        assertEquals("赵女士", text(detail, R.id.service_order_detail_userNameTxt));
        assertEquals("DB20240506003", text(detail, R.id.service_order_detail_orderNumberTxt));
        assertEquals("25元", text(detail, R.id.service_order_detail_priceTxt));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.service_order_detail_actionLayout).getVisibility());
        // By the time the dialog shows, the backend already holds replaceMobile for so103; the
        // positive answer then closes the detail screen.
        detail.findViewById(R.id.service_order_detail_actionBtn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("13800138000", mBackend.find("serviceOrders", "serviceOrderId", "so103").get("replaceMobile").getAsString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrderNotAwaitingPaymentOffersNoSubstitutePay() {
        assertEquals(View.GONE, detail("so101").findViewById(R.id.service_order_detail_actionLayout).getVisibility());
    }

    /** Opens the detail screen with the order's row of the older list. */
    private ServiceOrderDetailActivity detail(String orderId) {
        // so103 is looked for in tab 0 and every other id in tab 1.
        ListView list = list(orderId.equals("so103") ? 0 : 1);
        ServiceOrderItem item = null;
        // Starts at 1 to skip the leading non-order item; if the id matches several rows the last
        // wins, and if none, a null item is sent.
        for (int i = 1; i < list.getCount(); i++) {
            ServiceOrderItem row = (ServiceOrderItem) list.getItemAtPosition(i);
            if (row.orderId.equals(orderId)) {
                item = row;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class)
                .putExtra(ServiceOrderDetailActivity.PARAM_ORDER_ITEM, item);
        return Robolectric.buildActivity(ServiceOrderDetailActivity.class, intent).setup().get();
    }

    private View page(int position) {
        ViewPager pager = mActivity.findViewById(R.id.service_list_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private ListView list(int position) {
        View page = page(position);
        // A page without a view yields an empty throwaway ListView, so setUp's wait reads a count
        // of 0 instead of failing on null.
        return page == null ? new ListView(mActivity)
                : ((PullToRefreshListView) page.findViewById(R.id.service_list_listView)).getRefreshableView();
    }
}
