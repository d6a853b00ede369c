/*
 * Screen where a site operator checks packages in one after another and then closes the batch. The
 * express company, storage area, bill and phone candidates come from other screens, which report
 * back through EventBus onEvent handlers. For every type except blind check-in, a bill is looked
 * up through PackageQueryPresenter. A found package fills the form, fetches its details and
 * downloads its first check-in image as a photo. Each check-in goes through PackagePresenter,
 * which reads the form from getPkgCheckinParam. A success clears the form and counts up toward the
 * final "done" request. Express, member, photos and the camera presenter are carried over a
 * configuration change in DataHolder.
 */
package com.lordevex.dabaisite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.BaseImageAdapter;
import com.lordevex.dabaisite.activity.adapter.CaptureImageAdapter;
import com.lordevex.dabaisite.activity.iview.IFileDownloadView;
import com.lordevex.dabaisite.activity.iview.IGetPackageInfoView;
import com.lordevex.dabaisite.activity.iview.IGetSiteSysConfigView;
import com.lordevex.dabaisite.activity.iview.IMemberView;
import com.lordevex.dabaisite.activity.iview.IPackageQueryView;
import com.lordevex.dabaisite.activity.iview.IPackageView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiSiteSysConfig;
import com.lordevex.dabaisite.entity.Express;
import com.lordevex.dabaisite.entity.ImageItem;
import com.lordevex.dabaisite.entity.PackageArea;
import com.lordevex.dabaisite.entity.PackageCheckinType;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.UserMemberInfo;
import com.lordevex.dabaisite.model.IPackageModel;
import com.lordevex.dabaisite.model.IPackageQueryModel;
import com.lordevex.dabaisite.presenter.FileDownloadPresenter;
import com.lordevex.dabaisite.presenter.GetPackageInfoPresenter;
import com.lordevex.dabaisite.presenter.GetSiteSysConfigPresenter;
import com.lordevex.dabaisite.presenter.ImageSelectPresenter;
import com.lordevex.dabaisite.presenter.MemberPresenter;
import com.lordevex.dabaisite.presenter.PackagePresenter;
import com.lordevex.dabaisite.presenter.PackageQueryPresenter;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.PictureUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each presenter is given this activity as its view, and its results come back through the
 * interface callbacks below on this one object.
 */
