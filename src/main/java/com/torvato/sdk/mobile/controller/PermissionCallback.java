package com.torvato.sdk.mobile.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * The answer of the permission request: granted or not, the init goes on.
 */
class PermissionCallback implements ResultCallback {
    final MsdkController owner;

    PermissionCallback(MsdkController controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        owner.startInit(owner.msdkBean.isShowSplash(), false);
    }

    @Override
    public void onFail(String msg) {
        owner.logDebug(msg);
        owner.startInit(owner.msdkBean.isShowSplash(), false);
    }
}
