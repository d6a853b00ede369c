/*
 * Loads the express list through an ExpressModel and passes either the list or the error straight
 * to an ISelectExpressView. The presenter passes itself into the model's constructor, so results
 * come back through onGetExpressList and onGetExpressListError rather than as return values.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.ISelectExpressView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Express;
import com.lordevex.dabaisite.model.IExpressModel;
import com.lordevex.dabaisite.model.impl.ExpressModel;

import java.util.List;

/**
 * 快递 Presenter
 */
public class SelectExpressPresenter implements IExpressModel.OnGetExpressListener {

    ISelectExpressView mExpressView;
    IExpressModel mExpressModel;

    public SelectExpressPresenter(ISelectExpressView pView) {
        mExpressView = pView;
        mExpressModel = new ExpressModel(this);
    }

    public void getExpressList() {

        mExpressModel.getExpressList();
    }

    @Override
    public void onGetExpressList(List<Express> pExpressList) {

        mExpressView.onGetExpressList(pExpressList);
    }

    @Override
    public void onGetExpressListError(DabaiError pError) {

        mExpressView.onGetExpressListError(pError);
    }

}
