package com.torvato.sdk.confuse.login;

import android.view.View;

/**
 * Shows the clear button of the account field of {@link LoginView} while the field has the focus.
 */
class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginView loginView;

    AccountFocusListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        loginView.clearAccountButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