public class PackageCheckinActivity extends BaseActivity implements View.OnClickListener, BaseImageAdapter.AddImageLisenter, IMemberView, IPackageView
    ,IPackageQueryView, IGetPackageInfoView,IFileDownloadView,IGetSiteSysConfigView
{
    /**
     * Intent extra holding the check-in type value; init finishes the activity when
     * PackageCheckinType.getByValue maps it to null.
     */
    public static final String PARAM_CHECKIN_TYPE = "CHECKIN_TYPE";

    MemberPresenter mMemberPresenter;
    PackagePresenter mPackagePresenter;
    Button mCheckinBtn;
    View mDoneCheckinBtn;
    TextView mCheckinCountTxt;

    View mSelectExpressBtn;
    TextView mExpressNameTxt;

    PackageCheckinType mCheckinType;
    ImageSelectPresenter imageSelectPresenter;
    BaseImageAdapter mImageAdapter;
    UserMemberInfo mMemberInfo;
    GridView mImgGridView;

    /**
     * Set by doCheckin when the package must be queried before submitting. It is read and cleared
     * in onQueryPackageInfo, and cleared in onQueryPackageInfoError.
     */
    boolean mNeedSubmitAfterQuery=false;

    void needSubmitAfterQuery(){
        mNeedSubmitAfterQuery = true;
        // Flags the bill as modified on the query presenter, the same call the bill watcher makes,
        // before doCheckin starts the query.
        mPackageQueryPresenter.setQueryBillModified(true);
    }

    void cleanNeedSubmitAfterQuery(){
        mNeedSubmitAfterQuery = false;
    }

    /**
     * Number of successful check-ins on this screen; it drives the back-press warning and the
     * total in the done dialog.
     */
    int mCheckinCount;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_checkin);
        findViews();
        init();
        // Registered after init because the onEvent handlers use views and presenters that init
        // sets up; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** True while the views take back their state; the bill put back then is no new bill. */
    boolean mRestoringState;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The super call is where the views put back their saved text, which fires the bill
        // watcher; the flag is up only for that span.
        mRestoringState = true;
        super.onRestoreInstanceState(savedInstanceState);
        mRestoringState = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled camera result falls into the switch and matches no case.
        if ( requestCode==ImageSelectPresenter.CAMERA_WITH_DATA && resultCode!=RESULT_CANCELED){
            showAddImage(requestCode,data);
        }else {
            switch (requestCode){
                // The image viewer returns the path of the photo to delete in the "FILE" extra;
                // missing data or a blank path deletes nothing.
                case REQUEST_CODE_DELETE_IMAGE:
                    String imageFile = null;
                    if (data == null){
                        imageFile = null;
                    }else{
                        imageFile = data.getStringExtra("FILE");
                    }
                    if (!StringUtils.isBlank(imageFile)){
                        removeImage(imageFile)   ;
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation only after at least one check-in, and only while the done
        // button is enabled.
        if ( mCheckinCount>0 && mDoneCheckinBtn.isEnabled()){
            DialogUtil.showDialog(this, "快件未完成入库，是否确定退出？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls BaseActivity's back handling directly, because calling this override
                    // again would only reopen the dialog.
                    PackageCheckinActivity.super.onBackPressed();
                }
            }, new DialogInterface.OnClickListener() {
                // Cancelling only closes the dialog and the screen stays open.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }else{
            super.onBackPressed();
        }
    }

    @Bind(R.id.pkg_checkin_selectExpressAreaBtn)
    View mSelectAreaBtn;

    @Bind(R.id.pkg_checkin_expressAreaNameTxt)
    TextView mAreaNameTxt;

    /**
     * Set by SelectAreaEvent; cleanParam does not reset it, so the chosen area carries over to the
     * next package.
     */
    PackageArea mPackageArea;

    @Bind(R.id.pkg_checkin_packageOrderTxt)
    TextView mPackageOrderTxt;

    TextView mMemberTypeTxt;

    View mScanBtn;

    @Bind(R.id.pkg_checkin_receiverPhoneTxt)
    TextView mReceiverPhoneTxt;

    @Bind(R.id.pkg_checkin_receiverRoomTxt)
    EditText mReceiverRoomTxt;

    @Bind(R.id.pkg_checkin_remarksTxt)
    EditText mRemarksTxt;

    EditText mPriceTxt;
    Button mCleanBtn;

    @Bind(R.id.pkg_checkin_freeDayCountTxt)
    EditText mFreeDayCountTxt;

    @Bind(R.id.pkg_checkin_dailyKeepFeeTxt)
    EditText mDailyKeepFeeTxt;

    @Bind(R.id.pkg_checkin_linLayout)
    LinearLayout mlinLayout;


    private void findViews(){
        // Fills the @Bind fields; it must run before init, which uses mSelectAreaBtn, mlinLayout
        // and the bound text fields.
        ButterKnife.bind(this);
        mCheckinCountTxt = (TextView)findViewById(R.id.pkg_checkin_checkinCountTxt);
        mDoneCheckinBtn = findViewById(R.id.pkg_checkin_doneCheckinBtn);
        mSelectExpressBtn = findViewById(R.id.pkg_checkin_selectExpressBtn);
        mScanBtn = findViewById(R.id.pkg_checkin_scanBtn);
        mExpressNameTxt = (TextView)findViewById(R.id.pkg_checkin_expressNameTxt);
        mPriceTxt = (EditText)findViewById(R.id.pkg_checkin_priceTxt);
        mCleanBtn = (Button)findViewById(R.id.pkg_checkin_cleanBtn);
        mCheckinBtn = (Button)findViewById(R.id.pkg_checkin_checkinBtn);
        mImgGridView = (GridView)findViewById(R.id.pkg_checkin_imgGridView);
        mMemberTypeTxt = (TextView)findViewById(R.id.pkg_checkin_memberTypeTxt);
    }

    private void init(){
        // Cached configuration, possibly null, supplies the fee defaults until getSiteConfig's
        // reply arrives in onGetSiteSysConfig.
        mSiteConfig = AppSetting.getInstance().getSiteConfig();
        mCheckinType = PackageCheckinType.getByValue(getIntent().getStringExtra(PARAM_CHECKIN_TYPE));

        if ( mCheckinType==null){
            // Nothing else is set up in this case, so no presenter or adapter exists on this
            // instance.
            finish();
        }else{


            // The fee fields are shown only for normal check-in, the only type whose fees
            // getPkgCheckinParam sends.
            if (PackageCheckinType.NORMAL_CHECKIN == mCheckinType){
                mlinLayout.setVisibility(View.VISIBLE);
            }


            setToolBarTitle(mCheckinType.getTitle());
            getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            mDoneCheckinBtn.setOnClickListener(this);
            mSelectExpressBtn.setOnClickListener(this);
            mSelectAreaBtn.setOnClickListener(this);
            mScanBtn.setOnClickListener(this);
            mCleanBtn.setOnClickListener(this);
            mCheckinBtn.setOnClickListener(this);

            // Except in blind check-in, the bill cannot be typed here; a tap opens
            // BillSearchInputActivity instead. In blind check-in the field stays editable.
            if ( PackageCheckinType.BLIND_CHECKIN!=mCheckinType){
                mPackageOrderTxt.setBackgroundDrawable(null);
                mPackageOrderTxt.setFocusable(false);
                mPackageOrderTxt.setFocusableInTouchMode(false);
                mPackageOrderTxt.setOnClickListener(this);
            }
            // The phone is always picked through PhoneSearchInputActivity, whatever the check-in
            // type.
            mReceiverPhoneTxt.setOnClickListener(this);

            mPackageOrderTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any bill change makes the earlier query result stale. cleanParam(false)
                    // drops it and all other inputs but keeps the bill text being edited. The
                    // bill put back after a rotation keeps the retained photos and member.
                    if (mRestoringState) {
                        return;
                    }
                    mPackageQueryPresenter.setQueryBillModified(true);
                    cleanParam(false);
                }
            });

            mReceiverPhoneTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change, including cleanParam's clearing and a query result's fill, makes
                    // the next keyboard-hide event look the member up again.
                    mQueryPhoneModified = true;
                }
            });

            mPackagePresenter = new PackagePresenter(this,this);
            mMemberPresenter = new MemberPresenter(this,this);
            mPackageQueryPresenter = new PackageQueryPresenter(this);
            // Puts the query presenter in check-in mode for every lookup made from this screen.
            mPackageQueryPresenter.setQueryMode(IPackageQueryModel.QUERY_MODE_CHECKIN);

            mGetPackageInfoPresenter = new GetPackageInfoPresenter(this,this);
            mFileDownloadPresenter = new FileDownloadPresenter(this);
            mGetSiteConfigPresenter = new GetSiteSysConfigPresenter(this);
            // Fetches fresh site configuration; onGetSiteSysConfig caches it and rewrites the fee
            // fields.
            mGetSiteConfigPresenter.getSiteConfig();

            mImageAdapter = new CaptureImageAdapter(this,1);
            mImageAdapter.setLisenter(this);
            mImgGridView.setAdapter(mImageAdapter);

            // Runs after the adapter exists because cleanParam clears it; it also loads the fee
            // defaults from mSiteConfig.
            cleanParam();

            // Non-null only when this instance replaces one torn down by a configuration change.
            // The restored values are set after cleanParam, so they are not wiped.
            Object lData = getLastCustomNonConfigurationInstance();
            if ( lData!=null){
                DataHolder dataHolder = (DataHolder)lData;
                mExpress = dataHolder.express;
                mMemberInfo = dataHolder.memberInfo;
                imageSelectPresenter= dataHolder.imageSelectPresenter   ;
                // Rebinds the carried-over camera presenter to this new activity instance.
                imageSelectPresenter.init(this);
                ArrayList<ImageItem> imageItems = dataHolder.imageItems;
                if ( imageItems!=null && imageItems.size()>0){
                    for ( ImageItem imageItem:imageItems){
                        // A photo's viewer opens from, and reports to, this new activity instance.
                        if ( imageItem.getFilePath()!=null)
                            imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(this,new File(imageItem.getFilePath()),REQUEST_CODE_DELETE_IMAGE));
                        mImageAdapter.appendTopEntity(imageItem);
                    }
                }
            }

            if ( imageSelectPresenter==null){
                // On a first start there is no retained presenter, so a new one is made.
                imageSelectPresenter = new ImageSelectPresenter(this);
            }
        }
    }

    /**
     * Comes from SelectExpressEvent, a query result or DataHolder; cleanParam keeps it, and
     * getPkgCheckinParam sends "" for both id and name when it is null.
     */
    Express mExpress;

    DabaiSiteSysConfig mSiteConfig;

    GetSiteSysConfigPresenter mGetSiteConfigPresenter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkg_checkin_doneCheckinBtn:
                // The loading indicator is hidden by onDoneCheckinSuccess or onDoneCheckinError.
                showLoading();
                mPackagePresenter.doneCheckin();
                break;
            case R.id.pkg_checkin_selectExpressBtn:
                startActivity(new Intent(this, SelectExpressActivity.class));
                break;
            case R.id.pkg_checkin_selectExpressAreaBtn:
                Intent intent = new Intent(this, PackageSelectAreaActivity.class);
                // The area picker gets the check-in type under "CHECK_IN_TYPE"; its choice returns
                // as a SelectAreaEvent.
                intent.putExtra("CHECK_IN_TYPE",mCheckinType.getValue());
                startActivity(intent);
                break;
            case R.id.pkg_checkin_packageOrderTxt:
                Intent intent2 = new Intent(this, BillSearchInputActivity.class);
                // Passes the current bill as "BILL" so the search starts from it; the pick returns
                // as a SelectBillCandidateEvent.
                intent2.putExtra("BILL",mPackageOrderTxt.getText().toString());
                startActivity(intent2);
                break;
            case R.id.pkg_checkin_scanBtn:
                // The scanned code returns as a ScanResultEvent.
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.pkg_checkin_receiverPhoneTxt:
                Intent intent3 = new Intent(this, PhoneSearchInputActivity.class);
                intent3.putExtra("PHONE",mReceiverPhoneTxt.getText().toString());
                startActivity(intent3);
                break;
            case R.id.pkg_checkin_cleanBtn:
                // Full reset including the bill; express and area stay chosen.
                cleanParam();
                break;
            case R.id.pkg_checkin_checkinBtn:
                doCheckin();
                break;
            default:
                break;
        }
    }

    GetPackageInfoPresenter mGetPackageInfoPresenter;

    @Override
    public void onGetMemberInfo(UserMemberInfo pMemberInfo) {
        // The member is kept for getPkgCheckinParam, which sends its memberType. The label shows
        // its name, or "" when the name is blank.
        mMemberInfo = pMemberInfo;
        String memberType = pMemberInfo.name;
        if ( StringUtils.isBlank(memberType)){
            memberType = "";
        }
        mMemberTypeTxt.setText(memberType);
    }

    @Override
    public void onGetMemberInfoError(DabaiError pError) {

    }

    /**
     * Only called with CAMERA_WITH_DATA. The photo is saved under a random UUID name so repeated
     * captures get separate files. On OutOfMemoryError a toast is shown and nothing is added.
     */
    private void showAddImage(int requestCode,Intent data){
        Bitmap photo = null;
        if ( requestCode==ImageSelectPresenter.CAMERA_WITH_DATA){
            try {
                photo = imageSelectPresenter.doCameraResult();
            } catch (OutOfMemoryError e) {
                ToastOfJH.showToast(this,"图片太大，系统内存不足");
                return;
            }
        }

        String fileName = UUID.randomUUID().toString()+".jpg";
        File file = new File(AppSetting.IMAGE_ROOT,fileName);
        PictureUtil.saveBitmapToFile(file,photo);

        ImageItem imageItem = new ImageItem("file://" + file.getPath(),photo);
        imageItem.setFilePath(file.getAbsolutePath());
        imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(this,file,REQUEST_CODE_DELETE_IMAGE));
        mImageAdapter.appendTopEntity(imageItem);
    }

    public static final int REQUEST_CODE_DELETE_IMAGE = 1;

    private void removeImage(String pFilePath){
        // Drops the adapter entry by path first, then deletes the file on disk.
        mImageAdapter.removeImageByPath(pFilePath);
        File imgFile = new File(pFilePath);
        imgFile.delete();
        ToastOfJH.showToast(this,"删除照片成功");
    }

    @Override
    public void onAddImage() {
        // Called from the adapter's add tile; the photo comes back through onActivityResult with
        // CAMERA_WITH_DATA.
        imageSelectPresenter.startToCameraActivity();
    }

    public void onEvent(SelectExpressActivity.SelectExpressEvent pEvent){
        mExpress = pEvent.mExpress;
        // The chosen express replaces any express taken from an earlier query result.
        mExpressNameTxt.setText(mExpress.expressName);
    }

    public void onEvent(PackageSelectAreaActivity.SelectAreaEvent pEvent){
        mPackageArea = pEvent.mArea;
        mAreaNameTxt.setText(mPackageArea.areaName);
    }

    private void doCheckin(){
        // blind-fail and return checkins need the queried package first; submit after the query returns
        if ( (mCheckinType==PackageCheckinType.BLIND_FAIL_CHECKIN||mCheckinType==PackageCheckinType.RETURN_CHECKIN)
                &&!StringUtils.isBlank(mPackageOrderTxt.getText().toString())
                &&(mQueryPackageInfo==null||StringUtils.isBlank(mQueryPackageInfo.pkgReceiveId))){
            needSubmitAfterQuery();
            queryPackageInfo();
            return;
        }

        // Loading is shown only when checkIn returns true; onCheckinSuccess or onCheckinError
        // hides it.
        if (mPackagePresenter.checkIn()) {
            showLoading();
        }
    }

    private void queryPackageInfo(){
        // Blind check-in never queries. The other types pass their type value to the query.
        if ( PackageCheckinType.BLIND_CHECKIN!=mCheckinType) {
            mPackageQueryPresenter.query(mCheckinType.getValue());
        }
    }

    public void onEvent(CaptureActivity.ScanResultEvent pEvent){


        // The code contains characters outside an express id, so the user is asked to confirm the
        // filtered id.
        if ( !AndroidTools.isCorrectExpressId(pEvent.mScanResult)){

            final String correctExpressId = AndroidTools.getCorrectExpressId(pEvent.mScanResult);

            DialogUtil.showDialog(this, "扫码中有非法字符，非法字符已被自动过滤，请确认快递单号是否为：\r\n\r\n" + correctExpressId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting the text fires the bill watcher, which clears the other inputs
                    // before the query runs.
                    mPackageOrderTxt.setText(correctExpressId);
                    queryPackageInfo();
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining leaves the bill field as it was and runs no query.
                    dialog.dismiss();
                }
            });
        }else{
            mPackageOrderTxt.setText(pEvent.mScanResult);
            queryPackageInfo();
        }
    }

    public void onEvent(OnHideSoftInputEvent pEvent){
        // Every keyboard hide repeats the package query for non-blind types.
        queryPackageInfo();

        // A changed, non-blank phone is looked up as a member; onGetMemberInfo shows its type.
        String phone = mReceiverPhoneTxt.getText().toString();
        if ( !StringUtils.isBlank(phone)) {
            // Example: the phone is unchanged since the last lookup, so mQueryPhoneModified is
            // false and it equals mLastQueryPhone, and no request is made. Any edit sets the flag
            // and forces a new lookup.
            if (mQueryPhoneModified || !phone.equals(mLastQueryPhone)) {
                mLastQueryPhone = phone;
                mQueryPhoneModified = false;
                mMemberPresenter.getMemberInfo(phone);
            }
        }
    }

    String mLastQueryPhone;

    /**
     * Starts true so the first non-blank phone is always looked up.
     */
    boolean mQueryPhoneModified = true;

    public void onEvent(PhoneSearchInputActivity.SelectPhoneCandidateEvent pEvent){

        // A bare number sets only the phone. A full candidate also sets the room. Either setText
        // marks the phone for a member lookup.
        if ( pEvent.hasPhoneNumberOnly()){
            mReceiverPhoneTxt.setText(pEvent.mPhoneNumber);
        }else {
            mReceiverPhoneTxt.setText(pEvent.mPhoneCandidateObject.phone);
            mReceiverRoomTxt.setText(pEvent.mPhoneCandidateObject.roomNumber);
        }
    }

    public void onEvent( BillSearchInputActivity.SelectBillCandidateEvent pEvent){
        if ( pEvent.hasBillNumberOnly()){
            // Setting the bill fires the watcher, which clears phone and room first, so the
            // blind-check-in fill below survives.
            mPackageOrderTxt.setText(pEvent.mBillNumber);
        }else {
            mPackageOrderTxt.setText(pEvent.mBillCandidateObject.bill);
            if( mCheckinType ==  PackageCheckinType.BLIND_CHECKIN){
                // Null phone or room from the candidate becomes "" in the fields.
                mReceiverPhoneTxt.setText(pEvent.mBillCandidateObject.receiverPhone==null?"":pEvent.mBillCandidateObject.receiverPhone);
                mReceiverRoomTxt.setText(pEvent.mBillCandidateObject.roomNumber==null?"":pEvent.mBillCandidateObject.roomNumber);
            }

        }
        if ( mCheckinType!= PackageCheckinType.BLIND_CHECKIN){
            // Unlike queryPackageInfo, this calls query() with no type argument.
            mPackageQueryPresenter.query();
        }
    }

    void cleanParam(){
        cleanParam(true);
    }

    /**
     * pCleanBill false keeps the bill field for the watcher. Express, area and site configuration
     * survive either way.
     */
    void cleanParam(boolean pCleanBill){
        mMemberInfo = null;
        mQueryPackageInfo = null;
        if ( pCleanBill) {
            mPackageOrderTxt.setText("");
        }
        mReceiverPhoneTxt.setText("");
        mReceiverRoomTxt.setText("");
        mRemarksTxt.setText("");
        // The three fee fields are first set to "0" and keep it only when mSiteConfig is null;
        // otherwise showSiteConfigInfo overwrites them.
        mPriceTxt.setText("0");

        mFreeDayCountTxt.setText("0");
        mDailyKeepFeeTxt.setText("0");
        showSiteConfigInfo();

        mImageAdapter.clear();
        mMemberTypeTxt.setText("");
    }

    private void showSiteConfigInfo(){
        // With no configuration yet, the fields keep their current text.
        if ( mSiteConfig!=null) {
            mPriceTxt.setText(mSiteConfig.deliveryFee);
            mFreeDayCountTxt.setText(mSiteConfig.freeKeepDays);
            mDailyKeepFeeTxt.setText(mSiteConfig.dailyKeepFee);
        }
    }

    @Override
    public IPackageModel.PkgCheckinParam getPkgCheckinParam() {
        IPackageModel.PkgCheckinParam param = new IPackageModel.PkgCheckinParam();
        param.mExpressId = mExpress ==null?"": mExpress.expressId;
        param.mExpressName = mExpress ==null?"": mExpress.expressName;
        param.mPkgOrderId = mPackageOrderTxt.getText().toString();
        param.mReceiverPhone = mReceiverPhoneTxt.getText().toString();
        param.mMemberType = "";
        if ( mMemberInfo!=null){
            param.mMemberType = mMemberInfo.memberType;
        }
        List<String> fileList = mImageAdapter.getFileList();
        // Only the first photo path is sent, even when the adapter holds more.
        if ( fileList!=null && fileList.size()>0){
            param.mImageFilePath = fileList.get(0);
        }

        param.storeType = mCheckinType.getValue();
        param.roomNumber = mReceiverRoomTxt.getText().toString();
        param.remark = mRemarksTxt.getText().toString();

        if ( mPackageArea!=null){
            param.partitionId = mPackageArea.partitionId;
            param.areaName = mPackageArea.areaName;
        }
        // Fees are read from the fields only for normal check-in; other types leave them unset.
        if ( PackageCheckinType.NORMAL_CHECKIN == mCheckinType) {
            param.mPrice = mPriceTxt.getText().toString();
            param.freeStoreDates = mFreeDayCountTxt.getText().toString();
            param.dailyExpense = mDailyKeepFeeTxt.getText().toString();
        }
        // pkgReceiveId and orderId come only from a stored query result, and only when non-blank.
        if (mQueryPackageInfo!=null && !StringUtils.isBlank(mQueryPackageInfo.pkgReceiveId)){
            param.pkgReceiveId = mQueryPackageInfo.pkgReceiveId;
        }

        if ( mQueryPackageInfo !=null && !StringUtils.isBlank(mQueryPackageInfo.orderId)){
            param.orderId = mQueryPackageInfo.orderId;
        }
        return param;
    }

    @Override
    public void onCheckinSuccess() {
        hiddenLoading();
        ToastOfJH.showToast(this,"入库成功");
        // The form is cleared before counting, and enabling the done button arms the back-press
        // warning.
        cleanParam();
        mCheckinCount++;
        mDoneCheckinBtn.setEnabled(true);
        mCheckinCountTxt.setText(""+mCheckinCount);

    }

    @Override
    public void onCheckinError(DabaiError pError) {
        hiddenLoading();
        DialogUtil.showDialog(PackageCheckinActivity.this,pError.message);
    }

    @Override
    public void onDoneCheckinSuccess() {
        hiddenLoading();
        // Reports the batch total; pressing the dialog button closes the screen.
        DialogUtil.showDialog(this, "成功录入" + mCheckinCount + "单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onDoneCheckinError(DabaiError pError) {
        hiddenLoading();
        DialogUtil.showDialog(PackageCheckinActivity.this,pError.message);
    }

    PackageQueryPresenter mPackageQueryPresenter;

    @Override
    public String getBill() {
        return mPackageOrderTxt.getText().toString();
    }

    PackageListItem mQueryPackageInfo;

    @Override
    public void onQueryPackageInfo(PackageListItem pPackageInfo) {
        // A null result also replaces any earlier result with null, and the form is left as it is.
        mQueryPackageInfo = pPackageInfo;
        if ( mQueryPackageInfo!=null) {
            // The express is replaced only when the result names one.
            if ( !StringUtils.isBlank(pPackageInfo.expressId)){
                mExpress = new Express();
                mExpress.expressId = pPackageInfo.expressId;
                mExpress.expressName = pPackageInfo.expressName;
                mExpressNameTxt.setText(mExpress.expressName);
            }

            // These setText calls mark the phone as modified, so the next keyboard hide looks the
            // member up.
            mReceiverPhoneTxt.setText(pPackageInfo.receiverPhone);
            mReceiverRoomTxt.setText(pPackageInfo.roomNumber);
            mRemarksTxt.setText(pPackageInfo.remark);
            mPriceTxt.setText(String.valueOf(pPackageInfo.charge));

            mFreeDayCountTxt.setText(String.valueOf(pPackageInfo.freeStoreDates));
            mDailyKeepFeeTxt.setText(String.valueOf(pPackageInfo.dailyExpense));

            // Fetches the package detail; onGetPackageInfo then downloads its first check-in
            // image.
            mGetPackageInfoPresenter.getPackageDetail();


            if ( mNeedSubmitAfterQuery){
                // This result is submitted as it is, even without a pkgReceiveId, so it is not
                // queried again.
                cleanNeedSubmitAfterQuery();
                if (mPackagePresenter.checkIn()) {
                    showLoading();
                }
            }

        }

    }

    @Override
    public void onQueryPackageInfoError(DabaiError pError) {

        // Only blind-fail and return check-ins show the error. For other types a failed lookup is
        // silent.
        if ( mCheckinType==PackageCheckinType.BLIND_FAIL_CHECKIN
                ||mCheckinType==PackageCheckinType.RETURN_CHECKIN){
            DialogUtil.showDialog(this,pError.message);
        }
        cleanNeedSubmitAfterQuery();
    }

    @Override
    public String getPackageReceiveId() {
        // Requires a non-null stored query result; mQueryPackageInfo is dereferenced directly.
        return mQueryPackageInfo.pkgReceiveId;
    }

    @Override
    public String getBillNo() {
        return null;
    }

    @Override
    public void onGetPackageInfo(PackageListItem pPackageInfo) {

        // Example: listStoreOrgImgUrl {"u1","u2"} downloads only "u1". An empty or null array, or
        // a blank first URL, downloads nothing.
        String checkinImageUrl = "";
        if (pPackageInfo.listStoreOrgImgUrl!=null && pPackageInfo.listStoreOrgImgUrl.length>0){
            checkinImageUrl = pPackageInfo.listStoreOrgImgUrl[0];
        }
        if ( !StringUtils.isBlank(checkinImageUrl)){
            String fileName = UUID.randomUUID().toString()+".jpg";
            File file = new File(AppSetting.IMAGE_ROOT,fileName);
            mFileDownloadPresenter.downloadFile(checkinImageUrl,file.getAbsolutePath());
        }
    }

    @Override
    public void onGetPackageInfoError(DabaiError pError) {
        ToastOfJH.showToast(this,pError.message);
    }

    @Override
    public void onFileDownloaded(String pUrl, String pStorePath) {
        // The downloaded image becomes a photo like a captured one, with no bitmap attached. It
        // opens in the viewer and can be deleted from there.
        ImageItem imageItem = new ImageItem();
        imageItem.setFilePath(pStorePath);
        imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(this,new File(pStorePath),REQUEST_CODE_DELETE_IMAGE));
        mImageAdapter.appendTopEntity(imageItem);
    }

    @Override
    public void onFileDownloadFail(String pUrl, DabaiError pError) {
        ToastOfJH.showToast(this,"下载入库图片出错");
    }

    FileDownloadPresenter mFileDownloadPresenter;

    /**
     * State handed from onRetainCustomNonConfigurationInstance to the next instance's init.
     */
    public static class DataHolder{
        Express express;
        UserMemberInfo memberInfo;
        ArrayList<ImageItem> imageItems;
        ImageSelectPresenter imageSelectPresenter;
    }

    @Override
    public void onGetSiteSysConfig(DabaiSiteSysConfig pConfig) {
        // Stored in AppSetting so later screens start from it; the fee fields are overwritten even
        // if the user edited them.
        mSiteConfig = pConfig;
        AppSetting.getInstance().setSiteConfig(pConfig);
        showSiteConfigInfo();
    }

    @Override
    public void onGetSiteSysConfigError(DabaiError pError) {

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance(){
        // Only these four values cross a configuration change. mPackageArea, mQueryPackageInfo and
        // mCheckinCount start over on the new instance.
        DataHolder dataHolder = new DataHolder();
        dataHolder.express = mExpress;
        dataHolder.memberInfo = mMemberInfo;
        dataHolder.imageSelectPresenter = imageSelectPresenter;
        dataHolder.imageItems = mImageAdapter.getImageItems();
        return dataHolder;
    }
}
