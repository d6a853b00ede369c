/*
 * Requests a page of service orders from a ServiceOrderModel, using the order type the
 * IServiceOrderListView reports at call time. The model reports back through one of three
 * callbacks: a full list, a further page, or an error. The presenter relays each of them unchanged
 * to the view.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.activity.iview.IServiceOrderListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceOrderList;
import com.lordevex.dabaisite.model.IServiceOrderModel;
import com.lordevex.dabaisite.model.impl.ServiceOrderModel;

public class ServiceOrderListPresenter implements IServiceOrderModel.OnServiceOrderModelListener {

    IServiceOrderListView mView;
    IServiceOrderModel mModel;

    public ServiceOrderListPresenter(IServiceOrderListView pView) {
        mView = pView;
        mModel = new ServiceOrderModel(this);
    }


    public void getServiceOrderList(final int pageNum) {

        // The order type is read from the view on every call, so a change in the view applies to
        // the next page requested.
        mModel.getServiceOrderList(pageNum, mView.getOrderType());
    }

    @Override
    public void onGetServiceOrderList(ServiceOrderList pOrderList) {
        mView.onGetServiceOrderList(pOrderList);
    }

    @Override
    public void onGetServiceOrderMore(ServiceOrderList pOrderList) {
        mView.onGetServiceOrderMore(pOrderList);
    }

    @Override
    public void onGetServiceOrderListError(DabaiError pError) {
        mView.onGetServiceOrderListError(pError);
    }



}
