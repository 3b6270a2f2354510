/*
 * Runs after a role-creation step. On success the same role data map goes to the platform's
 * roleCreate and then to logCore. A failure does nothing.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

/**
 * The Class RoleCreateCallback.
 *
 */
class RoleCreateCallback implements MsdkCallback {

    final HashMap roleData;

    final MsdkController owner;

    /**
     * Ctor.
     *
     * @param controller the controller
     * @param data the role data
     */
    RoleCreateCallback(MsdkController controller, HashMap data)
    {

        owner = controller;
        roleData = data;
    }

    @Override
    public void onSuccess(Bundle result)
    {

        // The platform is called first, so if it throws, the log call is skipped.
        owner.platform.roleCreate(roleData);
        owner.logCore.LogRoleCreate(roleData);
    }

    @Override
    public void onFail(String result)
    {

    }
}
