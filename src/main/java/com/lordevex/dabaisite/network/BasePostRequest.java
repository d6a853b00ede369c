/*
 * Each model wraps its form and listeners in this request and queues it. Volley then calls
 * getParams to build the body, parseNetworkResponse on its worker thread to decode the reply, and
 * deliverResponse to hand the text to the listener. The login token passes both ways through
 * AppSetting: it is read into each outgoing form when set, and it is replaced by any token header
 * a response carries.
 */
package com.lordevex.dabaisite.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs its parameters form-encoded, with the session token as "login", and delivers the body as
 * a String. A "token" header in a response (sent at login) becomes the session token.
 */
public class BasePostRequest extends Request<String> {

    public static final String PARAM_LOGIN_TOKEN = "login";
    public static final String HEADER_TOKEN = "token";

    private final Response.Listener<String> mListener;
    private final Map<String, String> mParams;

    public BasePostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        // The map is copied, so adding the login token never changes the caller's map, and a null
        // map becomes an empty form.
        mParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        String lToken = AppSetting.getInstance().getLoginToken();
        if (!StringUtils.isBlank(lToken)) {
            // The token is read when the body is built, not at construction, so a request queued
            // before the token changed still sends the newest one.
            mParams.put(PARAM_LOGIN_TOKEN, lToken);
        }
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String lToken = response.headers == null ? null : response.headers.get(HEADER_TOKEN);
        if (!StringUtils.isBlank(lToken)) {
            AppSetting.getInstance().setLoginToken(lToken);
        }
        String lBody;
        try {
            // Decodes with the charset named in Content-Type, or UTF-8 when none is given. An
            // unknown charset falls back to the platform default.
            lBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            lBody = new String(response.data);
        }
        return Response.success(lBody, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
