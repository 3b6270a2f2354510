package com.torvato.sdk.mobile.controller;

import java.util.HashMap;

/**
 * Runs the game's pay on the main thread: the debug confirm or the field check, then the platform's pay.
 */
class PayTask implements Runnable {
    final MsdkController owner;
    final HashMap<String, String> payInfo;

    PayTask(MsdkController controller, HashMap<String, String> payInfo) {
        this.owner = controller;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        owner.signAndPay(owner.context, payInfo);
    }
}
