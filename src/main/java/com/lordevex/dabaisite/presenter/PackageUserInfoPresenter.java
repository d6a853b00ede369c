/*
 * Posts a package's corrected receiver phone, room number and remark, read from the view, together
 * with the given receive id, and tells the view whether the update succeeded. An error reported by
 * the server comes from the base presenter's hasError and getError. A failure of the request
 * itself goes through DabaiError.getNetworkError with the Volley error.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IPackageUserInfoView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserInfo;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;

import java.util.HashMap;

/**
 * Corrects the receiver phone, room and remarks of one package.
 */
public class PackageUserInfoPresenter extends BaseModelPresenter {

    /**
     * Built once at class initialisation, with the base URL of that time.
     */
    private static final String URL_UPDATE_USER_INFO = getBaseUrl() + "/expressBusinessController/updateReceiverInfo";

    IPackageUserInfoView mView;

    public PackageUserInfoPresenter(IPackageUserInfoView pView) {
        mView = pView;
    }

    public void updateUserInfo(String pPkgReceiveId) {
        // The view's values are sent as given, with no phone format check; a field the view leaves
        // null goes into the map as null.
        UserInfo lUserInfo = mView.getUserInfo();
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("pkgReceiveId", pPkgReceiveId);
        lParams.put("receiverPhone", lUserInfo.userPhone);
        lParams.put("roomNumber", lUserInfo.userRoom);
        lParams.put("remark", lUserInfo.remarks);
        VolleyUtil.syncRequest(new BasePostRequest(URL_UPDATE_USER_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mView.onUserInfoUpdateError(getError());
                } else {
                    mView.onUserInfoUpdated();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onUserInfoUpdateError(DabaiError.getNetworkError(error));
            }
        }, lParams));
    }
}
