/*
 * Receives the list of receive types when the request succeeds, or the error when it fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ReceiveType;
import java.util.List;

/**
 * View of ServiceTypePresenter.
 */
public interface IServiceListView {
    void onServiceListSuccess(List<ReceiveType> list);
    void onServiceListFail(DabaiError error);
}
