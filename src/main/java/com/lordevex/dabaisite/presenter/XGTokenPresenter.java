/*
 * Hands a push token to XGTokenModel and relays the model's success or error to the view. The
 * model reports back through this presenter, which it holds as its listener.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IXGTokenView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IXGTokenModel;
import com.lordevex.dabaisite.model.impl.XGTokenModel;

public class XGTokenPresenter implements IXGTokenModel.OnXGTokenListener {
    IXGTokenModel mModel;
    IXGTokenView mView;

    public XGTokenPresenter(IXGTokenView pView) {
        mView = pView;
        mModel = new XGTokenModel(this);
    }

    /**
     * The result arrives later through onSetXGToken or onSetXGTokenError.
     */
    public void setXGToken(String pToken) {
        mModel.setXGToken(pToken);
    }

    @Override
    public void onSetXGToken() {
        mView.onSetXGToken();
    }

    @Override
    public void onSetXGTokenError(DabaiError pError) {
        mView.onSetXGTokenError(pError);
    }
}
