/*
 * Contract for a payment-code flow: validatePayCode checks a code and f2fGathering submits a code
 * with remarks, and each call answers through its own success or DabaiError callback.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IF2FGatheringModel {

    interface OnF2fGatheringListener{
        void onValidatePayCodeSuccess(String pPayCode);
        void onValidatePayCodeError(DabaiError pError);

        void onF2fGatheringSuccess();
        void onF2fGatheringError(DabaiError pError);
    }

    void validatePayCode(String pPayCode);
    void f2fGathering(String pPayCode, String pRemarks);

}
