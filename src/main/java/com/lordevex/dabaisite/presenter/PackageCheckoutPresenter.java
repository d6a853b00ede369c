package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IPackageCheckoutView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.task.OnTaskHandledListener;
import com.lordevex.dabaisite.entity.task.AbstractTask;
import com.lordevex.dabaisite.entity.task.TaskManager;
import com.lordevex.dabaisite.entity.task.TaskType;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;
import com.lordevex.dabaisite.model.IPackageCheckoutModel;
import com.lordevex.dabaisite.model.impl.PackageCheckoutModel;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

/**
 * Checkout of the form's parcel as a TaskPackageCheckout (kept in the queue when it fails for
 * want of network), and the self pickup.
 */
public class PackageCheckoutPresenter implements IPackageCheckoutModel.OnPackageCheckoutListener, OnTaskHandledListener {

    Context mContext;
    IPackageCheckoutView mView;
    IPackageCheckoutModel mModel;
    TaskPackageCheckout mTask;

    public PackageCheckoutPresenter(Context pContext, IPackageCheckoutView pView) {
        mContext = pContext;
        mView = pView;
        mModel = new PackageCheckoutModel(this);
    }

    /**
     * The form's values, or null after a toast when the bill is blank or not a legal bill.
     */
    private IPackageCheckoutModel.PkgBillCheckoutParam getCheckedParam() {
        IPackageCheckoutModel.PkgBillCheckoutParam lParam = mView.getPkgBillCheckoutParam();
        if (StringUtils.isBlank(lParam.mBill)) {
            ToastOfJH.showToast(mContext, "请输入快递单号");
            return null;
        }
        if (!AndroidTools.isCorrectExpressId(lParam.mBill)) {
            ToastOfJH.showToast(mContext, "快递单号只能包含字母和数字");
            return null;
        }
        return lParam;
    }

    /**
     * Signs the form's bill: the queried package pItem when there is one, else by bill. A stored
     * task being re-sent keeps its row, so its queue entry is updated or removed.
     */
    public boolean checkout(PackageListItem pItem, TaskPackageCheckout pStoredTask) {
        IPackageCheckoutModel.PkgBillCheckoutParam lParam = getCheckedParam();
        if (lParam == null) {
            return false;
        }
        PackageListItem lItem = pItem != null ? pItem : new PackageListItem();
        lItem.bill = lParam.mBill;
        lItem.expressName = lParam.mExpressName;
        lItem.receiverPhone = lParam.mReceiverPhone;
        lItem.roomNumber = lParam.mRoomNumber;
        lItem.remark = lParam.mRemarks;
        lItem.signType = lParam.mSignType;
        mTask = new TaskPackageCheckout(lItem);
        // One stored task a bill: signing a bill again reuses its row.
        for (AbstractTask lStored : TaskManager.readTasks(TaskType.PACKAGE_CHECKOUT)) {
            if (pStoredTask == null && lParam.mBill.equals(((TaskPackageCheckout) lStored).getBill())) {
                pStoredTask = (TaskPackageCheckout) lStored;
            }
        }
        mTask.mTaskId = pStoredTask == null ? null : pStoredTask.mTaskId;
        mTask.mCheckoutDate = lParam.mCheckoutDate;
        if (lParam.mImageFilePath != null) {
            mTask.addImageFilePath(lParam.mImageFilePath);
        }
        mTask.handleTask(mContext, this);
        return true;
    }

    public boolean selfPickup() {
        IPackageCheckoutModel.PkgBillCheckoutParam lParam = getCheckedParam();
        if (lParam == null) {
            return false;
        }
        mModel.selfPickupPackage(lParam);
        return true;
    }

    @Override
    public void onTaskHandleSuccess() {
        mView.onCheckoutSuccess();
    }

    @Override
    public void onTaskHandleFail() {
        String lMessage = mTask.getErrorMessage();
        mView.onCheckoutError(new DabaiError(mTask.mTaskId == null ? lMessage : lMessage + "，签收已保存，可在包裹详情中重新签收"));
    }

    @Override
    public void onCheckoutSuccess() {
        mView.onCheckoutSuccess();
    }

    @Override
    public void onCheckoutError(DabaiError pError) {
        mView.onCheckoutError(pError);
    }
}
