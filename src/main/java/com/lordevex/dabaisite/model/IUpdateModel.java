/*
 * Contract for checking the app version, answered with a Version or a DabaiError through
 * CheckListener.
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Version;

public interface IUpdateModel {

    public interface CheckListener {
        void onCheckResponse(Version pVersion);

        void onCheckFail(DabaiError pError);
    }

    void checkAppVersion();
}
