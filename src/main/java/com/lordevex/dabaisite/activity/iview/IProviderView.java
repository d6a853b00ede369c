/*
 * Supplies a search key and city id for finding providers, receives the found provider list, and
 * is told the outcome of a provider update.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ProviderListEntity;

/**
 * View of ProviderPresenter.
 */
public interface IProviderView {
    String getProviderSearchKey();
    String getCityId();
    void onFindProvider(ProviderListEntity providerListEntity);
    void onFindProviderError(DabaiError error);
    void onUpdateProviderSuccess();
    void onUpdateProviderError(DabaiError error);
}
