/*
 * Receives the list of Express entries, or the error when the list cannot be loaded.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Express;
import java.util.List;

/**
 * View of SelectExpressPresenter.
 */
public interface ISelectExpressView {
    void onGetExpressList(List<Express> list);
    void onGetExpressListError(DabaiError error);
}
