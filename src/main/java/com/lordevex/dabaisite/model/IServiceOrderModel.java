/*
 * Contract for paged service order lists filtered by a type string. The listener separates a
 * result, an error and a further page (More).
 */
package com.lordevex.dabaisite.model;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.ServiceOrderList;

public interface IServiceOrderModel {

    /**
     * Values whose names match the serviceOrderType argument of getServiceOrderList; the
     * server-side meaning is given by the comments beside them.
     */
    String TYPE_NEED = "NEED";           //需处理
    String TYPE_RECEIPT = "RECEIPT";     //待揽件
    String TYPE_FINISH = "FINISH";       //已完成

    interface OnServiceOrderModelListener {
        void onGetServiceOrderList(ServiceOrderList orderList);
        void onGetServiceOrderListError(DabaiError error);
        void onGetServiceOrderMore(ServiceOrderList orderList);
    }

    void getServiceOrderList(int curPage, String serviceOrderType);
}
