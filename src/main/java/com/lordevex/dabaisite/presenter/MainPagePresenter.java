/*
 * Forwards a main-page info request to the model and relays the model's result or error to the
 * view; the presenter holds no state beyond those two references.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IMainPageView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.MainPageInfo;
import com.lordevex.dabaisite.model.IMainPageModel;
import com.lordevex.dabaisite.model.impl.MainPageModel;

public class MainPagePresenter implements IMainPageModel.OnMainPageListener {


    IMainPageModel mModel ;
    IMainPageView mView ;
    public  MainPagePresenter(IMainPageView pParentView){
        mView = pParentView ;
        // Registering this presenter as the listener is what routes the model's reply back to the
        // view.
        mModel = new MainPageModel(this);
    }

    public void getMainPageInfo(){
        mModel.getMainPageInfo();
    }

    @Override
    public void onGetMainPageInfo(MainPageInfo pMainPageInfo) {
        mView.onGetMainPageInfo(pMainPageInfo);
    }

    @Override
    public void onGetMainPageInfoError(DabaiError pError) {
        mView.onGetMainPageInfoError(pError);
    }

}
