/*
 * Contract for paying an order on another mobile number's behalf, answered by a success callback
 * or a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;

public interface IServiceOrderActionModel {

    interface OnServiceOrderActionListener{

        void onSubstitutePaySuccess();
        void onSubstitutePayError(DabaiError error);
    }

    void substitutePay(String pOrderId, String pReplaceMobile);

}
