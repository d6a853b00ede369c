/*
 * Passes the view's inputs to the model and forwards each model callback unchanged to the matching
 * view method. The flow has two steps. First, validatePayCode sends the entered order number, and
 * the view is told of a passing code. Then f2fGathering sends the view's valid order number with
 * the remarks, so the view must keep the validated number between the two calls.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IF2FGatheringView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IF2FGatheringModel;
import com.lordevex.dabaisite.model.impl.F2FGatheringModel;

/**
 * Face-to-face collection: validates the customer's pay code, then collects against the code that
 * passed.
 */
public class F2FGatheringPresenter implements IF2FGatheringModel.OnF2fGatheringListener {

    private IF2FGatheringView mView;
    private IF2FGatheringModel mModel;

    public F2FGatheringPresenter(Context pContext, IF2FGatheringView pView) {
        mView = pView;
        // The presenter registers itself as the model's listener, so the model's answers come back
        // through the overrides below.
        mModel = new F2FGatheringModel(this);
    }

    public void validatePayCode() {
        mModel.validatePayCode(mView.getOrderNumber());
    }

    public void f2fGathering() {
        mModel.f2fGathering(mView.getValidOrderNumber(), mView.getRemarks());
    }

    @Override
    public void onValidatePayCodeSuccess(String pPayCode) {
        mView.onValidatePayCodeSuccess(pPayCode);
    }

    @Override
    public void onValidatePayCodeError(DabaiError pError) {
        mView.onValidatePayCodeError(pError);
    }

    @Override
    public void onF2fGatheringSuccess() {
        mView.onF2fGatheringSuccess();
    }

    @Override
    public void onF2fGatheringError(DabaiError pError) {
        mView.onF2fGatheringError(pError);
    }
}
