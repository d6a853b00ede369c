package com.lordevex.dabaisite.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lordevex.dabaisite.activity.PackageDetailWebViewActivity;
import com.lordevex.dabaisite.entity.event.ClaimPackageSuccessEvent;
import com.lordevex.dabaisite.entity.event.JSEvent;
import com.lordevex.dabaisite.entity.event.SelectProviderEvent;
import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;
import com.lordevex.dabaisite.entity.event.ShowLoadingEvent;
import com.lordevex.dabaisite.util.viewutil.UIThread;

import de.greenrobot.event.EventBus;

/**
 * The bridge the H5 pages call (as "app"). Calls arrive on a WebView thread; events are posted
 * from the UI thread, since their handlers touch views. JSCallBarListener switches by itself.
 */
public class BaseJsObject {

    public interface JSCallBarListener {
        void onRightBarItem(String title, String type);
    }

    private JSCallBarListener mJsCallBarListener;

    public BaseJsObject(Activity pActivity, JunHuaWebView pWebView) {
    }

    public void setJsCallBarListener(JSCallBarListener pListener) {
        mJsCallBarListener = pListener;
    }

    /**
     * Puts a titled item on the toolbar; type says what it stands for.
     */
    @JavascriptInterface
    public void setRightBarItem(String title, String type) {
        if (mJsCallBarListener != null) {
            mJsCallBarListener.onRightBarItem(title, type);
        }
    }

    @JavascriptInterface
    public void closePage() {
        post(new JSEvent());
    }

    @JavascriptInterface
    public void showLoading(boolean show) {
        post(new ShowLoadingEvent(show));
    }

    @JavascriptInterface
    public void selectProvider(String orderId) {
        post(new SelectProviderEvent(orderId));
    }

    @JavascriptInterface
    public void scanPay(String orderId) {
        post(new ServiceOrderScanPayEvent(orderId));
    }

    /**
     * The page has taken the parcel for delivery.
     */
    @JavascriptInterface
    public void claimPackageSuccess() {
        post(new ClaimPackageSuccessEvent());
    }

    /**
     * The parcel on the page can be signed for; bill is its bill number.
     */
    @JavascriptInterface
    public void needSign(String bill) {
        post(new PackageDetailWebViewActivity.PackageNeedSignedEvent(bill));
    }

    private void post(final Object pEvent) {
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(pEvent);
            }
        });
    }
}
