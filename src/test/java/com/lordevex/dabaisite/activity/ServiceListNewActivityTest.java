/*
 * Walks from the service type picker to the paged list of one type. It checks the unfinished
 * counts on the picker, opens the parcel-sending list and loads its second page by scrolling to
 * the end twice. It then opens an order's url, switches type through the switcher dialog, and
 * checks the new list and its different url form.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.scrollToEnd;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceListNewActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void typesWithUnfinishedCountsOpenAPagedListTheSwitcherChangesAndATapOpensTheDetail() {
        SelectServiceTypeActivity select = Robolectric.setupActivity(SelectServiceTypeActivity.class);
        ListView types = select.findViewById(R.id.select_service_type_listView);
        // Four types, with row views laid out, because the tap below passes getChildAt.
        waitFor(() -> types.getCount() == 4 && types.getChildCount() == 4);
        // 12 parcel-sending orders, one of them paid
        assertEquals("11", text(types.getChildAt(1), R.id.item_service_type_countTxt));
        assertEquals("0", text(types.getChildAt(3), R.id.item_service_type_countTxt));

        types.performItemClick(types.getChildAt(1), 1, 0);
        Intent open = shadowOf(select).getNextStartedActivity();
        ServiceListNewActivity a = Robolectric.buildActivity(ServiceListNewActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.service_list_result_lv)).getRefreshableView();
        // The first page has ten orders plus the one leading item.
        waitFor(() -> list.getCount() == 10 + 1);
        assertEquals("快递代发", text(a, R.id.service_list_serviceTypeSwitcher));
        // The header shows the total, 12, while only ten orders are loaded.
        assertEquals("12", text(a, R.id.service_list_listCountTxt));
        // A second stop at the bottom while the next page is on its way asks for nothing more.
        scrollToEnd(list);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12 + 1);
        // Checked again after TestBackend.settle: 13 means the double stop loaded the two
        // remaining orders exactly once.
        TestBackend.settle();
        assertEquals(12 + 1, list.getCount());

        list.performItemClick(null, 1, 0);
        assertEquals(AppSetting.getInstance().getServerUrl() + "/dabai/h5/orderDetail.html?orderId=so112&login="
                + AppSetting.getInstance().getLoginToken(), shadowOf(a).getNextStartedActivity().getStringExtra("HTML_URL"));

        a.findViewById(R.id.service_list_serviceTypeSwitcher).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds the type ListView as its first child.
        ListView switcher = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> switcher.getChildCount() == 4);
        // Position 2 is the water delivery type, which has a single order.
        switcher.performItemClick(switcher.getChildAt(2), 2, 0);
        waitFor(() -> list.getCount() == 1 + 1);
        assertEquals("送水上门", text(a, R.id.service_list_serviceTypeSwitcher));
        list.performItemClick(null, 1, 0);
        // Orders of this type open index.html with the order id and a hash route, not
        // orderDetail.html.
        assertEquals(AppSetting.getInstance().getServerUrl() + "/dabai/h5/index.html?login=" + AppSetting.getInstance().getLoginToken()
                + "&orderId=so201#!/bWater", shadowOf(a).getNextStartedActivity().getStringExtra("HTML_URL"));
    }
}
