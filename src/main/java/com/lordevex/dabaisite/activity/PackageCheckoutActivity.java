/*
 * Collects one parcel's sign-out: bill, express name, receiver phone and room, remarks, sign type
 * and at most one photo are gathered here and read back through getPkgBillCheckoutParam when
 * PackageCheckoutPresenter checks out. The bill arrives by EventBus from the bill search, scanner
 * and express picker screens. setBill then asks PackageQueryPresenter for the package, and
 * onQueryPackageInfo fills the form from the answer. mQueryPackageInfo is shared state: a query
 * answer or the stored task sets it, and any edit of the bill text clears it. EventBus is
 * registered at the end of createActivityView and unregistered in onDestroy. Subclasses change the
 * flow by overriding submit and queryPackageInfo.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.BaseImageAdapter;
import com.lordevex.dabaisite.activity.adapter.CaptureImageAdapter;
import com.lordevex.dabaisite.activity.iview.IPackageCheckoutView;
import com.lordevex.dabaisite.activity.iview.IPackageQueryView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ImageItem;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.PackageSignType;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;
import com.lordevex.dabaisite.model.IPackageCheckoutModel;
import com.lordevex.dabaisite.model.IPackageQueryModel;
import com.lordevex.dabaisite.presenter.ImageSelectPresenter;
import com.lordevex.dabaisite.presenter.PackageCheckoutPresenter;
import com.lordevex.dabaisite.presenter.PackageQueryPresenter;
import com.lordevex.dabaisite.util.PictureUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 签收: signs one parcel out with its photo and sign type. CHECKOUT_MODE 1 (the default) signs the
 * bill FOR_BILL, or one typed, picked or scanned; mode 2 shows the stored OFFLINE_TASK to send
 * again.
 */
