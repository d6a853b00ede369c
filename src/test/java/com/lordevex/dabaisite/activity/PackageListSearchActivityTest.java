/*
 * Tests the parcel search screen and its result screen. The search screen takes a phone and/or
 * bill, fills the bill from a scan result posted on EventBus, and refuses to search with both
 * fields empty. Otherwise a tap starts the result activity, and `search` rebuilds that activity
 * from the started intent so the criteria reach it unchanged. The results page in 10s, show a
 * total count and show an empty-state message when nothing matches; list counts include one extra
 * row.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.scrollToEnd;
import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PackageListSearchActivityTest {

    private PackageListSearchActivity mSearch;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginAs("zhangsan");
        mSearch = Robolectric.setupActivity(PackageListSearchActivity.class);
    }

    @Test
    public void searchByPhoneListsTheParcelsAndPagesOn() {
        type(R.id.package_list_search_phone_et, "13911112222");
        PackageListSearchResultActivity result = search();
        ListView list = list(result);
        // The phone matches 12 parcels: the first page holds 10, plus the extra row.
        waitFor(() -> list.getCount() == 10 + 1);
        assertEquals("共12条数据", text(result, R.id.package_list_num_tv));

        // A second stop at the bottom while the next page is on its way asks for nothing more.
        scrollToEnd(list);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12 + 1);
        TestBackend.settle();
        assertEquals(12 + 1, list.getCount());
    }

    @Test
    public void aScannedBillWithThePhoneFindsThatParcel() {
        mSearch.findViewById(R.id.package_list_search_scan_btn).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(mSearch).getNextStartedActivity().getComponent().getClassName());
        // Posting the scanner's result event directly fills the bill field without running the
        // camera screen.
        EventBus.getDefault().post(new CaptureActivity.ScanResultEvent("SF100003"));
        assertEquals("SF100003", text(mSearch, R.id.package_list_search_bill_et));
        type(R.id.package_list_search_phone_et, "13911112222");

        PackageListSearchResultActivity result = search();
        // Bill and phone together narrow the result to the one matching parcel.
        waitFor(() -> list(result).getCount() == 1 + 1);
        assertEquals("共1条数据", text(result, R.id.package_list_num_tv));
    }

    @Test
    public void anEmptySearchShowsItsMessage() {
        // With both fields empty, a toast is shown and no result activity is started.
        mSearch.findViewById(R.id.package_list_search_btn).performClick();
        assertEquals("请至少输入一个查询条件。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mSearch).getNextStartedActivity());

        type(R.id.package_list_search_bill_et, "NO-SUCH-BILL");
        PackageListSearchResultActivity result = search();
        // An unknown bill gives a count of 0, and the empty view shows its message.
        waitFor(() -> text(result, R.id.package_list_num_tv).equals("共0条数据"));
        View empty = result.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("没有找到符合条件的包裹", ((TextView) empty).getText().toString());
    }

    private void type(int id, String text) {
        ((TextView) mSearch.findViewById(id)).setText(text);
    }

    /**
     * The result activity is built from the intent the search screen started, so it receives
     * exactly the criteria that screen packed.
     */
    private PackageListSearchResultActivity search() {
        mSearch.findViewById(R.id.package_list_search_btn).performClick();
        Intent intent = shadowOf(mSearch).getNextStartedActivity();
        return Robolectric.buildActivity(PackageListSearchResultActivity.class, intent).setup().get();
    }

    private static ListView list(PackageListSearchResultActivity result) {
        return ((PullToRefreshListView) result.findViewById(R.id.package_list_search_result_lv)).getRefreshableView();
    }
}
