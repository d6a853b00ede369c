/*
 * Edits the receiver details of one parcel: the query button looks the bill up through
 * PackageQueryPresenter in check-in mode and fills phone, room and remarks from the answer. Save
 * is only allowed while mPackageInfo is the package of the bill now typed; it then sends the
 * package's pkgReceiveId to PackageUserInfoPresenter, which reads the fields through getUserInfo.
 * On success PackageInfoUpdateEvent is posted and the screen closes.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IPackageQueryView;
import com.lordevex.dabaisite.activity.iview.IPackageUserInfoView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.UserInfo;
import com.lordevex.dabaisite.model.IPackageQueryModel;
import com.lordevex.dabaisite.presenter.PackageQueryPresenter;
import com.lordevex.dabaisite.presenter.PackageUserInfoPresenter;
import com.lordevex.dabaisite.util.viewutil.DialogUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

/**
 * 包裹资料: finds a parcel by its bill and corrects its receiver phone, room and remarks; posts
 * PackageInfoUpdateEvent once saved.
 */
public class PackageUserInfoEditActivity extends BaseActivity implements View.OnClickListener, IPackageQueryView, IPackageUserInfoView {

    /**
     * Carries no data; it only signals listeners that a package's details changed.
     */
    public static class PackageInfoUpdateEvent {
    }

    EditText mBillTxt;
    EditText mReceiverPhoneTxt;
    EditText mReceiverRoomTxt;
    EditText mRemarksTxt;

    PackageQueryPresenter mPackageQueryPresenter;
    PackageUserInfoPresenter mUserInfoPresenter;
    /**
     * Last query result; null when nothing matched or the query failed.
     */
    PackageListItem mPackageInfo;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_user_info_edit);
        setToolBarTitle("包裹资料");
        setToolBarCloseOnNevigationClick(true);
        mBillTxt = (EditText) findViewById(R.id.pkg_info_billTxt);
        mReceiverPhoneTxt = (EditText) findViewById(R.id.pkg_info_receiverPhoneTxt);
        mReceiverRoomTxt = (EditText) findViewById(R.id.pkg_info_receiverRoomTxt);
        mRemarksTxt = (EditText) findViewById(R.id.pkg_info_remarksTxt);
        findViewById(R.id.pkg_info_queryBtn).setOnClickListener(this);
        findViewById(R.id.pkg_info_saveBtn).setOnClickListener(this);

        mPackageQueryPresenter = new PackageQueryPresenter(this);
        mPackageQueryPresenter.setQueryMode(IPackageQueryModel.QUERY_MODE_CHECKIN);
        mUserInfoPresenter = new PackageUserInfoPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pkg_info_queryBtn) {
            // Each tap flags the bill as changed before querying.
            mPackageQueryPresenter.setQueryBillModified(true);
            mPackageQueryPresenter.query();
        } else if (mPackageInfo == null || !mPackageInfo.bill.equals(getBill())) {
            ToastOfJH.showToast(this, "请先查询包裹");
        } else {
            showLoading();
            // Loading is hidden in either update callback.
            mUserInfoPresenter.updateUserInfo(mPackageInfo.pkgReceiveId);
        }
    }

    @Override
    public String getBill() {
        return mBillTxt.getText().toString().trim();
    }

    @Override
    public void onQueryPackageInfo(PackageListItem pItem) {
        // A null answer also clears the previous package, so save stays blocked.
        mPackageInfo = pItem;
        if (pItem == null) {
            ToastOfJH.showToast(this, "没有找到该单号的包裹");
        } else {
            mReceiverPhoneTxt.setText(pItem.receiverPhone);
            mReceiverRoomTxt.setText(pItem.roomNumber);
            mRemarksTxt.setText(pItem.remark);
        }
    }

    @Override
    public void onQueryPackageInfoError(DabaiError pError) {
        // A failed query also drops an earlier result, so save stays blocked.
        mPackageInfo = null;
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public UserInfo getUserInfo() {
        // Field texts are sent as typed, without trimming.
        UserInfo lUserInfo = new UserInfo();
        lUserInfo.userPhone = mReceiverPhoneTxt.getText().toString();
        lUserInfo.userRoom = mReceiverRoomTxt.getText().toString();
        lUserInfo.remarks = mRemarksTxt.getText().toString();
        return lUserInfo;
    }

    @Override
    public void onUserInfoUpdated() {
        hiddenLoading();
        ToastOfJH.showToast(this, "包裹资料已更新");
        // Posted before finish so listeners refresh while this screen closes.
        EventBus.getDefault().post(new PackageInfoUpdateEvent());
        finish();
    }

    @Override
    public void onUserInfoUpdateError(DabaiError pError) {
        hiddenLoading();
        DialogUtil.showDialog(this, pError.message);
    }
}
