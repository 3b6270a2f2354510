package com.torvato.sdk.framework.interfaces;

/**
 * The result of a dialog: success or failure, each with a text.
 */
public interface DialogCallback {
    void onSuccess(String result);

    void onFail(String message);
}