public class PackageCheckoutActivity extends BaseActivity implements View.OnClickListener, BaseImageAdapter.AddImageLisenter,
        IPackageQueryView, IPackageCheckoutView {

    /**
     * Intent extra keys; CHECKOUT_MODE is read as an int that defaults to 1 when absent.
     */
    public static final String PARAM_CHECKOUT_MODE = "CHECKOUT_MODE";
    public static final String PARAM_OFFLINE_TASK = "OFFLINE_TASK";
    public static final String PARAM_FOR_BILL = "FOR_BILL";

    /**
     * Views bound in createActivityView; package-visible, so PackageSelfPickupActivity can relabel
     * mCheckoutBtn.
     */
    TextView mBillTxt;
    TextView mExpressNameTxt;
    EditText mReceiverPhoneTxt;
    EditText mReceiverRoomTxt;
    EditText mRemarksTxt;
    RadioGroup mSignTypeGroup;
    TextView mErrorTxt;
    Button mCheckoutBtn;

    /**
     * Photo grid; its add tile calls onAddImage, which opens the camera.
     */
    BaseImageAdapter mImageAdapter;
    ImageSelectPresenter mImageSelectPresenter;
    PackageQueryPresenter mPackageQueryPresenter;
    PackageCheckoutPresenter mCheckoutPresenter;

    /**
     * Package found for the bill now shown, or the stored task's package; handed to checkout as
     * is, possibly null.
     */
    PackageListItem mQueryPackageInfo;
    /**
     * Non-null only in mode 2; while set, setBill ignores new bills.
     */
    TaskPackageCheckout mOfflineTask;
    /**
     * Set only through setExpressName, from the picker, the query answer or the stored task.
     */
    String mExpressName;
    /** The stored task's sign time; null signs at the time of the tap. */
    String mCheckoutDate;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_checkout);
        mBillTxt = (TextView) findViewById(R.id.pkg_checkout_billTxt);
        mExpressNameTxt = (TextView) findViewById(R.id.pkg_checkout_expressNameTxt);
        mReceiverPhoneTxt = (EditText) findViewById(R.id.pkg_checkout_receiverPhoneTxt);
        mReceiverRoomTxt = (EditText) findViewById(R.id.pkg_checkout_receiverRoomTxt);
        mRemarksTxt = (EditText) findViewById(R.id.pkg_checkout_remarksTxt);
        mSignTypeGroup = (RadioGroup) findViewById(R.id.pkg_checkout_signTypeGroup);
        mErrorTxt = (TextView) findViewById(R.id.pkg_checkout_errorTxt);
        mCheckoutBtn = (Button) findViewById(R.id.pkg_checkout_checkoutBtn);
        setToolBarTitle("签收");
        setToolBarCloseOnNevigationClick(true);

        mBillTxt.setOnClickListener(this);
        findViewById(R.id.pkg_checkout_scanBtn).setOnClickListener(this);
        findViewById(R.id.pkg_checkout_selectExpressBtn).setOnClickListener(this);
        mCheckoutBtn.setOnClickListener(this);

        mImageAdapter = new CaptureImageAdapter(this, 1);
        mImageAdapter.setLisenter(this);
        ((GridView) findViewById(R.id.pkg_checkout_imgGridView)).setAdapter(mImageAdapter);
        mImageSelectPresenter = new ImageSelectPresenter(this);
        mPackageQueryPresenter = new PackageQueryPresenter(this);
        // Package lookups run in checkout mode for this form.
        mPackageQueryPresenter.setQueryMode(IPackageQueryModel.QUERY_MODE_CHECKOUT);
        mCheckoutPresenter = new PackageCheckoutPresenter(this, this);

        // Only the value 2 restores a stored task; any other value, or no extra, takes the bill
        // branch.
        if (getIntent().getIntExtra(PARAM_CHECKOUT_MODE, 1) == 2) {
            // The task is filled in before the text watcher below is attached, so setting its bill
            // does not clear mQueryPackageInfo.
            showOfflineTask((TaskPackageCheckout) getIntent().getSerializableExtra(PARAM_OFFLINE_TASK));
        } else if (!StringUtils.isBlank(getIntent().getStringExtra(PARAM_FOR_BILL))) {
            // setBill also starts the lookup for the passed bill.
            setBill(getIntent().getStringExtra(PARAM_FOR_BILL));
        }

        // Set after the form is filled: a changed bill makes the queried package stale.
        mBillTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until a new answer arrives, submit passes a null package.
                mQueryPackageInfo = null;
                mPackageQueryPresenter.setQueryBillModified(true);
            }
        });
        // Registered last, so the onEvent handlers only fire once the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in createActivityView, so a closed screen stops getting
        // bill and express events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The stored checkout as it was signed; its bill is fixed and its error message shown.
     */
    private void showOfflineTask(TaskPackageCheckout pTask) {
        mOfflineTask = pTask;
        mQueryPackageInfo = pTask.packageItem;
        // Resending keeps the original sign time rather than the time of the tap.
        mCheckoutDate = pTask.mCheckoutDate;
        mBillTxt.setText(pTask.getBill());
        // A disabled bill field ignores taps, so the search screen cannot replace the stored bill.
        mBillTxt.setEnabled(false);
        setExpressName(pTask.packageItem.expressName);
        mReceiverPhoneTxt.setText(pTask.getReceiverPhone());
        mReceiverRoomTxt.setText(pTask.getRoomNumber());
        mRemarksTxt.setText(pTask.getRemarks());
        // Any sign type other than OTHER's value checks the self-sign button.
        mSignTypeGroup.check(PackageSignType.OTHER.getValue().equals(pTask.getSignType()) ? R.id.pkg_checkout_otherSignRb : R.id.pkg_checkout_selfSignRb);
        if (!StringUtils.isBlank(pTask.getImageFilePath())) {
            // The stored photo goes back into the grid, so resending sends it again.
            addImage(new File(pTask.getImageFilePath()));
        }
        mErrorTxt.setText("上次签收失败：" + pTask.getErrorMessage());
        mErrorTxt.setVisibility(View.VISIBLE);
    }

    /** Sends the form; true when a request went out. */
    protected boolean submit() {
        // Either argument may be null: no package found, or not a resend.
        return mCheckoutPresenter.checkout(mQueryPackageInfo, mOfflineTask);
    }

    protected void queryPackageInfo() {
        mPackageQueryPresenter.query();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkg_checkout_billTxt:
                // The search opens on the current bill; a pick comes back as
                // SelectBillCandidateEvent.
                startActivity(new Intent(this, BillSearchInputActivity.class).putExtra(BillSearchInputActivity.PARAM_BILL, getBill()));
                break;
            case R.id.pkg_checkout_scanBtn:
                // The scanned code comes back as CaptureActivity.ScanResultEvent.
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.pkg_checkout_selectExpressBtn:
                startActivity(new Intent(this, SelectExpressActivity.class));
                break;
            case R.id.pkg_checkout_checkoutBtn:
                // Loading shows only when a request went out; onCheckoutSuccess or onCheckoutError
                // hides it.
                if (submit()) {
                    showLoading();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any camera result except cancel counts: the picture is written to a new UUID-named jpg
        // under AppSetting.IMAGE_ROOT, then shown.
        if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA && resultCode != RESULT_CANCELED) {
            File file = new File(AppSetting.IMAGE_ROOT, UUID.randomUUID().toString() + ".jpg");
            PictureUtil.saveBitmapToFile(file, mImageSelectPresenter.doCameraResult());
            addImage(file);
        } else if (requestCode == PackageCheckinActivity.REQUEST_CODE_DELETE_IMAGE && data != null) {
            String lPath = data.getStringExtra(ImageViewActivity.FILE);
            mImageAdapter.removeImageByPath(lPath);
            new File(lPath).delete();
        }
    }

    private void addImage(File pFile) {
        ImageItem imageItem = new ImageItem();
        imageItem.setFilePath(pFile.getAbsolutePath());
        // The request code matches the delete branch of onActivityResult.
        imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(this, pFile, PackageCheckinActivity.REQUEST_CODE_DELETE_IMAGE));
        mImageAdapter.appendTopEntity(imageItem);
    }

    @Override
    public void onAddImage() {
        mImageSelectPresenter.startToCameraActivity();
    }

    public void onEvent(BillSearchInputActivity.SelectBillCandidateEvent pEvent) {
        // A candidate carrying only a number gives mBillNumber; otherwise the candidate object's
        // bill is used.
        setBill(pEvent.hasBillNumberOnly() ? pEvent.mBillNumber : pEvent.mBillCandidateObject.bill);
    }

    public void onEvent(CaptureActivity.ScanResultEvent pEvent) {
        setBill(pEvent.mScanResult);
    }

    /** A typed, picked or scanned bill, looked up; a stored task keeps its bill. */
    private void setBill(String pBill) {
        if (mOfflineTask == null) {
            mBillTxt.setText(pBill);
            queryPackageInfo();
        }
    }

    public void onEvent(SelectExpressActivity.SelectExpressEvent pEvent) {
        setExpressName(pEvent.mExpress.expressName);
    }

    /** Kept in a field too, so an unset name stays null rather than the view's "". */
    private void setExpressName(String pExpressName) {
        mExpressName = pExpressName;
        mExpressNameTxt.setText(pExpressName);
    }

    @Override
    public String getBill() {
        // Untrimmed; the query check and the checkout param trim it themselves.
        return mBillTxt.getText().toString();
    }

    @Override
    public void onQueryPackageInfo(PackageListItem pItem) {
        // An answer for a bill no longer on the form is ignored; changing the bill has cleared the last one.
        if (pItem != null && pItem.bill.equals(getBill().trim())) {
            // The answer must match the trimmed field: a bill typed as "A12 " accepts an item with
            // bill "A12".
            mQueryPackageInfo = pItem;
            setExpressName(pItem.expressName);
            mReceiverPhoneTxt.setText(pItem.receiverPhone);
            mReceiverRoomTxt.setText(pItem.roomNumber);
            mRemarksTxt.setText(pItem.remark);
        }
    }

    /** The bill may still be signed by bill; the backend decides. */
    @Override
    public void onQueryPackageInfoError(DabaiError pError) {
        // Only a toast; mQueryPackageInfo stays null and checkout may still be tried.
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public IPackageCheckoutModel.PkgBillCheckoutParam getPkgBillCheckoutParam() {
        IPackageCheckoutModel.PkgBillCheckoutParam param = new IPackageCheckoutModel.PkgBillCheckoutParam();
        // Surrounding spaces are dropped before sending.
        param.mBill = getBill().trim();
        param.mExpressName = mExpressName;
        param.mReceiverPhone = mReceiverPhoneTxt.getText().toString();
        param.mRoomNumber = mReceiverRoomTxt.getText().toString();
        param.mRemarks = mRemarksTxt.getText().toString();
        // Any checked button other than the other-sign one is sent as SELF.
        param.mSignType = (mSignTypeGroup.getCheckedRadioButtonId() == R.id.pkg_checkout_otherSignRb ? PackageSignType.OTHER : PackageSignType.SELF).getValue();
        // A new sign is stamped with the device's local time in the 19-character yyyy-MM-dd
        // HH:mm:ss form.
        param.mCheckoutDate = mCheckoutDate != null ? mCheckoutDate : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> fileList = mImageAdapter.getFileList();
        // Only the first file is sent; an empty grid leaves mImageFilePath unset.
        if (fileList.size() > 0) {
            param.mImageFilePath = fileList.get(0);
        }
        return param;
    }

    @Override
    public void onCheckoutSuccess() {
        hiddenLoading();
        ToastOfJH.showToast(this, "签收成功");
        // Closing on success stops a second tap from signing the same parcel again.
        finish();
    }

    @Override
    public void onCheckoutError(DabaiError pError) {
        hiddenLoading();
        // The form stays open with its data, so the user can tap checkout again.
        DialogUtil.showDialog(this, pError.message);
    }
}
