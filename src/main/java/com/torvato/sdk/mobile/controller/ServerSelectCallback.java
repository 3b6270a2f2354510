package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

/**
 * The debug confirm of a server select: confirmed, the platform gets the server info.
 */
class ServerSelectCallback implements MsdkCallback {
    final MsdkController owner;
    final HashMap serverData;

    ServerSelectCallback(MsdkController controller, HashMap data) {
        this.owner = controller;
        this.serverData = data;
    }

    @Override
    public void onSuccess(Bundle result) {
        owner.platform.serverSelect(serverData);
    }

    @Override
    public void onFail(String result) {
    }
}
