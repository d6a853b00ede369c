/*
 * Tests the provider search screen. The first test starts at the main screen, has the JavaScript
 * bridge ask for a provider for order so101, and opens the search screen from the intent that was
 * started. It searches, taps a result, and checks the order's providerId on the backend. The
 * second test opens the screen with no order id, lists every provider, and checks that a tap is
 * refused while the screen stays open.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.view.BaseJsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchProviderActivityTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void thePageAsksForAProviderAndATapSetsItOnTheOrder() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The bridge is built with null arguments, yet the search screen is expected to start from
        // the main activity set up above.
        new BaseJsObject(null, null).selectProvider("so101");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("so101", intent.getStringExtra(SearchProviderActivity.PARAM_ORDER_ID));
        SearchProviderActivity activity = Robolectric.buildActivity(SearchProviderActivity.class, intent).setup().get();
        ListView list = search(activity, "浦东");
        // For this keyword, row 1 must be the provider pv2, which the backend then holds on so101.
        list.performItemClick(list.getChildAt(1), 1, 0);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pv2", mBackend.find("serviceOrders", "serviceOrderId", "so101").get("providerId").getAsString());
    }

    @Test
    public void aTapWithoutAnOrderShowsTheRefusal() {
        SearchProviderActivity activity = open(null);
        // An empty keyword returns all three providers.
        ListView list = search(activity, "");
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> "缺少订单号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /**
     * A null orderId is put as a null extra, so the screen has no order number to send.
     */
    private static SearchProviderActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProviderActivity.class)
                .putExtra(SearchProviderActivity.PARAM_ORDER_ID, orderId);
        return Robolectric.buildActivity(SearchProviderActivity.class, intent).setup().get();
    }

    private static ListView search(SearchProviderActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.search_provider_keywordsTxt)).setText(key);
        activity.findViewById(R.id.search_provider_searchBtn).performClick();
        ListView list = activity.findViewById(R.id.search_provider_resultListView);
        // Both adapter items and laid-out row views are waited for, because callers pass
        // getChildAt to performItemClick.
        waitFor(() -> list.getCount() > 0 && list.getChildCount() > 0);
        return list;
    }
}
