/*
 * Builds detail-page URLs for service orders and opens the matching screen for a service type.
 * showServiceOrderDetail picks the target by service code. Package receipt opens a package-detail
 * activity, water delivery opens a web view on the water-order page, and any other code opens a
 * web view on the item's own detail URL. Every intent asks the page to refresh on start.
 */
package com.lordevex.dabaisite.presenter;

import android.content.Context;
import android.content.Intent;

import com.lordevex.dabaisite.activity.PackageDetailWebViewActivity;
import com.lordevex.dabaisite.activity.WebViewActivity;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.ServiceNewItem;
import com.lordevex.dabaisite.entity.ServiceType;
import com.lordevex.dabaisite.model.impl.BaseModel;

/**
 * 显示服务历史 详细内容 Presenter
 */
public class ShowServiceOrderDetailPresenter {

    Context mContext;


    /**
     * The URL carries the current login token and the order id as query parameters. The part after
     * # selects the page inside the h5 app.
     */
    public static String getPackageSendDetailUrl(String pServiceOrderId) {

        return BaseModel.getBaseUrl() + "/h5/index.html?login="
        + AppSetting.getInstance().getLoginToken() + "&orderId=" + pServiceOrderId
        + "#!/serviceInfo";
    }
    
    public static String getWaterOrderDetailUrl(String pServiceOrderId) {

        return BaseModel.getBaseUrl() + "/h5/index.html?login="
        + AppSetting.getInstance().getLoginToken() + "&orderId=" + pServiceOrderId
        + "#!/bWater";
    }


    /**
     * pOrigUrl is a format string whose placeholder receives the login token. The result is
     * appended to the server URL, not to the base URL the other builders use.
     */
    static String getServiceOrderDetailUrl(String pOrigUrl) {
        return BaseModel.getServerUrl()
                + String.format(pOrigUrl, AppSetting.getInstance().getLoginToken());
    }

    public ShowServiceOrderDetailPresenter(Context pContext) {
        mContext = pContext;
    }


    /**
     * 根据服务类型，定向跳转到对应的服务详情页。
     */
    public void showServiceOrderDetail(ServiceType pServiceType, ServiceNewItem pServiceItem) {


        // A switch on a String throws NullPointerException if serviceCode is null.
        switch (pServiceType.serviceCode) {
            case "PKG_RECEIVE":{
                Intent intent = new Intent(mContext , PackageDetailWebViewActivity.class);
                intent.putExtra("PACKAGE_ID" , pServiceItem.serviceOrderId);
                intent.putExtra("REFRESH_ON_START", true);
                mContext.startActivity(intent);
                break;
            }
            case "WATER_DELIVER":{
                Intent intent = new Intent(mContext , WebViewActivity.class);
                intent.putExtra("HTML_URL", getWaterOrderDetailUrl(pServiceItem.serviceOrderId));
                intent.putExtra("REFRESH_ON_START", true);
                mContext.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(mContext , WebViewActivity.class);
                intent.putExtra("HTML_URL", getServiceOrderDetailUrl(pServiceItem.detailUrl));
                intent.putExtra("REFRESH_ON_START", true);
                mContext.startActivity(intent);
                break;
            }
           
        }
    }
    
}
