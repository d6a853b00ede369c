/*
 * Relays provider searches and provider updates from an IProviderView to a ProviderModel, and
 * passes the model's callbacks straight back to the view. The presenter registers itself as the
 * model's listener in the constructor. Each result of findProvider or updateProvider therefore
 * comes back through one of the four on... methods rather than as a return value.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IProviderView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ProviderListEntity;
import com.lordevex.dabaisite.model.IProviderModel;
import com.lordevex.dabaisite.model.impl.ProviderModel;

/**
 * 供应商 Presenter
 */
public class ProviderPresenter implements IProviderModel.OnProviderListener {

    IProviderView mView;
    IProviderModel mModel;

    public ProviderPresenter(IProviderView pView) {
        mView = pView;
        mModel = new ProviderModel(this);
    }

    public void findProvider() {

        String lKey = mView.getProviderSearchKey();
        String lCityId = mView.getCityId();

        // A missing search key becomes an empty string, so the model always gets a non-null key.
        // The city id is passed on as read, null included.
        if (lKey == null) {
            lKey = "";
        }

        mModel.findProvider(lCityId, lKey);
    }

    public void updateProvider(String pOrderId, String pProviderId) {

        mModel.updateProvider(pOrderId, pProviderId);
    }

    @Override
    public void onFindProvider(ProviderListEntity pProviders) {

        mView.onFindProvider(pProviders);
    }

    @Override
    public void onFindProviderError(DabaiError pError) {

        mView.onFindProviderError(pError);
    }

    @Override
    public void onUpdateProviderSuccess() {

        mView.onUpdateProviderSuccess();
    }

    @Override
    public void onUpdateProviderError(DabaiError pError) {

        mView.onUpdateProviderError(pError);
    }

}
