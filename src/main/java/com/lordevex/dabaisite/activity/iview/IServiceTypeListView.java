/*
 * Receives the available service types, or the error when they cannot be fetched.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceType;
import java.util.List;

/**
 * View of ServiceTypeListPresenter.
 */
public interface IServiceTypeListView {
    void onGetServiceTypes(List<ServiceType> list);
    void onGetServiceTypesError(DabaiError error);
}
