/*
 * Picks which exit dialog to show, on the main thread where MainSdk.userExit posts it. It reads
 * the saved session id and asks LoginResponseHandler for exit items for that id. ExitDialog
 * appears when there are no items but an exit image URL is configured; ExitDialogForSecond appears
 * when items exist. Both dialogs get listeners built from this runnable and a cancel message read
 * from string resources.
 */
package com.torvato.sdk.confuse.impl;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.model.ServerChannel;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.s.app.exit.ExitDialog;
import com.torvato.sdk.s.app.exit.ExitDialogForSecond;

import java.util.List;

class ExitRunnable implements Runnable {
    final SdkResultCallback callback;
    final Context context;
    final MainSdk sdk;

    ExitRunnable(MainSdk mainSdk, Context context, SdkResultCallback sdkResultCallback) {
        this.sdk = mainSdk;
        this.context = context;
        this.callback = sdkResultCallback;
    }

    @Override
    public void run() {
        String cancelMessage = CommonUtil.getStringByName(StringDecoder.decode(""), this.context);
        String sessionId = SdkPreferences.getSessionId(this.context);
        List<ServerChannel> exitItems = this.sdk.responseHandler.parseExitItems(sessionId);
        // With no session id, or with neither items nor an image URL, no dialog appears and the
        // callback is not called here.
        if (sessionId != null) {
            if (exitItems == null && ApiConfig.exitImageUrl != null) {
                ExitDialog exitDialog = new ExitDialog(this.context, new ExitListener(this, cancelMessage));
                exitDialog.setCancelable(true);
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.show();
            } else if (exitItems != null) {
                ExitDialogForSecond exitDialogForSecond = new ExitDialogForSecond(this.context, exitItems, new SecondExitListener(this, cancelMessage));
                exitDialogForSecond.setCancelable(true);
                exitDialogForSecond.setCanceledOnTouchOutside(true);
                exitDialogForSecond.show();
            }
        }
    }
}
