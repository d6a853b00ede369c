/*
 * Supplies the check-in parameters and is told the outcome of the check-in and, separately, of
 * completing the check-in.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.model.IPackageModel;

/**
 * View of PackagePresenter.
 */
public interface IPackageView {
    IPackageModel.PkgCheckinParam getPkgCheckinParam();
    void onCheckinSuccess();
    void onCheckinError(DabaiError error);
    void onDoneCheckinSuccess();
    void onDoneCheckinError(DabaiError error);
}
