/*
 * Contract for loading the list of receive types offered as services, answered with a List of
 * ReceiveType or a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ReceiveType;

import java.util.List;

public interface IPayServiceModel {
    interface OnPayServiceListener{
        void onServiceListSuccess(List<ReceiveType> receiveTypes);
        void onServiceListFail(DabaiError error);
    }

    void getServiceList();
}
