package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's DbException (com.lidroid.xutils), which no registry here serves:
 * a failed DbUtils operation.
 */
public class DbException extends Exception {

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
