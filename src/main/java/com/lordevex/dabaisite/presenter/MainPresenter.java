/*
 * Builds the list of function tiles shown on the main screen for the logged-in operator. Each tile
 * carries an id from the POS_ constants, an icon resource and a title. A tile is added only when
 * the operator's menu rights include the matching AppMenuItemType. The list follows the order of
 * the code, not the order of the ids.
 */
package com.lordevex.dabaisite.presenter;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiOperator;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter {

    /**
     * Tile ids that callers compare with FunctionItem.mFunctionId; they are neither contiguous nor
     * in display order.
     */
    public static final int POS_PACKAGE_CHECKIN = 0 ;
    public static final int POS_PACKAGE_MINE = 2 ;
    public static final int POS_PACKAGE_DONE = 3 ;
    public static final int POS_PACKAGE_LIST = 4 ;
    public static final int POS_PACKAGE_USER_INFO_EDIT = 7 ;
    public static final int POS_GENERAL_PAY = 8 ;
    public static final int POS_SERVICE_LIST = 9 ;
    public static final int POS_PACKAGE_SELF_PICKUP = 10 ;
    public static final int POS_POST_ANNOUCEMENT = 5 ;
    public static final int POS_SETTING = 6 ;
    /**
     * Same value as POS_F2F_GATHERING.
     */
    public static final int POS_GROUP_2_INDEX = 20 ;
    public static final int POS_F2F_GATHERING = 20 ;
    public static final int POS_PAYMENT_GATHERING = 21 ;
    public static final int POS_SERVICE_ORDER_LIST = 22 ;


    public List<FunctionItem> getExpressFunctionList(){
        // Needs a logged-in operator; the user is read once and checked for every tile.
        DabaiOperator user = AppSetting.getInstance().getLoginUser();
        List<FunctionItem> functionItems = new ArrayList<FunctionItem>();
        // A fresh FunctionItem is built for each tile even if it is then left out, so the added
        // items are always distinct objects.
        FunctionItem functionItem = null;

        //快件入库
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_PACKAGE_CHECKIN ;
        functionItem.mIconResId = R.drawable.ic_main_pkg_checkin;
        functionItem.mTitle = "快件入库";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_CHECKIN)){
            functionItems.add(functionItem);
        }

        // 已领单
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_PACKAGE_MINE ;
        functionItem.mIconResId = R.drawable.ic_main_pkg_mine;
        functionItem.mTitle = "已领单";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_MINE)){
            functionItems.add(functionItem);
        }

        // 签收
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_PACKAGE_DONE ;
        functionItem.mIconResId = R.drawable.ic_main_pkg_done;
        functionItem.mTitle = "签收";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_DONE)){
            functionItems.add(functionItem);
        }

        // 包裹列表
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_PACKAGE_LIST ;
        functionItem.mIconResId = R.drawable.ic_main_pkg_list;
        functionItem.mTitle = "包裹列表";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_LIST)){
            functionItems.add(functionItem);
        }

        // 自提
        functionItem = new FunctionItem();
        // Self pickup (id 10) comes before the announcement tile (id 5), so the position in the
        // list does not follow the id.
        functionItem.mFunctionId = POS_PACKAGE_SELF_PICKUP ;
        functionItem.mIconResId = R.drawable.ic_main_pkg_self_pickup;
        functionItem.mTitle = "自提";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_SELF_PICKUP)){
            functionItems.add(functionItem);
        }

        // 发布公告
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_POST_ANNOUCEMENT ;
        functionItem.mIconResId = R.drawable.ic_main_annoucement;
        functionItem.mTitle = "发布公告";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.POST_ANNOUCEMENT)){
            functionItems.add(functionItem);
        }

        // 包裹资料
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_PACKAGE_USER_INFO_EDIT ;
        functionItem.mIconResId = R.drawable.ic_main_package_user_info_edit;
        functionItem.mTitle = "包裹资料";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.PACKAGE_USER_INFO_EDIT)){
            functionItems.add(functionItem);
        }

        // 通用收款
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_GENERAL_PAY ;
        functionItem.mIconResId = R.drawable.ic_main_general_pay;
        functionItem.mTitle = "通用收款";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.GENERAL_PAY)){
            functionItems.add(functionItem);
        }

        // 服务列表
        functionItem = new FunctionItem();
        functionItem.mFunctionId = POS_SERVICE_LIST ;
        functionItem.mIconResId = R.drawable.ic_main_service_list;
        functionItem.mTitle = "服务列表";
        if (user.hasAppMenu(DabaiOperator.AppMenuItemType.SERVICE_LIST)){
            functionItems.add(functionItem);
        }

        // If the operator has none of the rights, the result is an empty list, not null.
        return  functionItems ;
    }

    /**
     * Returns a new empty list on every call.
     */
    public List<FunctionItem> getProviderFunctionList(){
        AppSetting.getInstance().getLoginUser();
        List<FunctionItem> functionItems = new ArrayList<FunctionItem>();

        return functionItems ;
    }

    /**
     * Plain holder for one tile: its POS_ id, a drawable resource id for the icon, and the display
     * title.
     */
    public static class FunctionItem {
        public int mFunctionId ;
        public int mIconResId;
        public String mTitle;
    }
}
