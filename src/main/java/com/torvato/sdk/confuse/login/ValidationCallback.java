/*
 * Reports a request made for RegisterSubmitCallback. A failure shows the server message, and a
 * success returns the container to the password login page and then shows a toast.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.framework.http.HttpCallBack;

class ValidationCallback implements HttpCallBack {

    final RegisterSubmitCallback owner;

    ValidationCallback(RegisterSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String message) {
        owner.page.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        owner.page.container.showPasswordLoginPage();
        owner.page.showToast(IiCc.ee(""));
    }
}
