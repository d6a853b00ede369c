/*
 * Contract for loading the express list: getExpressList takes no arguments and answers through
 * OnGetExpressListener with a list or a DabaiError.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Express;

import java.util.List;

public interface IExpressModel {

    interface OnGetExpressListener{
        void onGetExpressList(List<Express> pExpress);
        void onGetExpressListError(DabaiError pError);
    }

    void getExpressList();
}
