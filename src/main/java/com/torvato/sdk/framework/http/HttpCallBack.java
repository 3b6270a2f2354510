package com.torvato.sdk.framework.http;

/**
 * The answer of one HTTP request: the body on success, the status (or -1) and a message on failure.
 */
public interface HttpCallBack {
    void onSuccess(String result);

    void onFail(int status, String message);
}
