package com.torvato.sdk.framework.view.common;

import com.torvato.open.utils.StringDecoder;

/** One second of {@link CountDownHelper}: shows the seconds left and posts itself again, or ends the countdown. */
class TickTask implements Runnable {
    final CountDownHelper helper;

    TickTask(CountDownHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.activity.isFinishing()) {
            return;
        }
        if (helper.remaining <= 0) {
            helper.reset();
            return;
        }
        helper.view.setText(helper.remaining + StringDecoder.decode(""));
        helper.remaining--;
        helper.handler.postDelayed(this, 1000);
    }
}
