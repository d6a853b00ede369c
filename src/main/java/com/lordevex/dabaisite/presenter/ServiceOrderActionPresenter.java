/*
 * Passes a substitute-payment request, made of an order id and a replacement mobile number, to a
 * ServiceOrderActionModel. The model's success or error callback is relayed unchanged to an
 * IServiceOrderActionView. The presenter registers itself as that model's listener when
 * constructed.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IServiceOrderActionView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IServiceOrderActionModel;
import com.lordevex.dabaisite.model.impl.ServiceOrderActionModel;

public class ServiceOrderActionPresenter implements IServiceOrderActionModel.OnServiceOrderActionListener {

    IServiceOrderActionView mView;
    IServiceOrderActionModel mModel;

    public ServiceOrderActionPresenter(IServiceOrderActionView pView) {
        mView = pView;
        mModel = new ServiceOrderActionModel(this);
    }

    public void substitutePay(String pOrderId, String pReplaceMobile) {

        mModel.substitutePay(pOrderId, pReplaceMobile);
    }

    @Override
    public void onSubstitutePaySuccess() {

        mView.onSubstitutePaySuccess();
    }

    @Override
    public void onSubstitutePayError(DabaiError pError) {

        mView.onSubstitutePayError(pError);
    }

}
