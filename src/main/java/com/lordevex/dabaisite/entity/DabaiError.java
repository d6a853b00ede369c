/*
 * Carries a failure from a request: optional request text, a code, a message and an exception.
 * Factories turn Volley failures into either the coded network error or a message-only error, and
 * isNetworkError tells the two apart by code.
 */
package com.lordevex.dabaisite.entity;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.util.StringUtils;

/**
 * 异常DO
 */
public class DabaiError {

    /**
     * Set by the getNetworkError factories and tested by isNetworkError.
     */
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR"; // 网络错误

    public String request;
    public String code;
    public String message;
    public DabaiException exception;

    public DabaiError() {

    }

    public DabaiError(String pMessage) {
        this.message = pMessage;
    }

    public DabaiError(String pCode, String pMessage) {
        this.code = pCode;
        this.message = pMessage;
    }

    public static DabaiError getNetworkError() {
        return new DabaiError(ERROR_CODE_NETWORK_ERROR, "网络错误");
    }

    public static DabaiError getNetworkError(VolleyError pException) {
        // Null, blank-message and NetworkError failures all collapse to the coded network error;
        // any other VolleyError keeps its message but gets no code, so isNetworkError returns
        // false for it.
        if (pException == null || StringUtils.isBlank(pException.getMessage()) || pException instanceof NetworkError) {
            return DabaiError.getNetworkError();
        }
        return new DabaiError(pException.getMessage());
    }

    public boolean isNetworkError() {
        // Comparing from the constant side makes a null code simply false rather than an
        // exception.
        return ERROR_CODE_NETWORK_ERROR.equals(code);
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DabaiException getException() {
        return exception;
    }

    public void setException(DabaiException exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "WuyeError{" +
                "request='" + request + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", exception=" + exception +
                '}';
    }
}
