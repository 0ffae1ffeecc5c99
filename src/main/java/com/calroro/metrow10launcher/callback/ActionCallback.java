/*
 * Lets a prompt tell its caller that the user dismissed it.
 */
package com.calroro.metrow10launcher.callback;

/**
 * Told when the user backs out of a prompt.
 */
public interface ActionCallback {
    void onCancel();
}
