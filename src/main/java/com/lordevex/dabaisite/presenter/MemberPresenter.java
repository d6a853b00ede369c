/*
 * Looks up member info by mobile number. The number is checked locally first, and only a valid one
 * reaches the member model. The model's result or error comes back through the listener callbacks
 * and is forwarded to the view.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IMemberView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.UserMemberInfo;
import com.lordevex.dabaisite.model.IMemberModel;
import com.lordevex.dabaisite.model.impl.MemberModel;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

public class MemberPresenter implements IMemberModel.OnGetMemberInfoListener {

    IMemberModel mModel ;
    IMemberView mView ;
    Context mContext ;
    public  MemberPresenter(Context pContext, IMemberView pParentView){
        mView = pParentView ;
        mModel = new MemberModel(this);
        mContext = pContext;
    }

    public void getMemberInfo(String pMobile){
        // An invalid number shows a toast and sends no request, so neither view callback fires for
        // it.
        if (!AndroidTools.isMobileNO(pMobile)){
            ToastOfJH.showToast(mContext,"请输入正确的手机号");
        }else{
            // The model reports back through onGetMemberInfo or onGetMemberInfoError because this
            // presenter was passed to it as the listener.
            mModel.getMemberInfo(pMobile);
        }
    }

    @Override
    public void onGetMemberInfo(UserMemberInfo pMemberInfo) {
        mView.onGetMemberInfo(pMemberInfo);
    }

    @Override
    public void onGetMemberInfoError(DabaiError pError) {
        mView.onGetMemberInfoError(pError);
    }

}
