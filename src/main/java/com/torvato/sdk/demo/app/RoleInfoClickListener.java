/*
 * Fills a RoleInfo with fixed decoded demo values and hands it to SdkManager.saveRoleInfo, which
 * copies each field into GameInfo rather than calling submitRoleInfo.
 */
package com.torvato.sdk.demo.app;

import android.view.View;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.role.RoleInfo;

class RoleInfoClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    RoleInfoClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every field, including level, VIP and balance, is a String, so numeric values stay as
        // text all the way into GameInfo.
        String roleId = StringDecoder.decode("");
        String roleName = StringDecoder.decode("");
        String roleLevel = StringDecoder.decode("");
        String roleServerId = StringDecoder.decode("");
        String roleServerName = StringDecoder.decode("");
        String roleVip = StringDecoder.decode("");
        String balance = StringDecoder.decode("");
        String partyName = StringDecoder.decode("");
        String extra = StringDecoder.decode("");
        RoleInfo info = new RoleInfo();
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setServerId(roleServerId);
        info.setServerName(roleServerName);
        info.setVip(roleVip);
        info.setBalance(balance);
        info.setPartyName(partyName);
        info.setExtra(extra);
        // saveRoleInfo uses the context stored by sdk.init, so this click only works after
        // onCreate has initialised the SDK.
        activity.sdk.saveRoleInfo(info);
    }
}
