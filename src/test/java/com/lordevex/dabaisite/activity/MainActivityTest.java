package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.dialogMessage;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.presenter.MainPresenter;
import com.lordevex.dabaisite.receiver.XGPushMessageReceiver;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import backend.Backend;

/** The main screen: its menu, what it sets up on start, leaving, and a refused token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The instance TestBackend.start returns, kept so tests can read and edit its seed records
     * directly.
     */
    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void theMenuShowsTheGrantedFunctionsAndEachOpensItsScreen() {
        // LinkedHashMap keeps insertion order, which the loop below relies on to pair each title
        // with grid position i.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("快件入库", PackageSelectCheckinTypeActivity.class);
        screens.put("已领单", PackageListTakenActivity.class);
        screens.put("签收", PackageCheckoutActivity.class);
        screens.put("包裹列表", PackageListActivity.class);
        screens.put("自提", PackageSelfPickupActivity.class);
        screens.put("包裹资料", PackageUserInfoEditActivity.class);
        screens.put("通用收款", ScanInfoActivity.class);
        screens.put("服务列表", SelectServiceTypeActivity.class);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        GridView grid = a.findViewById(R.id.main_expressFunctionGridView);
        assertEquals(screens.size(), grid.getCount());
        int i = 0;
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            assertEquals(screen.getKey(), ((MainPresenter.FunctionItem) grid.getItemAtPosition(i)).mTitle);
            // Each click starts one activity, and getNextStartedActivity removes it from the
            // shadow's queue, so the next pass sees only its own click's start.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(screen.getValue().getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            i++;
        }

        // A new login plus a fresh activity is needed because the grid is filled when the activity
        // is set up. lisi's grid holds 2 items against zhangsan's 8.
        TestBackend.loginAs("lisi");
        GridView lisi = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_expressFunctionGridView);
        assertEquals(2, lisi.getCount());
    }

    @Test
    public void startingStoresTheSiteConfigSendsThePushTokenShowsTheBadgeAndOffersAnUpdate() {
        // Sets the backend's version record to code 11, which this test expects to bring up the
        // dialog starting with 发现新版本 below.
        mBackend.db.getAsJsonObject("version").addProperty("versionCode", 11);
        // buildActivity keeps the controller, unlike setupActivity, so the screen can be stopped
        // and started again further down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        GridView grid = a.findViewById(R.id.main_expressFunctionGridView);
        waitFor(() -> AppSetting.getInstance().getSiteConfig() != null);
        assertEquals("0.5", AppSetting.getInstance().getSiteConfig().dailyKeepFee);
        JsonObject operator = mBackend.find("operators", "loginName", "zhangsan");
        // operator is the backend's own record, so this wait ends as soon as the backend adds
        // xgToken to it.
        waitFor(() -> operator.has("xgToken"));
        assertEquals(XGPushConfig.getToken(a), operator.get("xgToken").getAsString());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(dialogMessage().startsWith("发现新版本"));

        // A count that comes back before the grid is laid out has no icon to go on, so the test
        // brings the laid-out screen back to the front, which asks for the counts again.
        waitFor(() -> grid.getChildCount() == 8);
        // stop then start takes the laid-out screen through onStop and onStart, which asks for the
        // counts again.
        main.stop().start();
        // The badge is fetched anew on each call from the image tag in the eighth cell (index 7),
        // since it may not exist yet when waiting starts.
        Supplier<BadgeView> badge = () -> (BadgeView) grid.getChildAt(7).findViewById(R.id.item_main_function_img).getTag();
        // 13: the seed's orders of site1 that are not paid yet.
        waitFor(() -> badge.get() != null && "13".equals(badge.get().getText().toString()));
        assertEquals(View.VISIBLE, badge.get().getVisibility());

        // A push message reloads the counts.
        mBackend.find("serviceOrders", "serviceOrderId", "so102").addProperty("orderStatus", "PAID");
        a.sendBroadcast(new Intent(XGPushMessageReceiver.ACTION_PUSH_MESSAGE).putExtra("content", "新订单"));
        waitFor(() -> "12".equals(badge.get().getText().toString()));
    }

    @Test
    public void aPushTokenThatCannotBeSentIsRetriedThenReported() {
        // Stopping the backend before the activity exists makes the first push-token send and
        // every retry fail.
        TestBackend.goOffline();
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("消息推送注册失败。", dialogMessage());
        // The expected failures are the first send plus MAX_COUNT_SET_XG_TOKEN retries; with a
        // limit of 3, for example, the count would be 4.
        assertEquals(1 + a.MAX_COUNT_SET_XG_TOKEN, a.mSetXGTokenFailCount); // the first send and its retries
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // onKeyDown is called directly. The first press only shows the exit tip and leaves the
        // activity running.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.app_exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(a::isFinishing);
    }

    @Test
    public void aStoredSessionThatIsRefusedOpensOneLoginScreenWhereLoggingInWorks() {
        // Clearing the backend's sessions leaves the token stored by loginAs unknown to it, so
        // requests carrying it are refused.
        mBackend.sessions.clear();
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the push token's last retry
        assertFalse(AppSetting.getInstance().isLogin());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A second null from the queue proves only one login screen was opened, even though more
        // than one request was refused.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The login screen is built from the exact intent MainActivity started, so it sees the
        // same extras.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Screens.login(screen, "zhangsan", "123456");
        waitFor(screen::isFinishing);
        assertTrue(AppSetting.getInstance().isLogin());
    }
}
