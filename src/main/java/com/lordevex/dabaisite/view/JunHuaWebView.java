/*
 * Sets up a WebView that runs page JavaScript with DOM storage on, keeps link loads inside itself,
 * and passes each page title to one optional callback. A BaseJsObject is exposed to the pages
 * under JS_OBJECT_NAME through addJavaScript.
 */
package com.lordevex.dabaisite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: JavaScript on, links open in place, and page titles reported to the
 * WebViewCallBack.
 */
public class JunHuaWebView extends WebView {

    /**
     * The name the pages call the bridge by, e.g. app.closePage().
     */
    public static final String JS_OBJECT_NAME = "app";

    public interface WebViewCallBack {
        void onTitleChange(String title);
    }

    private WebViewCallBack mWebViewCallBack;

    @SuppressLint("SetJavaScriptEnabled")
    public JunHuaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this view instead of being handed to another
        // app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The field is read when each title arrives, so a callback set after construction
                // still gets later titles; with none set, titles are dropped.
                if (mWebViewCallBack != null) {
                    mWebViewCallBack.onTitleChange(title);
                }
            }
        });
    }

    public void setWebViewCallBack(WebViewCallBack pWebViewCallBack) {
        mWebViewCallBack = pWebViewCallBack;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavaScript(BaseJsObject pJsObject) {
        // A page sees the object only after its next load, so this has to run before the page is
        // loaded.
        addJavascriptInterface(pJsObject, JS_OBJECT_NAME);
    }
}
