package com.torvato.sdk.framework.web;

import android.view.View;
import android.widget.ProgressBar;

/** The page's loading progress on the thin bar of {@link SdkWebDialog}, hidden once the page is loaded. */
class ProgressCallback implements SdkWebCallback {
    final ProgressBar progress;

    ProgressCallback(ProgressBar progress) {
        this.progress = progress;
    }

    @Override
    public void onProgressChanged(int value) {
        progress.setProgress(value);
        progress.setVisibility(value >= 100 ? View.GONE : View.VISIBLE);
    }
}
