package com.torvato.sdk.framework.interfaces;

/**
 * A result without data: success, or failure with a message.
 */
public interface ResultCallback {
    void onSuccess();

    void onFail(String msg);
}
