/*
 * Shows a web page whose URL comes from the launching intent, inside a JunHuaWebView that page
 * script can reach through a BaseJsObject. createActivityView registers the activity on the
 * default EventBus, binds the views and loads the page, and onDestroy unregisters it, so those two
 * calls stay paired. Title changes from the page go to the toolbar, and the script bridge can put
 * a text item on the right of the bar. Bus events close the screen, show or hide the loading
 * indicator, or pass scan-pay events to WebViewH5Handler, and Back walks the page history before
 * closing.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.h5handler.WebViewH5Handler;
import com.lordevex.dabaisite.entity.event.JSEvent;
import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;
import com.lordevex.dabaisite.entity.event.ShowLoadingEvent;
import com.lordevex.dabaisite.util.viewutil.UIThread;
import com.lordevex.dabaisite.view.BaseJsObject;
import com.lordevex.dabaisite.view.JunHuaWebView;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity implements JunHuaWebView.WebViewCallBack
        , View.OnClickListener, BaseJsObject.JSCallBarListener {

    public static final String HTML_URL = "HTML_URL";
    public static final String PARAM_REFRESH_ON_START = "REFRESH_ON_START";

    @Bind(R.id.webview) JunHuaWebView junHuaWebView;
    @Bind(R.id.right_menu_iv) ImageView mOptionMenuIv;
    @Bind(R.id.right_item_tv) TextView mRightItemTv;
    WebViewH5Handler mWebViewH5Handler;

    private String mHtmlUrl;
    private String rightBarItemType;
    private boolean mRefreshOnStart = false;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        mWebViewH5Handler = new WebViewH5Handler(this);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);
        setToolBarTitle("正在加载中..");
        // Must run after setContentView and before junHuaWebView, mOptionMenuIv or mRightItemTv
        // are used, because those fields stay null until they are bound.
        ButterKnife.bind(this);

        mHtmlUrl = getIntent().getStringExtra(HTML_URL);
        // The flag defaults to false, so onStart reloads the page only when the caller asks for
        // it.
        mRefreshOnStart = getIntent().getBooleanExtra(PARAM_REFRESH_ON_START, false);
        junHuaWebView.setWebViewCallBack(this);

        BaseJsObject baseJsObject = new BaseJsObject(mActivity, junHuaWebView);
        baseJsObject.setJsCallBarListener(this);
        junHuaWebView.addJavaScript(baseJsObject);
        junHuaWebView.loadUrl(mHtmlUrl);
        mOptionMenuIv.setOnClickListener(this);
        mRightItemTv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With the flag set, the page reloads every time the activity becomes visible again, such
        // as when the user returns from another screen.
        if (mRefreshOnStart) {
            junHuaWebView.reload();
        }
    }

    @Override
    public void onTitleChange(String pTitle) {
        setToolBarTitle(pTitle);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        // Back goes to the previous page in the web history and closes the activity only when
        // there is no earlier page.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键时的操作
            if (junHuaWebView.canGoBack()) { //返回按钮触发
                junHuaWebView.goBack(); //后退
            } else {
                finish();
            }
        }
        // Returning false tells the framework the key was not consumed, for Back as well as for
        // every other key.
        return false;
    }

    @Override
    public void onRightBarItem(final String pTitle, String pType) {
        // The type is only stored here; the bar update is posted to the UI thread because calls
        // from the script bridge can arrive off the main thread.
        rightBarItemType = pType;
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mRightItemTv.setText(pTitle);
                mRightItemTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Any JSEvent posted on the bus closes this screen, whatever the event contains.
     */
    public void onEvent(JSEvent event) {
        finish();
    }

    public void onEvent(ShowLoadingEvent pEvent){
        if (pEvent.mShow) {
            showLoading();
        }else {
            hiddenLoading();
        }
    }

    /**
     * Scan-pay events go to the handler built around this activity in createActivityView.
     */
    public void onEvent(ServiceOrderScanPayEvent pEvent) {
        mWebViewH5Handler.handle(pEvent);
    }

}
