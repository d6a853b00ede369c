/*
 * Turns a receiver phone and a bill into one search key and mode for the search model, then relays
 * the model's results, failures and further pages to the view. A first search is the paged call
 * started at Pager.START.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IPackageListSearchView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.model.IPackageListSearchModel;
import com.lordevex.dabaisite.model.impl.PackageListSearchModel;
import com.lordevex.dabaisite.util.StringUtils;

/**
 * 包裹查询 Presenter: by receiver phone, bill, or both (either may be "").
 */
public class PackageListSearchPresenter implements IPackageListSearchModel.GetPackageListSearchListener {

    IPackageListSearchView mView;
    IPackageListSearchModel mModel;

    public PackageListSearchPresenter(IPackageListSearchView pView) {
        mView = pView;
        mModel = new PackageListSearchModel(this);
    }

    public void onGetPackageListSearch(String pReceiverPhone, String pBill) {
        onGetPackageListSearchMore(Pager.START, pReceiverPhone, pBill);
    }

    /**
     * The mode is chosen by which input is blank. A blank bill gives phone mode with the phone
     * alone, even when the phone is blank too. A blank phone gives bill mode. When both are filled
     * they are joined with a comma: phone "13900001111" and bill "YT123" become
     * "13900001111,YT123" in MODE_PHONE_BILL.
     */
    public void onGetPackageListSearchMore(int pPage, String pReceiverPhone, String pBill) {
        if (StringUtils.isBlank(pBill)) {
            mModel.getPackageListSearch(pPage, pReceiverPhone, PackageListSearchModel.MODE_PHONE);
        } else if (StringUtils.isBlank(pReceiverPhone)) {
            mModel.getPackageListSearch(pPage, pBill, PackageListSearchModel.MODE_BILL);
        } else {
            mModel.getPackageListSearch(pPage, pReceiverPhone + "," + pBill, PackageListSearchModel.MODE_PHONE_BILL);
        }
    }

    @Override
    public void onGetPackageListSearch(PackageListEntity pPackageList) {
        mView.onGetPackageListSearch(pPackageList);
    }

    @Override
    public void onGetPackageListSearchFail(DabaiError pError) {
        mView.onGetPackageListSearchFail(pError);
    }

    @Override
    public void onGetPackageListSearchMore(PackageListEntity pPackageList) {
        mView.onGetPackageListSearchMore(pPackageList);
    }
}
