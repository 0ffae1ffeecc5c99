/*
 * Passes the end of a background file task back to the code that started it.
 */
package com.calroro.metrow10launcher.callback;

/**
 * Result of a file task: onSuccess when it completed, onFailure with the cause otherwise.
 */
public interface Callback<T> {
    T onSuccess();

    void onFailure(Throwable e);
}
