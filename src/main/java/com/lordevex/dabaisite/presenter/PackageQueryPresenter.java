package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IPackageQueryView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.model.IPackageQueryModel;
import com.lordevex.dabaisite.model.impl.PackageQueryModel;
import com.lordevex.dabaisite.util.StringUtils;

/**
 * Looks up the package of the view's bill. A query is sent only when the bill changed since the
 * last one, since callers query on every keyboard hide.
 */
public class PackageQueryPresenter implements IPackageQueryModel.OnPackageQueryListener {

    IPackageQueryView mView;
    IPackageQueryModel mModel;
    boolean mQueryBillModified = true;

    public PackageQueryPresenter(IPackageQueryView pView) {
        mView = pView;
        mModel = new PackageQueryModel(this);
    }

    public void setQueryMode(int pMode) {
        mModel.setQueryMode(pMode);
    }

    public void setQueryBillModified(boolean pModified) {
        mQueryBillModified = pModified;
    }

    public void query() {
        query(null);
    }

    /**
     * pSiteType is the check-in type value in check-in mode, or null.
     */
    public void query(String pSiteType) {
        String bill = mView.getBill();
        if (!mQueryBillModified || StringUtils.isBlank(bill)) {
            return;
        }
        mQueryBillModified = false;
        mModel.queryPackageInfo(bill, pSiteType);
    }

    @Override
    public void onQueryPackageInfo(PackageListItem pItem) {
        mView.onQueryPackageInfo(pItem);
    }

    @Override
    public void onQueryPackageInfoError(DabaiError pError) {
        mView.onQueryPackageInfoError(pError);
    }
}
