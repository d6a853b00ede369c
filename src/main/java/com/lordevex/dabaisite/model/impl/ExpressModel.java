/*
 * Fetches the express list over a form POST built with BasePostRequest and the BaseModel helpers.
 * A success response is parsed into a List of Express and handed to the listener. A response
 * flagged by hasError, or a Volley transport failure, goes to the error callback instead. Results
 * arrive only through the listener; getExpressList returns nothing.
 */
package com.lordevex.dabaisite.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Express;
import com.lordevex.dabaisite.model.IExpressModel;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.util.JsonUtil;

import java.util.List;

public class ExpressModel extends BaseModel implements IExpressModel {

    /**
     * getBaseUrl() is read once, when the class is initialized, so a base URL that changes later
     * is not picked up; the endpoint is that base followed by the fixed path.
     */
    private static final String URL_GET_EXPRESS_LIST = getBaseUrl() + "/expressBusinessController/findAllExpress";

    OnGetExpressListener mListener;

    /**
     * Every callback path dereferences mListener without a check, so the constructor needs a
     * non-null listener.
     */
    public ExpressModel(OnGetExpressListener pListener){
        mListener = pListener;
    }

    @Override
    public void getExpressList() {
        // The final null argument means this request carries no parameter map, unlike the empty
        // map MainPageModel passes.
        BasePostRequest request = new BasePostRequest(
                URL_GET_EXPRESS_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getError() is read only in the branch where hasError has flagged this
                        // response.
                        if(hasError(response))
                            mListener.onGetExpressListError(getError());
                        else{
                            List<Express> expresses = JsonUtil.parseJson2List(response,Express.class);
                            mListener.onGetExpressList(expresses);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures are reduced to the generic network error; the
                        // VolleyError details are dropped here.
                        mListener.onGetExpressListError(DabaiError.getNetworkError());
                    }
                },
                null
        );

        syncRequest(request);
    }
}
