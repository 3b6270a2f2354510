package com.torvato.sdk.confuse.login;

import android.view.View;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.web.VerifyDialog;

/**
 * Opens the service agreement from the text beside its check box in {@link LoginView}.
 */
class AgreementClickListener implements View.OnClickListener {
    final LoginView view;

    AgreementClickListener(LoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        VerifyDialog.openUrl(view.getActivity(), ApiConfig.serverUrl);
    }
}
