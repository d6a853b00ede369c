/*
 * Drives the parcel detail page and the parcel info form against a test backend, with an operator
 * logged in before each test. The test instance subscribes to the default EventBus, and `onEvent`
 * counts each `UpdatePackageListEvent` in `mListUpdates`, so both tests can check how many list
 * refreshes an action requests. The first test covers the detail page's URL, its hidden sign
 * button, and what happens when the JavaScript bridge calls `needSign` and `claimPackageSuccess`.
 * The second test saves corrected receiver data in the form, then checks both the backend record
 * and the detail page that was left open.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.model.impl.BaseModel;
import com.lordevex.dabaisite.view.BaseJsObject;
import com.lordevex.dabaisite.view.JunHuaWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** The parcel detail page (its sign button and events) and the parcel info screen (包裹资料). */
@RunWith(RobolectricTestRunner.class)
public class PackageDetailWebViewActivityTest {

    @Rule
    public final Screens mScreens = new Screens();
    private Backend mBackend;
    /**
     * Reset to zero with each new test instance, because JUnit builds a fresh object per test;
     * compared against exact counts such as 1.
     */
    private int mListUpdates;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
        // Registration comes after login so that no event from setup is counted. The default bus
        // is shared by the whole process, so tearDown must unregister; otherwise earlier test
        // instances would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot bus picks this subscriber by its method name `onEvent` and its parameter
     * type, so renaming either silently stops the counting.
     */
    public void onEvent(PackageDetailWebViewActivity.UpdatePackageListEvent pEvent) {
        mListUpdates++;
    }

    /**
     * Packs the three extras under the activity's own key constants and starts the page through
     * the `Screens` rule. A null bill is still put as an extra.
     */
    private PackageDetailWebViewActivity open(String id, String bill, String status) {
        Intent intent = new Intent().putExtra(PackageDetailWebViewActivity.PARAM_PACKAGE_ID, id)
                .putExtra(PackageDetailWebViewActivity.PARAM_BILL, bill).putExtra(PackageDetailWebViewActivity.PARAM_PACKAGE_STATUS, status);
        return mScreens.start(PackageDetailWebViewActivity.class, intent);
    }

    private static JunHuaWebView webView(PackageDetailWebViewActivity page) {
        return page.findViewById(R.id.webview);
    }

    @Test
    public void loadsWithTheTokenOffersCheckoutAndHandlesItsEvents() {
        PackageDetailWebViewActivity page = open("pr301", null, "SIGNED");
        // For id pr301 the expected URL is the base URL plus `/h5/orderDetail.html?login=`, the
        // current login token, `&pkgReceiveId=pr301` and `#!/bOrder`; neither the null bill nor
        // the status appears in it.
        assertEquals(BaseModel.getBaseUrl() + "/h5/orderDetail.html?login=" + AppSetting.getInstance().getLoginToken()
                + "&pkgReceiveId=pr301#!/bOrder", shadowOf(webView(page)).getLastLoadedUrl());
        TextView sign = page.findViewById(R.id.right_item_tv);
        assertEquals(View.GONE, sign.getVisibility());

        // The page says the parcel needs signing: the button appears and opens checkout mode 1.
        BaseJsObject bridge = (BaseJsObject) shadowOf(webView(page)).getJavascriptInterface(JunHuaWebView.JS_OBJECT_NAME);
        // Calls the object registered under `JS_OBJECT_NAME`, the same one the page's script would
        // reach. `waitFor` then polls for the button to appear instead of asserting at once.
        bridge.needSign("SF400001");
        waitFor(() -> sign.getVisibility() == View.VISIBLE);
        sign.performClick();
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(PackageCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("CHECKOUT_MODE", 0));
        assertEquals("SF400001", checkout.getStringExtra("FOR_BILL"));

        // A successful claim must post exactly one list update, show the claim toast and reload
        // the web view once.
        bridge.claimPackageSuccess();
        waitFor(() -> mListUpdates == 1);
        assertEquals("您已领单成功。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(webView(page)).getReloadInvocations());
    }

    @Test
    public void correctingAParcelsReceiverDataReloadsItsDetailPage() {
        PackageDetailWebViewActivity page = open("pr101", "SF100001", "STORAGE");
        // The form is started on its own, with no intent. The detail page stays open behind it,
        // and the last two assertions show that saving in the form reaches that page.
        PackageUserInfoEditActivity form = Robolectric.setupActivity(PackageUserInfoEditActivity.class);
        form.findViewById(R.id.pkg_info_saveBtn).performClick();
        // Saving before any query is refused with a toast, so the form needs a successful bill
        // lookup first.
        assertEquals("请先查询包裹", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.pkg_info_billTxt)).setText("SF100001");
        form.findViewById(R.id.pkg_info_queryBtn).performClick();
        // Polls until the query fills the phone field with the stored value; only then are the
        // fields overwritten.
        waitFor(() -> text(form, R.id.pkg_info_receiverPhoneTxt).equals("13911112222"));
        ((TextView) form.findViewById(R.id.pkg_info_receiverPhoneTxt)).setText("13922223333");
        ((TextView) form.findViewById(R.id.pkg_info_receiverRoomTxt)).setText("5-502");
        ((TextView) form.findViewById(R.id.pkg_info_remarksTxt)).setText("放门卫");
        form.findViewById(R.id.pkg_info_saveBtn).performClick();
        waitFor(form::isFinishing);

        // The form's fields land in backend fields named `receiverPhone`, `roomNumber` and
        // `remark`.
        JsonObject stored = mBackend.find("packages", "pkgReceiveId", "pr101");
        assertEquals("13922223333", stored.get("receiverPhone").getAsString());
        assertEquals("5-502", stored.get("roomNumber").getAsString());
        assertEquals("放门卫", stored.get("remark").getAsString());
        assertEquals(1, shadowOf(webView(page)).getReloadInvocations());
        assertEquals(1, mListUpdates);
    }
}
