package com.torvato.sdk.confuse.login;

import android.view.View;

/**
 * Shows the clear button of the phone field of {@link LoginView} while the field has the focus.
 */
class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginView loginView;

    PhoneFocusListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        loginView.clearPhoneButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
