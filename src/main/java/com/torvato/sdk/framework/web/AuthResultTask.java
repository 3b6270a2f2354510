package com.torvato.sdk.framework.web;

/** The identity check's result, on the main thread: the bridge answers onSuccess, then the dialog closes. */
class AuthResultTask implements Runnable {
    final SdkWebManager.AuthJsInterface bridge;
    final String json;

    AuthResultTask(SdkWebManager.AuthJsInterface bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        bridge.answer(true, json);
        bridge.dialog.dismiss();
    }
}
