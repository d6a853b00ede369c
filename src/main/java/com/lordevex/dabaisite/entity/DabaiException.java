/*
 * Checked exception for the app's own failures, offering the four standard Exception constructors;
 * DabaiError can hold one.
 */
package com.lordevex.dabaisite.entity;

/**
 * 异常实体类
 */
public class DabaiException extends Exception {
    public DabaiException() {
    }

    public DabaiException(String detailMessage) {
        super(detailMessage);
    }

    public DabaiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DabaiException(Throwable throwable) {
        super(throwable);
    }
}
