package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

/**
 * A result with data: success with a Bundle, or failure with a message.
 */
public interface BundleResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
