/*
 * Forwards the view's list requests to one PackageListModel and relays each reply to the matching
 * view callback. The signed, store and emergency lists each have a call that starts at Pager.START
 * and a "more" call that takes the page from the caller. Replies arrive as plain, "Fail" or "More"
 * callbacks. The taken list is fetched for the person site type and is shown through the view's
 * store-list callbacks. Its results therefore land wherever the view shows the store list.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IPackageListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListEntity;
import com.lordevex.dabaisite.entity.Pager;
import com.lordevex.dabaisite.model.IPackageListModel;
import com.lordevex.dabaisite.model.IPackageListTakenModel;
import com.lordevex.dabaisite.model.impl.PackageListModel;

/**
 * 包裹列表 Presenter. The taken list (the operator's own) answers through the store callbacks,
 * since the view has none of its own.
 */
public class PackageListPresenter implements IPackageListModel.GetPackageListListener,
        IPackageListTakenModel.GetPackageListTakenListener {

    IPackageListView mView;
    IPackageListModel mModel;
    IPackageListTakenModel mTakenModel;

    public PackageListPresenter(IPackageListView pView) {
        mView = pView;
        // A single model object serves both model interfaces, and this presenter is passed as both
        // listeners, so every reply comes back here.
        PackageListModel lModel = new PackageListModel(this, this);
        mModel = lModel;
        mTakenModel = lModel;
    }

    public void onGetSignedPackageList() {
        // Pager.START makes this the fresh load of the list; the "More" method below passes the
        // caller's page instead.
        mModel.getSignedPackageList(Pager.START);
    }

    public void onGetSignedPackageListMore(int pPage) {
        mModel.getSignedPackageList(pPage);
    }

    public void onGetStorePackageList() {
        mModel.getStorePackageList(Pager.START);
    }

    public void onGetStorePackageListMore(int pPage) {
        mModel.getStorePackageList(pPage);
    }

    public void onGetEmergencyPackageList() {
        mModel.getEmergencyPackageList(Pager.START);
    }

    public void onGetEmergencyPackageListMore(int pPage) {
        mModel.getEmergencyPackageList(pPage);
    }

    /**
     * Page 1 is a fresh load.
     */
    public void getTakenPackageList(int pPage) {
        // The site type is fixed to the person type here; callers choose only the page.
        mTakenModel.getPackageListTaken(pPage, IPackageListTakenModel.SITE_TYPE_PERSON);
    }

    @Override
    public void onGetStorePackageList(PackageListEntity pPackageList) {
        mView.onGetStorePackageList(pPackageList);
    }

    @Override
    public void onGetStorePackageListFail(DabaiError pError) {
        mView.onGetStorePackageListFail(pError);
    }

    @Override
    public void onGetStorePackageListMore(PackageListEntity pPackageList) {
        mView.onGetStorePackageListMore(pPackageList);
    }

    @Override
    public void onGetEmergencyPackageList(PackageListEntity pPackageList) {
        mView.onGetEmergencyPackageList(pPackageList);
    }

    @Override
    public void onGetEmergencyPackageListFail(DabaiError pError) {
        mView.onGetEmergencyPackageListFail(pError);
    }

    @Override
    public void onGetEmergencyPackageListMore(PackageListEntity pPackageList) {
        mView.onGetEmergencyPackageListMore(pPackageList);
    }

    @Override
    public void onGetSignedPackageList(PackageListEntity pPackageList) {
        mView.onGetSignedPackageList(pPackageList);
    }

    @Override
    public void onGetSignedPackageListFail(DabaiError pError) {
        mView.onGetSignedPackageListFail(pError);
    }

    @Override
    public void onGetSignedPackageListMore(PackageListEntity pPackageList) {
        mView.onGetSignedPackageListMore(pPackageList);
    }

    @Override
    public void onGetPackageListTaken(PackageListEntity pPackageListEntity) {
        // Taken results are delivered through the store-list callback, so the view handles them as
        // if they were a store list.
        mView.onGetStorePackageList(pPackageListEntity);
    }

    @Override
    public void onGetPackageListTakenError(DabaiError error) {
        // Taken-list failures likewise use the store-list failure callback.
        mView.onGetStorePackageListFail(error);
    }

    @Override
    public void onGetPackageListTakenMore(PackageListEntity pPackageListEntity) {
        // Further pages of the taken list arrive through the store-list "More" callback.
        mView.onGetStorePackageListMore(pPackageListEntity);
    }
}
