/*
 * Supplies the parameters of a checkout by bill and is told whether it succeeded or why it failed.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageCheckoutModel;

/**
 * View of PackageCheckoutPresenter.
 */
public interface IPackageCheckoutView {
    IPackageCheckoutModel.PkgBillCheckoutParam getPkgBillCheckoutParam();
    void onCheckoutSuccess();
    void onCheckoutError(DabaiError error);
}
