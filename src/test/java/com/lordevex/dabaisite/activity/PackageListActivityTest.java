/*
 * Checks the two-tab parcel list: tab 0 holds signed parcels and tab 1 holds stored parcels, each
 * with a count label and a pull-to-refresh list. `setUp` waits until both tabs show their counts,
 * so each test starts with the first pages loaded. List counts include one extra row at position
 * 0, the pull row; 4 parcels therefore give 5 rows. The tests cover opening a detail page, paging
 * on at the bottom, and a pull that reloads the first page.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.scrollToEnd;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.view.refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PackageListActivityTest {

    private Backend mBackend;
    private PackageListActivity mActivity;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
        mActivity = Robolectric.setupActivity(PackageListActivity.class);
        waitFor(() -> count(0).length() > 0 && count(1).length() > 0);
    }

    @Test
    public void tabsListSignedAndStoredParcelsAndATapOpensTheDetail() {
        assertEquals("共4条数据", count(0));
        assertEquals("共16条数据", count(1));
        ListView signed = list(0);
        assertEquals(4 + 1, signed.getCount());

        // Position 1 is the first parcel, after the pull row. Its id, bill and status travel to
        // the detail page as the `PACKAGE_ID`, `BILL` and `PACKAGE_STATUS` extras.
        signed.performItemClick(null, 1, 0);
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PackageDetailWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pr303", detail.getStringExtra("PACKAGE_ID"));
        assertEquals("YT400003", detail.getStringExtra("BILL"));
        assertEquals("SIGNED", detail.getStringExtra("PACKAGE_STATUS"));
    }

    @Test
    public void theBottomLoadsTheNextPageAndPullingReloadsTheFirst() {
        ListView stored = list(1);
        // The first page holds 10 of the 16 stored parcels. Reaching the bottom twice must fetch
        // only one further page, so 16 + 1 rows result; `settle` shows that no extra page arrives
        // afterwards.
        assertEquals(10 + 1, stored.getCount());
        // A second stop at the bottom while the next page is on its way asks for nothing more.
        scrollToEnd(stored);
        scrollToEnd(stored);
        waitFor(() -> stored.getCount() == 16 + 1);
        TestBackend.settle();
        assertEquals(16 + 1, stored.getCount());

        // The copied record gets a new id and a later store time, raising the backend total to 17.
        JsonObject arrived = mBackend.find("packages", "pkgReceiveId", "pr101").deepCopy();
        arrived.addProperty("pkgReceiveId", "pr999");
        arrived.addProperty("storeTime", "2024-06-01 08:00:00");
        mBackend.table("packages").add(arrived);
        stored.performItemClick(null, 0, 0); // the pull row
        waitFor(() -> count(1).equals("共17条数据"));
        // The pull reloads from page one, so the list drops back to 10 + 1 rows while the count
        // label shows the new total.
        assertEquals(10 + 1, stored.getCount());
    }

    /**
     * Finds a tab's view through the pager's adapter by position; `count` and `list` both read
     * from it.
     */
    private View page(int position) {
        ViewPager pager = mActivity.findViewById(R.id.package_list_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private String count(int position) {
        return text(page(position), R.id.package_list_num_tv);
    }

    private ListView list(int position) {
        return ((PullToRefreshListView) page(position).findViewById(R.id.package_list_lv)).getRefreshableView();
    }
}
