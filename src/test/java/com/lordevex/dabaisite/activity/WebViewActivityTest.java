/*
 * Opens the H5 screen on an order url, then calls the JavaScript bridge directly, as the page
 * would. Each call must change the native screen: the right bar item, the loading view, the title
 * from the chrome client, and closing.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.view.BaseJsObject;
import com.lordevex.dabaisite.view.JunHuaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 screen and its bridge: the page's calls (made here directly) drive the screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void thePageLoadsAndItsBridgeCallsDriveTheScreen() {
        String url = "http://localhost/dabai/h5/orderDetail.html?orderId=so1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.HTML_URL, url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        JunHuaWebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The bridge is the object the activity registered on its web view under JS_OBJECT_NAME.
        BaseJsObject bridge = (BaseJsObject) shadowOf(webView).getJavascriptInterface(JunHuaWebView.JS_OBJECT_NAME);

        bridge.setRightBarItem("完成", "done");
        TextView rightItem = activity.findViewById(R.id.right_item_tv);
        // The bridge's effect shows up later, so visibility is waited for, not asserted at once.
        waitFor(() -> rightItem.getVisibility() == View.VISIBLE);
        assertEquals("完成", rightItem.getText().toString());

        bridge.showLoading(true);
        // The loading view shows when it has a parent and hides when it is detached, so getParent
        // tells which state it is in.
        waitFor(() -> activity.mLoadingView != null && activity.mLoadingView.getParent() != null);
        bridge.showLoading(false);
        waitFor(() -> activity.mLoadingView.getParent() == null);

        // The title comes through the web chrome client, not through the bridge.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "订单详情");
        assertEquals("订单详情", activity.getSupportActionBar().getTitle().toString());

        bridge.closePage();
        waitFor(activity::isFinishing);
    }
}
