/*
 * Runs after a role-change-name step. On success it passes the stored role data map to the
 * controller platform's roleChangeName. A failure is ignored, so the platform is not told.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

/**
 * The Class RoleChangeNameCallback.
 *
 */
class RoleChangeNameCallback implements MsdkCallback {

    /**
     * The constructor keeps the caller's map object itself, not a copy.
     */
    final HashMap roleData;

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     * @param data the role data
     */
    RoleChangeNameCallback(MsdkController controller, HashMap data)
    {

        owner = controller;
        roleData = data;
    }

    @Override
    public void onSuccess(Bundle result)
    {

        owner.platform.roleChangeName(roleData);
    }

    @Override
    public void onFail(String result)
    {

    }
}
