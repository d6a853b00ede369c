/*
 * Loads the list of receive types through a PayServiceModel and passes it to an IServiceListView
 * after dropping every entry whose isDelete is true. Failures are relayed unchanged.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;

import com.lordevex.dabaisite.activity.iview.IServiceListView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ReceiveType;
import com.lordevex.dabaisite.model.IPayServiceModel;
import com.lordevex.dabaisite.model.impl.PayServiceModel;

import java.util.List;

public class ServiceTypePresenter implements IPayServiceModel.OnPayServiceListener {

    private Context context;
    public IPayServiceModel iPayServiceModel;
    private IServiceListView serviceView;

    public ServiceTypePresenter(Context context, IServiceListView serviceView) {
        this.context = context;
        this.serviceView = serviceView;
        iPayServiceModel = new PayServiceModel(this);
    }

    public void getServiceList() {
        iPayServiceModel.getServiceList();
    }

    @Override
    public void onServiceListSuccess(List<ReceiveType> receiveTypes) {
        if (receiveTypes!=null){
            int length = receiveTypes.size();
            // Walks from the end so that removing an entry does not shift the indices still to be
            // visited. For three entries with the middle one deleted: index 2 is kept, index 1 is
            // removed, index 0 is kept. The list is changed in place.
            for (int i = length - 1; i >=0 ; i--) {
                ReceiveType receiveType = receiveTypes.get(i);
                if (receiveType.isDelete()){
                    receiveTypes.remove(receiveType);
                }
            }
        }
        // A null list is passed on as null.
        serviceView.onServiceListSuccess(receiveTypes);
    }

    @Override
    public void onServiceListFail(DabaiError error) {
        serviceView.onServiceListFail(error);
    }
}
