/*
 * Contract for finding providers by city id and key, and for assigning a provider to an order by
 * id. Each operation has its own success and error callback.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ProviderListEntity;

public interface IProviderModel {

    interface OnProviderListener{
        void onFindProvider(ProviderListEntity pProviderList);
        void onFindProviderError(DabaiError pError);

        void onUpdateProviderSuccess();
        void onUpdateProviderError(DabaiError pError);

    }

    void findProvider(String pCityId, String pKey);
    void updateProvider(String pOrderId, String pProviderId);

}
