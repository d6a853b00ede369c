/*
 * Edits one package-collection entry (courier, bill number, packaging fee, shipping fee and one
 * photo) and hands it back through EventBus. An item passed in the intent fills the form in the
 * edit case, and photos are taken through ImageSelectPresenter, saved to files and shown by
 * CaptureImageAdapter. Courier choice and barcode scans arrive as EventBus events from the
 * activities this screen starts. On save the form is checked and, if valid, posted as
 * PackageGatherItemSaveEvent before the screen closes. The courier, presenter and photos are kept
 * across configuration changes in a DataHolder.
 */
package com.lordevex.dabaisite.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.BaseImageAdapter;
import com.lordevex.dabaisite.activity.adapter.CaptureImageAdapter;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.Express;
import com.lordevex.dabaisite.entity.ImageItem;
import com.lordevex.dabaisite.entity.PackageGatherItem;
import com.lordevex.dabaisite.entity.event.PackageGatherItemSaveEvent;
import com.lordevex.dabaisite.presenter.ImageSelectPresenter;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.PictureUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.EditTextUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class PackageGatherEditActivity extends BaseActivity implements BaseImageAdapter.AddImageLisenter {

    @Bind(R.id.pkg_gather_edit_expressNameTxt)
    TextView mExpressNameTxt;
    @Bind(R.id.pkg_gather_edit_billTxt)
    EditText mBillTxt;
    @Bind(R.id.pkg_gather_edit_packagingFeeTxt)
    EditText mPackagingFeeTxt;
    @Bind(R.id.pkg_gather_edit_shipFeeTxt)
    EditText mShipFeeTxt;
    @Bind(R.id.pkg_gather_edit_imgGridView)
    GridView mImgGridView;

    public static final String PARAM_CLOSE_QUOTA_ON_CANCEL = "CLOSE_QUOTA_ON_CANCEL";
    public static final String PARAM_GATHER_QUOTA_ITEM = "GATHER_QUOTA_ITEM";

    /**
     * When set, pressing back also posts an event that closes the quota screen.
     */
    boolean mCloseQuotaOnCancel;
    /**
     * A non-null value means an existing entry is being edited rather than created.
     */
    PackageGatherItem mOrigPackageGatherItem;

    BaseImageAdapter mImageAdapter;

    ImageSelectPresenter imageSelectPresenter;

    Express mExpress;

    /**
     * Holds what must survive a configuration change; onRetainCustomNonConfigurationInstance fills
     * it and init reads it back.
     */
    public static class DataHolder{
        ArrayList<ImageItem> imageItems;
        ImageSelectPresenter imageSelectPresenter;
        Express express;
    }

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_gather_edit);

        init();
        // init runs before registration, so fields exist before any event can arrive, and
        // onDestroy unregisters to stop events reaching a finished instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static final int REQUEST_CODE_DELETE_IMAGE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera result that was not cancelled adds a photo; any other result, including a
        // cancelled camera result, falls to the switch, where only the delete code acts.
        if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA && resultCode != Activity.RESULT_CANCELED) {  // 拍照
            showAddImage(requestCode, data);
        } else {
            switch (requestCode) {
                case REQUEST_CODE_DELETE_IMAGE:
                    // The image viewer returns the path of the photo to delete under "FILE"; a
                    // null intent or blank path does nothing.
                    String path = data == null ? null : data.getStringExtra("FILE");
                    if (!StringUtils.isBlank(path)) {
                        removeImage(path);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(mCloseQuotaOnCancel){
            EventBus.getDefault().post(new PackageGatherQuotaActivity.ClosePackageGatherQuotaActivityEvent());
        }
        super.onBackPressed();
    }

    private void init(){

        // Both extras are optional: the flag defaults to false, and a missing item means a new
        // entry.
        mCloseQuotaOnCancel = getIntent().getBooleanExtra(PARAM_CLOSE_QUOTA_ON_CANCEL, false);
        mOrigPackageGatherItem = (PackageGatherItem) getIntent().getSerializableExtra(PARAM_GATHER_QUOTA_ITEM);

        initToolbar();

        // Binding must come before the money filters and adapter below, since those use the bound
        // views.
        ButterKnife.bind(this);

        EditTextUtil.isMoneyText(mPackagingFeeTxt);
        EditTextUtil.isMoneyText(mShipFeeTxt);

        mImageAdapter = new CaptureImageAdapter(this, 1);
        mImageAdapter.setLisenter(this);
        mImgGridView.setAdapter(mImageAdapter);

        // Non-null only after a configuration change, when it holds the DataHolder from
        // onRetainCustomNonConfigurationInstance.
        final Object lastData = getLastCustomNonConfigurationInstance();

        if (lastData != null) {
            DataHolder dataHolder = (DataHolder) lastData;

            mExpress = dataHolder.express;
            imageSelectPresenter = dataHolder.imageSelectPresenter;
            // The kept presenter is pointed at this new activity instance, replacing the one that
            // was destroyed.
            imageSelectPresenter.init(this);
            ArrayList<ImageItem> imageItems = dataHolder.imageItems;

            if (imageItems != null && imageItems.size() > 0) {

                for (ImageItem item : imageItems) {
                    // A photo's viewer opens from, and reports to, this new activity instance.
                    if (item.getFilePath() != null)
                        item.setOnClickListener(new ImageViewActivity.ImageViewClick(this, new File(item.getFilePath()), REQUEST_CODE_DELETE_IMAGE));
                    mImageAdapter.appendTopEntity(item);
                }
            }
        }

        // Created only when nothing was kept.
        if(imageSelectPresenter == null){
            imageSelectPresenter = new ImageSelectPresenter(this);
        }

        // After a configuration change the retained express and photo stand, not the item's.
        if (lastData == null) {
            initOriginalInfo();
        } else if (mExpress != null) {
            mExpressNameTxt.setText(mExpress.expressName);
        }
    }

    private void initToolbar() {
        setToolBarTitle("填写单号");
        setToolBarCloseOnNevigationClick(true);
    }

    private void initOriginalInfo() {
        // Fills the form from the item being edited and keeps its courier in mExpress, so saving
        // without choosing again still passes the courier check.
        if(mOrigPackageGatherItem != null){
            mExpress = new Express();
            mExpress.expressId = mOrigPackageGatherItem.mExpressId;
            mExpress.expressName = mOrigPackageGatherItem.mExpressName;

            mExpressNameTxt.setText(mOrigPackageGatherItem.mExpressName);

            mBillTxt.setText(mOrigPackageGatherItem.mBill);
            // Fees are floats, so a fee of 5 shows as "5.0".
            mPackagingFeeTxt.setText("" + mOrigPackageGatherItem.mPackagingFee);
            mShipFeeTxt.setText("" + mOrigPackageGatherItem.mShipFee);

            String imgUrl = "";
            // Only the first stored image path is shown; a null or empty list leaves the grid
            // without a photo.
            if(mOrigPackageGatherItem.mImageFileList != null && mOrigPackageGatherItem.mImageFileList.size() > 0){
                imgUrl = mOrigPackageGatherItem.mImageFileList.get(0);
            }

            if(!StringUtils.isBlank(imgUrl)){
                File file = new File(imgUrl);
                Uri fileUri = Uri.fromFile(file);

                ImageItem packageImage = new ImageItem(fileUri.toString(), null);
                packageImage.setFilePath(imgUrl);
                packageImage.setOnClickListener(new ImageViewActivity.ImageViewClick(this, file, REQUEST_CODE_DELETE_IMAGE));

                mImageAdapter.appendTopEntity(packageImage);
            }
        }
    }

    private void showAddImage(int requestCode, Intent data) {
        // Only a camera result produces a bitmap; for any other request code bmp stays null and
        // nothing is added.
        Bitmap bmp = null;
        if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA) {
            try {
                bmp = imageSelectPresenter.doCameraResult();
            } catch (OutOfMemoryError e) {
                ToastOfJH.showToast(this, "图片太大，系统内存不足");
                return;
            }
        }

        if (bmp != null) {
            // A random UUID names each photo, so saved files do not overwrite each other in
            // IMAGE_ROOT.
            String filename = UUID.randomUUID().toString() + ".jpg";
            File imageFile = new File(AppSetting.IMAGE_ROOT, filename);

            PictureUtil.saveBitmapToFile(imageFile, bmp);

            // The item shows the bitmap already in memory, and its file path is what removeImage
            // and getFileList later use.
            ImageItem packageImage = new ImageItem("file://" + imageFile.getPath(), bmp);
            packageImage.setFilePath(imageFile.getAbsolutePath());

            packageImage.setOnClickListener(new ImageViewActivity.ImageViewClick(this, imageFile, REQUEST_CODE_DELETE_IMAGE));

            mImageAdapter.appendTopEntity(packageImage);
        }
    }

    /**
     * Removes the photo from the grid by path, deletes the file on disk and reports success
     * without checking the delete's result.
     */
    private void removeImage(String pFilePath) {
        mImageAdapter.removeImageByPath(pFilePath);

        File file = new File(pFilePath);
        file.delete();

        ToastOfJH.showToast(this, "删除照片成功");
    }

    private PackageGatherItem getPackageGatherItem(){
        // Checks fields in order (courier, bill, packaging fee, shipping fee) and returns null
        // after the first failure's toast. For example, with a courier chosen, a valid bill,
        // packaging fee "0" and shipping fee "0", the packaging fee passes but the shipping fee
        // fails "must be greater than 0".
        PackageGatherItem item = new PackageGatherItem();

        if(mExpress == null){
            ToastOfJH.showToast(this, "请选择快递公司");
            item = null;
        }else{
            item.mExpressId = mExpress.expressId;
            item.mExpressName = mExpress.expressName;

            String bill = mBillTxt.getText().toString();

            if(StringUtils.isBlank(bill)){
                ToastOfJH.showToast(this, "请输入快递单号");
                item = null;
            }else if(!AndroidTools.isCorrectExpressId(bill)){
                ToastOfJH.showToast(this, "请输入正确的快递单号");
                item = null;
            }else{
                item.mBill = bill;

                if(mOrigPackageGatherItem != null) {    /* 编辑 */
                    // The bill as it was before editing is kept so the receiver can tell which
                    // entry changed, even if the bill itself was edited.
                    item.mOrigBill = mOrigPackageGatherItem.mBill;
                }

                String packagingFeeTxt = mPackagingFeeTxt.getText().toString();

                if(StringUtils.isBlank(packagingFeeTxt)){
                    ToastOfJH.showToast(this, "请输入包装费");
                    item = null;
                }else{
                    item.mPackagingFee = Float.valueOf(packagingFeeTxt);

                    String shipFeeTxt = mShipFeeTxt.getText().toString();

                    if(StringUtils.isBlank(shipFeeTxt)){
                        ToastOfJH.showToast(this, "请输入运费");
                        item = null;
                    }else{
                        item.mShipFee = Float.valueOf(shipFeeTxt);

                        // Only the shipping fee must be positive; a packaging fee of zero is
                        // accepted.
                        if(0 >= item.mShipFee){
                            ToastOfJH.showToast(this, "运费必须大于0");
                            item = null;
                        }else{
                            // Photo file paths are taken from the adapter, whether saved now or
                            // loaded from the edited item.
                            item.mImageFileList = mImageAdapter.getFileList();
                        }
                    }
                }
            }
        }

        return item;
    }

    @OnClick({R.id.pkg_gather_edit_selectExpressBtn, R.id.pkg_gather_edit_scanBtn, R.id.pkg_gather_edit_saveBtn})
    public void onClick(View pView){
        switch (pView.getId()){
            case R.id.pkg_gather_edit_selectExpressBtn:
                // The chosen courier comes back as SelectExpressEvent and the scanned code as
                // ScanResultEvent, handled by the onEvent methods below.
                startActivity(new Intent(this, SelectExpressActivity.class));
                break;
            case R.id.pkg_gather_edit_scanBtn:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.pkg_gather_edit_saveBtn:
                PackageGatherItem item = getPackageGatherItem();

                // A failed check already showed its toast, so the screen stays open for
                // correction; on success the item is posted before the activity finishes.
                if(item != null){
                    EventBus.getDefault().post(new PackageGatherItemSaveEvent(item));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAddImage() {
        // Called by the adapter when its add slot is tapped, and the photo comes back in
        // onActivityResult as CAMERA_WITH_DATA.
        imageSelectPresenter.startToCameraActivity();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        DataHolder dataHolder = new DataHolder();

        dataHolder.express = mExpress;
        dataHolder.imageSelectPresenter = imageSelectPresenter;
        dataHolder.imageItems = mImageAdapter.getImageItems();

        return dataHolder;
    }

    public void onEvent(SelectExpressActivity.SelectExpressEvent pEvent){
        // Sets both the courier saved later and the shown name.
        mExpress = pEvent.mExpress;
        mExpressNameTxt.setText(mExpress.expressName);
    }

    public void onEvent(CaptureActivity.ScanResultEvent pEvent){
        // An invalid scan is not entered directly: a filtered version is offered, and the bill
        // field changes only if the user confirms; dismissing leaves the field as it was.
        if(!AndroidTools.isCorrectExpressId(pEvent.mScanResult)){
            final String correctExpressId = AndroidTools.getCorrectExpressId(pEvent.mScanResult);

            DialogUtil.showDialog(this,
                    "扫码中有非法字符，非法字符已被自动过滤，请确认快递单号是否为：\r\n\r\n" + correctExpressId,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface pDialog, int arg1) {
                            mBillTxt.setText(correctExpressId);
                            pDialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface pDialog, int which) {
                            pDialog.dismiss();
                        }
                    });
        }else{
            mBillTxt.setText(pEvent.mScanResult);
        }
    }
}
