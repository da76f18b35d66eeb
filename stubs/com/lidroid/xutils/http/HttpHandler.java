package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils), which no registry here serves:
 * a running request that can be cancelled; a cancelled one delivers nothing more.
 */
public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
