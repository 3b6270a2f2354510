package com.torvato.sdk.mobile.controller;

import android.os.Handler;
import android.os.Message;

/**
 * The heartbeat thread's handler: message 0 sends one heartbeat and schedules the next.
 */
class HeartbeatHandlerCallback implements Handler.Callback {
    final HeartbeatManager owner;

    HeartbeatHandlerCallback(HeartbeatManager manager) {
        this.owner = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        owner.sendHeartbeat();
        owner.handler.sendEmptyMessageDelayed(0, owner.intervalMs);
        return true;
    }
}
