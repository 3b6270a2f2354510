package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

/**
 * The result of a platform call of the IFoxMsdk layer.
 */
public interface MsdkCallback {
    void onSuccess(Bundle result);

    void onFail(String result);
}
