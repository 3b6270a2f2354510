package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * The heartbeat's stop tips: the game ends when the answer says so, else the heartbeat goes on.
 */
class TipsCallback implements ResultCallback {
    final HeartbeatResponseCallback parent;
    final boolean isFinish;

    TipsCallback(HeartbeatResponseCallback responseCallback, boolean isFinish) {
        this.parent = responseCallback;
        this.isFinish = isFinish;
    }

    @Override
    public void onSuccess() {
        if (isFinish) {
            parent.owner.activity.finish();
            System.exit(0);
        } else {
            parent.owner.start(parent.owner.activity);
        }
    }

    @Override
    public void onFail(String msg) {
        parent.owner.start(parent.owner.activity);
    }
}
