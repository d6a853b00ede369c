/*
 * Home screen shown after login. It checks the stored login, builds two grids of function entries
 * (express and provider) from MainPresenter, and starts the matching activity when an entry is
 * tapped. On each start it asks MainPagePresenter for page info and shows the order count as a
 * badge on the service list entry. It also registers for XG push and sends the push token to the
 * server with limited retries, checks for updates, saves the site configuration, and handles push,
 * provider selection and expired-token events from EventBus.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.MainFunctionListAdapter;
import com.lordevex.dabaisite.activity.iview.IGetSiteSysConfigView;
import com.lordevex.dabaisite.activity.iview.IMainPageView;
import com.lordevex.dabaisite.activity.iview.IXGTokenView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiSiteSysConfig;
import com.lordevex.dabaisite.entity.MainPageInfo;
import com.lordevex.dabaisite.entity.event.OnXGPushEvent;
import com.lordevex.dabaisite.entity.event.SelectProviderEvent;
import com.lordevex.dabaisite.entity.event.TokenOutOfDateEvent;
import com.lordevex.dabaisite.presenter.GetSiteSysConfigPresenter;
import com.lordevex.dabaisite.presenter.MainPagePresenter;
import com.lordevex.dabaisite.presenter.MainPresenter;
import com.lordevex.dabaisite.presenter.UpdatePresenter;
import com.lordevex.dabaisite.presenter.XGTokenPresenter;
import com.lordevex.dabaisite.util.AppLog;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.jauker.widget.BadgeView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, IMainPageView, IXGTokenView, IGetSiteSysConfigView {

    /**
     * 是否退出程序
     */
    private static Boolean isExit = false;


    MainPresenter mMainPresenter;


    // 快递功能
    GridView mExpressFunctionGridView;
    MainFunctionListAdapter mExpressFunctionListAdapter;

    // 供应商功能
    GridView mProviderFunctionGridView;
    MainFunctionListAdapter mProviderFunctionListAdapter;

    MainPagePresenter mMainPagePresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // When the login check fails, the activity has already been finished, so the toolbar,
        // grids, push registration and EventBus subscription are all skipped.
        if (validateLogin()) {
            initToolBar();
            initList();
            initXingGePush();
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 判断是否已经登录，否则启动登录界面
     *
     * @return
     */
    private boolean validateLogin() {
        // Needs both a non-blank token and a stored user; if either is missing, the user is sent
        // to LoginActivity.
        boolean r = !StringUtils.isBlank(AppSetting.getInstance().getLoginToken()) && AppSetting.getInstance().getLoginUser() != null;
        if (!r) {
            ToastOfJH.showToast(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        return r;
    }

    /**
     * 初始化信鸽推送
     */
    public void initXingGePush() {

        String userId = AppSetting.getInstance().getUserId();
        // Registers with the user id as the push account, and on success forwards the returned
        // token to the server.
        XGPushManager.registerPush(getApplicationContext(), userId,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.e("TPush", "+++ register push sucess. token:" + data);
                        AppLog.e("XGPushManager register success!!!");
                        // mXGTokenPresenter is created in initList, which createActivityView runs
                        // before this method, so it is set by the time the callback fires.
                        mXGTokenPresenter.setXGToken(String.valueOf(data));
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.e("TPush", "+++ register push fail. token:" + data
                                + ", errCode:" + errCode + ",msg:" + msg);
                        AppLog.e("XGPushManager register Fail!!!");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the badge each time the screen becomes visible. On the first start this
        // repeats the request already made in initList.
        mMainPagePresenter.getMainPageInfo();
    }

    private void initList() {

        mExpressFunctionGridView = (GridView) findViewById(R.id.main_expressFunctionGridView);
        mProviderFunctionGridView = (GridView) findViewById(R.id.main_providerFunctionGridView);

        mMainPresenter = new MainPresenter();


        mExpressFunctionListAdapter = new MainFunctionListAdapter(this, mMainPresenter.getExpressFunctionList());
        mExpressFunctionGridView.setAdapter(mExpressFunctionListAdapter);
        mProviderFunctionListAdapter = new MainFunctionListAdapter(this, mMainPresenter.getProviderFunctionList());
        mProviderFunctionGridView.setAdapter(mProviderFunctionListAdapter);
        mExpressFunctionGridView.setOnItemClickListener(this);
        mProviderFunctionGridView.setOnItemClickListener(this);

        // A group with no entries is hidden instead of being shown as an empty grid.
        if (mExpressFunctionListAdapter.getCount() <= 0) {
            mExpressFunctionGridView.setVisibility(View.GONE);
        }

        if (mProviderFunctionListAdapter.getCount() <= 0) {
            mProviderFunctionGridView.setVisibility(View.GONE);
        }


        // Must be created before initXingGePush runs, since its register callback uses this
        // presenter.
        mXGTokenPresenter = new XGTokenPresenter(this);
        mMainPagePresenter = new MainPagePresenter(this);
        mMainPagePresenter.getMainPageInfo();

        mUpdatePresenter = new UpdatePresenter(this);
        mUpdatePresenter.checkAppVesion(false);

        mGetSiteConfigPresenter = new GetSiteSysConfigPresenter(this);
        mGetSiteConfigPresenter.getSiteConfig();
    }


    private void initToolBar() {
        setTitleTv("大白管家");
        setToolBarTitle("");
        setToolBarCloseOnNevigationClick(false);
        setRightTv(R.drawable.ic_user);
        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
            }
        });

    }


    /*
     *
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so Activity's default Back handling never starts. Back goes only to
        // exitBy2Click, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // isExit is static, so the window is shared across instances. The first press sets it and
        // a timer clears it after 2000 ms. Presses at 0 ms and 1500 ms exit, while presses at 0 ms
        // and 2500 ms only show the tip twice.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, R.string.app_exit_tips, Toast.LENGTH_SHORT)
                    .show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // The activity does not call finish itself; exiting relies on whatever receives the
            // finish broadcast.
            this.getApplication().sendBroadcast(new Intent("finish"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The switch uses the item's function id, not its grid position; an id with no case does
        // nothing.
        MainPresenter.FunctionItem functionItem = (MainPresenter.FunctionItem) parent.getItemAtPosition(position);

        switch (functionItem.mFunctionId) {
            case MainPresenter.POS_PACKAGE_CHECKIN:
                startActivity(new Intent(this, PackageSelectCheckinTypeActivity.class));
                break;
            case MainPresenter.POS_PACKAGE_MINE:
                startActivity(new Intent(this, PackageListTakenActivity.class));
                break;
            case MainPresenter.POS_PACKAGE_LIST:
                startActivity(new Intent(this, PackageListActivity.class));
                break;
            case MainPresenter.POS_PACKAGE_DONE:
                startActivity(new Intent(this, PackageCheckoutActivity.class));
                break;
            case MainPresenter.POS_GENERAL_PAY:
                startActivity(new Intent(this, ScanInfoActivity.class));
                break;
            case MainPresenter.POS_PACKAGE_SELF_PICKUP:
                startActivity(new Intent(this, PackageSelfPickupActivity.class));
                break;
            case MainPresenter.POS_PACKAGE_USER_INFO_EDIT:
                startActivity(new Intent(this, PackageUserInfoEditActivity.class));
                break;
            case MainPresenter.POS_SERVICE_ORDER_LIST:
                startActivity(new Intent(this, ServiceListActivity.class));
                break;
            case MainPresenter.POS_SERVICE_LIST:
                startActivity(new Intent(this, SelectServiceTypeActivity.class));
                break;
            case MainPresenter.POS_F2F_GATHERING:
                startActivity(new Intent(this, F2FGatheringActivity.class));
                break;
            case MainPresenter.POS_PAYMENT_GATHERING:
                startActivity(new Intent(this, PaymentGatheringActivity.class));
                break;
        }


    }

    @Override
    public void onGetMainPageInfo(MainPageInfo pMainPageInfo) {
        // The service list's badge shows the order count.
        setFunctionItemBadge(MainPresenter.POS_SERVICE_LIST, pMainPageInfo.orderCount);
    }

    /**
     * One BadgeView is created per icon and kept in the icon's tag, so later calls reuse it and
     * only change the count. Any non-null tag is cast to BadgeView.
     */
    void setFunctionItemBadge(int pFunctionId, int pCount) {
        View v = findFunctionViewById(pFunctionId);
        if (v != null) {
            v = v.findViewById(R.id.item_main_function_img);
            BadgeView badge;
            if (v.getTag() == null) {
                badge = new BadgeView(this);
                badge.setTargetView(v);
                v.setTag(badge);
            } else {
                badge = (BadgeView) v.getTag();
            }

            badge.setBadgeCount(pCount);
        }
    }

    /**
     * It returns null when no item has that function id or its child view is not laid out, and
     * the badge is then skipped.
     */
    View findFunctionViewById(int pFunctionId) {
        GridView listView;
        // 20 及以上为供应商功能
        if (MainPresenter.POS_GROUP_2_INDEX > pFunctionId) {
            listView = mExpressFunctionGridView;
        } else {
            listView = mProviderFunctionGridView;
        }
        // The adapter position i is also used as the child index, so the item at position 3 gives
        // child 3 of the grid.
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            MainPresenter.FunctionItem item = (MainPresenter.FunctionItem) listView.getItemAtPosition(i);
            if (item.mFunctionId == pFunctionId) {
                return listView.getChildAt(i);
            }
        }

        return null;
    }


    @Override
    public void onGetMainPageInfoError(DabaiError pError) {

    }

    /**
     * A push message triggers a fresh page-info request, so the badge updates without reopening
     * the screen.
     */
    public void onEvent(OnXGPushEvent pEvent) {
        mMainPagePresenter.getMainPageInfo();
    }

    public void onEvent(SelectProviderEvent pEvent) {
        Intent intent = new Intent(this, SearchProviderActivity.class);
        // The provider search receives the event's order under the ORDER_ID extra.
        intent.putExtra("ORDER_ID", pEvent.mOrderId);
        startActivity(intent);
    }

    public void onEvent(TokenOutOfDateEvent event) {
        AppSetting.getInstance().cleanUserCache();
        XGPushManager.unregisterPush(this);
        startActivity(new Intent(this, LoginActivity.class));
        // LoginActivity is started before the finish broadcast goes out.
        getApplication().sendBroadcast(new Intent("finish"));
    }

    /////////////////////////////////////信鸽推送激活//////////////////////////////////////////////////
    XGTokenPresenter mXGTokenPresenter;
    /**
     * Failures 1, 2 and 3 each resend the token; the fourth failure shows a dialog instead.
     */
    final int MAX_COUNT_SET_XG_TOKEN = 3;
    /**
     * Never reset, even by onSetXGToken, so the count covers the whole life of this activity.
     */
    int mSetXGTokenFailCount = 0;


    @Override
    public void onSetXGToken() {

    }

    @Override
    public void onSetXGTokenError(DabaiError pError) {
        mSetXGTokenFailCount++;
        if (MAX_COUNT_SET_XG_TOKEN >= mSetXGTokenFailCount) {
            // A retry reads the token from XGPushConfig, not from the register callback's data.
            mXGTokenPresenter.setXGToken(String.valueOf(XGPushConfig.getToken(this)));
        } else {
            DialogUtil.showDialog(this, "消息推送注册失败。");
        }
    }


    ////////////////////////////更新检测///////////////////////////////////

    UpdatePresenter mUpdatePresenter;

    GetSiteSysConfigPresenter mGetSiteConfigPresenter;

    @Override
    public void onGetSiteSysConfig(DabaiSiteSysConfig pConfig) {
        // The fetched configuration replaces what AppSetting held. On error nothing is stored, so
        // any earlier value stays.
        AppSetting.getInstance().setSiteConfig(pConfig);
    }

    @Override
    public void onGetSiteSysConfigError(DabaiError pError) {

    }
}
