/*
 * Checks the list of parcels the logged-in operator has claimed, which a fragment inside
 * `PackageListTakenActivity` shows as a pinned-header list. `open` logs in first and then builds
 * the activity, so the list is loaded for that operator. Rows are grouped by day, newest first:
 * each row's section label shows its day, and the first day is pinned at the top. When the
 * operator has no claimed parcels, no header is pinned; the count, like the other lists, has one
 * extra row.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.view.refresh.PinnedHeaderListView;
import com.lordevex.dabaisite.view.refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PackageListTakenActivityTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
    }

    @Test
    public void listsTheParcelsTheOperatorTook() {
        View page = open("zhangsan");
        assertEquals("已领单", text(page, R.id.package_list_type_tv));
        PinnedHeaderListView list = list(page);
        // Two claimed parcels plus the extra row, with the newer parcel listed first.
        assertEquals(2 + 1, list.getCount());
        View first = list.getChildAt(1);
        assertEquals("ZT500002", text(first, R.id.item_package_bill_tv));
        assertEquals("正在派送", text(first, R.id.item_package_state_tv));
        assertEquals("SF500001", text(list.getChildAt(2), R.id.item_package_bill_tv));
    }

    @Test
    public void rowsAreGroupedByDayWithTheFirstDayPinnedAndNoHeaderWhenEmpty() {
        PinnedHeaderListView list = list(open("zhangsan"));
        assertEquals("2024-05-06", ((TextView) list.getPinnedHeaderView()).getText().toString());
        View day1 = list.getChildAt(1).findViewById(R.id.item_package_section_tv);
        View day2 = list.getChildAt(2).findViewById(R.id.item_package_section_tv);
        // Each row shows its own section label because the two parcels are on different days; the
        // second label carries the earlier day.
        assertEquals(View.VISIBLE, day1.getVisibility());
        assertEquals("2024-05-05", ((TextView) day2).getText().toString());
        assertEquals(View.VISIBLE, day2.getVisibility());

        // Marking that parcel signed leaves the second operator with no claimed parcels, so their
        // list has no pinned header.
        mBackend.find("packages", "pkgReceiveId", "pr403").addProperty("status", "SIGNED");
        assertNull(list(open("lisi")).getPinnedHeaderView());
    }

    private View open(String loginName) {
        TestBackend.loginAs(loginName);
        PackageListTakenActivity activity = Robolectric.setupActivity(PackageListTakenActivity.class);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.package_list_taken_container).getView();
        // Waits for the count label to be filled, which shows that the first load has finished
        // before rows are read.
        waitFor(() -> text(page, R.id.package_list_num_tv).length() > 0);
        return page;
    }

    private static PinnedHeaderListView list(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.package_list_lv)).getRefreshableView();
    }
}
