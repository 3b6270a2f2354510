package com.torvato.sdk.framework.web;

/**
 * What a web page tells its screen while loading: the progress in percent.
 */
public interface SdkWebCallback {
    void onProgressChanged(int progress);
}
