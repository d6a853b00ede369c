/*
 * Requests a scan-to-pay code URL for the order id supplied by an IScanPayGenerateView and hands
 * the resulting string, or an error, back to that view. The request carries the order id, a pay
 * code that defaults to the WeChat native code, and a fixed source type of "app".
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.iview.IScanPayGenerateView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;
import com.lordevex.dabaisite.util.StringUtils;

import java.util.HashMap;

public class ScanPayGeneratorPresenter extends BaseModelPresenter {

    public static final String PAY_CODE_ALI = "TODO";
    /**
     * Used as the pay code whenever the caller passes none or a blank one.
     */
    public static final String PAY_CODE_WEIXIN = "WEIXIN_NATIVE_PAY";

    /**
     * 获取扫码支付的url
     */
    private static final String URL_GET_SCAN_PAY_URL =
            getBaseUrl() + "/app/pay/pkgPayment";

    IScanPayGenerateView mView;

    public ScanPayGeneratorPresenter(IScanPayGenerateView pView) {
        mView = pView;
    }

    /**
     * Same as passing null, which selects PAY_CODE_WEIXIN.
     */
    public void generateScanPayUrl() {
        generateScanPayUrl(null);
    }

    public void generateScanPayUrl(String pPayCode) {

        final String lOrderId = mView.getOrderId();

        // With a blank order id nothing is sent, and the view gets no callback at all, neither
        // success nor error.
        if (StringUtils.isBlank(lOrderId)) {
            return;
        }

        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("orderId", lOrderId);

        lParams.put("payCode", StringUtils.isBlank(pPayCode) ? PAY_CODE_WEIXIN : pPayCode);
        lParams.put("sourceType", "app");

        BasePostRequest request = new BasePostRequest(URL_GET_SCAN_PAY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mView.onScanPayGenerateError(getError());

                        } else {

                            // A successful response without a codeUrl field yields an empty
                            // string, which is still delivered as a success.
                            String qrstr = JsonUtil.getString(response, "codeUrl", "");

                            mView.onScanPayGenerate(qrstr);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures are reported with the generic network error; the
                        // VolleyError itself is not passed on here.
                        mView.onScanPayGenerateError(DabaiError.getNetworkError());
                    }
                }, lParams);

        VolleyUtil.syncRequest(request);

    }
}
