package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

/**
 * The result of an account SDK call (login, pay, switch, logout, exit).
 */
public interface SdkResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);

    void onCancel(String msg);
}
