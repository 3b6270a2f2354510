package com.torvato.sdk.demo.app;

import android.content.DialogInterface;

import com.torvato.open.utils.StringDecoder;

/** Button of the age check's notice dialog: closes it and refuses the check. */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;

    UpdateDialogClickListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.holder.callback.onFail(StringDecoder.decode(""));
    }
}
