package com.torvato.sdk.framework.web;

/** A refresh of {@link SdkWebDialog}, posted to its web view: reloads the page on the main thread. */
class ReloadTask implements Runnable {
    final SdkWebDialog dialog;

    ReloadTask(SdkWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.webView.reload();
    }
}
