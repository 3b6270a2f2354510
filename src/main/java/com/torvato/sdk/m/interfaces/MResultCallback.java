package com.torvato.sdk.m.interfaces;

/**
 * A result without data of the IFoxMsdk layer.
 */
public interface MResultCallback {
    void onSuccess();

    void onFail(String result);
}
