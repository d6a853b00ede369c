/*
 * Contract for taking an order on a package by its receive id, with one success and one error
 * callback.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IPackageTakeOrderModel {

    interface OnPackageTakeOrderListener{
        void onTakeOrderSuccess();
        void onTakeOrderError(DabaiError pError);

    }

    void takeOrder(String pPkgReceiveId);
}
