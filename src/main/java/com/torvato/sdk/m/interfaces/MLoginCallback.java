package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

/**
 * The answer of the game layer's login check: the user, a failure, or the server asking for a new login.
 */
public interface MLoginCallback {
    void onSuccess(Bundle result);

    void onFail(String result);

    void onSwitch();
}
