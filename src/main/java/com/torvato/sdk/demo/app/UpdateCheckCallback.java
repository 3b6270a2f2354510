/*
 * Handles a Bundle result: a failure is forwarded to the callback held by the owner's holder,
 * while a success may show a blocking dialog built on the manager's context.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;

class UpdateCheckCallback implements BundleResultCallback {
    final UpdateHolder owner;

    UpdateCheckCallback(UpdateHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String result) {
        this.owner.holder.callback.onFail(result);
    }

    @Override
    public void onSuccess(Bundle data) {
        // Only show the dialog when the returned value is above the locally stored one
        if (data.getInt(StringDecoder.decode("")) > com.torvato.sdk.confuse.settings.SdkPreferences.getFloatPosition(this.owner.holder.manager.context)) {
            CommonDialog dialog = new CommonDialog(this.owner.holder.manager.context);
            dialog.setTitle(StringDecoder.decode(""));
            dialog.setMessage(StringDecoder.decode(""));
            dialog.setButton(StringDecoder.decode(""), new UpdateDialogClickListener(this));
            // With both flags off, neither the back key nor an outside tap closes the dialog,
            // leaving its single button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
