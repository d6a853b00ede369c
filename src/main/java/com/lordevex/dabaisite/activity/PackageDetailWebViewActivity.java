/*
 * Shows one package's detail page in the inherited web view and, depending on its status, offers a
 * toolbar button that starts signing it. The package id, bill and status come from the launching
 * intent, and the page URL is built from the base URL, the stored login token and the package id.
 * The sign button opens PackageCheckoutActivity with the bill, and also passes a stored offline
 * checkout task when one exists for that bill. The onEvent handlers either reload the page and
 * announce a list refresh, or take a new bill and show the sign button.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.PackageStatus;
import com.lordevex.dabaisite.entity.event.ClaimPackageSuccessEvent;
import com.lordevex.dabaisite.entity.task.TaskManager;
import com.lordevex.dabaisite.entity.task.TaskType;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;
import com.lordevex.dabaisite.model.impl.BaseModel;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PackageDetailWebViewActivity extends WebViewActivity {

    /**
     * Intent extra keys: the package id is required, while the bill and status may be absent,
     * which leaves mBill or mPackageStatus null.
     */
    public static final String PARAM_PACKAGE_ID = "PACKAGE_ID";
    public static final String PARAM_BILL = "BILL";
    public static final String PARAM_PACKAGE_STATUS = "PACKAGE_STATUS";

    String mPackageId;
    String mBill;
    PackageStatus mPackageStatus;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        super.createActivityView(savedInstanceState);

        mPackageId = getIntent().getStringExtra(PARAM_PACKAGE_ID);

        // Without a package id only a toast is shown: no URL is loaded, mBill and mPackageStatus
        // stay unset and no sign button appears.
        if(StringUtils.isBlank(mPackageId)){
            ToastOfJH.showToast(this,"缺少参数: PACKAGE_ID");
        }else{
            mBill = getIntent().getStringExtra(PARAM_BILL);
            // getByValue turns the status string into a PackageStatus, and the button below
            // appears only for a known status other than SIGNED and UNTREAD, so a null result also
            // hides it.
            mPackageStatus = PackageStatus.getByValue(getIntent().getStringExtra(PARAM_PACKAGE_STATUS));

            if(mPackageStatus != null && mPackageStatus != PackageStatus.SIGNED && mPackageStatus != PackageStatus.UNTREAD){
                setUpSignButton();
            }

            // The login token and package id travel as query parameters, while everything after
            // "#" is a fragment the page reads on its own side.
            String orderDetailUrl = BaseModel.getBaseUrl() +
                    "/h5/orderDetail.html?login=" +
                    AppSetting.getInstance().getLoginToken() +
                    "&pkgReceiveId=" + mPackageId + "#!/bOrder";

            junHuaWebView.loadUrl(orderDetailUrl);
        }
    }

    /**
     * This can run more than once, first from createActivityView and later from
     * PackageNeedSignedEvent; each call sets a new listener that replaces the old one. The
     * listener reads mBill when clicked, so it uses the most recent bill.
     */
    private void setUpSignButton() {
        TextView rightItemTv = (TextView) this.findViewById(R.id.right_item_tv);
        rightItemTv.setText("签收");
        rightItemTv.setVisibility(View.VISIBLE);

        rightItemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackageDetailWebViewActivity.this, PackageCheckoutActivity.class);

                // With a stored checkout task for this bill, mode 2 and the task are passed;
                // otherwise only mode 1 is passed.
                TaskPackageCheckout taskPackageCheckout = getPackageCheckoutTask();
                if(taskPackageCheckout != null){
                    intent.putExtra("CHECKOUT_MODE", 2);
                    intent.putExtra("OFFLINE_TASK", taskPackageCheckout);
                }else{
                    intent.putExtra("CHECKOUT_MODE", 1);
                }

                intent.putExtra("FOR_BILL", mBill);

                startActivity(intent);
            }
        });
    }

    private TaskPackageCheckout getPackageCheckoutTask() {
        // Returns the first stored PACKAGE_CHECKOUT task whose package item's bill equals mBill,
        // skipping null tasks and tasks without an item, or null when none match.
        List<TaskPackageCheckout> pkgCheckoutTasks = (List<TaskPackageCheckout>) TaskManager.readTasks(TaskType.PACKAGE_CHECKOUT);
        TaskPackageCheckout result = null;

        for(TaskPackageCheckout pkgCheckoutTask: pkgCheckoutTasks){
            if(pkgCheckoutTask != null && pkgCheckoutTask.packageItem != null){
                PackageListItem pkgItem = pkgCheckoutTask.packageItem;

                if(pkgItem.bill.equals(mBill)){
                    result = pkgCheckoutTask;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Carries a bill to onEvent(PackageNeedSignedEvent), which makes that bill the one signed.
     */
    public static class PackageNeedSignedEvent{
        public String mBill;

        public PackageNeedSignedEvent(String pBill){
            mBill = pBill;
        }
    }

    public static class UpdatePackageListEvent{
    }

    /**
     * Reloads this page and posts UpdatePackageListEvent so that whoever shows the package list
     * can refresh it as well.
     */
    private void refreshPackageInfo(){
        junHuaWebView.reload();

        EventBus.getDefault().post(new UpdatePackageListEvent());
    }

    public void onEvent(PackageUserInfoEditActivity.PackageInfoUpdateEvent pEvent){
        refreshPackageInfo();
    }

    public void onEvent(ClaimPackageSuccessEvent pEvent){
        ToastOfJH.showToast(this.getApplicationContext(), "您已领单成功。");
        refreshPackageInfo();
    }

    /**
     * Replaces the bill from the intent, so the next sign click uses this bill and its stored
     * task, and shows the button even if the status hid it.
     */
    public void onEvent(PackageNeedSignedEvent pEvent){
        mBill = pEvent.mBill;

        setUpSignButton();
    }
}
