/*
 * Checks the view's check-in form before handing it to PackageModel. The model's check-in and
 * batch-close results are then relayed to the view; the model reports both back to this presenter,
 * which it holds as its listener.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IPackageView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageModel;
import com.lordevex.dabaisite.model.impl.PackageModel;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

/**
 * Check-in of one package and the close of the batch.
 */
public class PackagePresenter implements IPackageModel.OnPackageListener {

    Context mContext;
    IPackageView mView;
    IPackageModel mModel;

    public PackagePresenter(Context pContext, IPackageView pView) {
        mContext = pContext;
        mView = pView;
        mModel = new PackageModel(this);
    }

    /**
     * False, after a toast, when the bill or the express is missing; true once the request is sent.
     */
    public boolean checkIn() {
        IPackageModel.PkgCheckinParam lParam = mView.getPkgCheckinParam();
        if (StringUtils.isBlank(lParam.mPkgOrderId)) {
            ToastOfJH.showToast(mContext, "请输入快递单号");
            return false;
        }
        if (StringUtils.isBlank(lParam.mExpressId)) {
            ToastOfJH.showToast(mContext, "请选择快递公司");
            return false;
        }
        mModel.checkinPackage(lParam);
        return true;
    }

    /**
     * Closes the batch with no checks of its own; the outcome comes back through
     * onDoneCheckinSuccess or onDoneCheckinError.
     */
    public void doneCheckin() {
        mModel.doneCheckin();
    }

    @Override
    public void onCheckinSuccess() {
        mView.onCheckinSuccess();
    }

    @Override
    public void onCheckinError(DabaiError pError) {
        mView.onCheckinError(pError);
    }

    @Override
    public void onDoneCheckinSuccess() {
        mView.onDoneCheckinSuccess();
    }

    @Override
    public void onDoneCheckinError(DabaiError pError) {
        mView.onDoneCheckinError(pError);
    }
}
