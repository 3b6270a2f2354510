package com.torvato.sdk.demo.app;

import com.torvato.sdk.framework.http.HttpCallBack;

/** Accepted user-info answer of the age check: its number goes to UpdateCheckCallback. */
class UpdateHolder implements HttpCallBack {
    final AdultCheckCallback holder;

    UpdateHolder(AdultCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String response) {
        holder.manager.responseHandler.returnIntResult(response, new UpdateCheckCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        holder.callback.onFail(msg);
    }
}
