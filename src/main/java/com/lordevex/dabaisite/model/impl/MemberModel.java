/*
 * Looks up a member by phone number with one form POST. The number is sent as mobile. A good
 * response is parsed into UserMemberInfo for onGetMemberInfo, and a flagged response or a Volley
 * failure goes to onGetMemberInfoError. The result arrives only through the listener.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserMemberInfo;
import com.lordevex.dabaisite.model.IMemberModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.HashMap;

public class MemberModel extends BaseModel implements IMemberModel {

    /**
     * Fixed at class initialization from getBaseUrl() and the lookup path.
     */
    private static final String URL_GET_MEMBER_INFO = getBaseUrl() + "/expressBusinessController/getVipByMobile";

    OnGetMemberInfoListener mListener;

    public MemberModel(OnGetMemberInfoListener pListener){
        mListener = pListener;
    }

    /**
     * The parameter is named pPhone here but holds the same mobile number that the interface calls
     * pMobile.
     */
    @Override
    public void getMemberInfo(String pPhone) {
        HashMap<String, String> lParams = new HashMap<>();
        // The number is sent as given, with no format check in this method.
        lParams.put("mobile",pPhone);

        BasePostRequest request = new BasePostRequest(
                URL_GET_MEMBER_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(hasError(response))
                            mListener.onGetMemberInfoError(getError());
                        else{
                            // The whole response is parsed as one UserMemberInfo object.
                            UserMemberInfo member = JsonUtil.parseJsonObj(response, UserMemberInfo.class);
                            mListener.onGetMemberInfo(member);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures report the generic network error, so the VolleyError
                        // details are not passed on.
                        mListener.onGetMemberInfoError(DabaiError.getNetworkError());
                    }
                },
                lParams
        );

        syncRequest(request);
    }
}
