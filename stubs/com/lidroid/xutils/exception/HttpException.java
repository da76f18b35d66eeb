package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils), which no registry here serves:
 * a failed HTTP exchange with its status code (0 when no reply came).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, Throwable throwable) {
        super(throwable);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
