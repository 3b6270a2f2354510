package com.torvato.sdk.confuse.login;

import android.view.View;

/**
 * Shows the clear button of the account field of {@link AccountPage} while the field has the focus.
 */
class LoginInputFocusListener implements View.OnFocusChangeListener {
    final AccountPage page;

    LoginInputFocusListener(AccountPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        page.clearAccountButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
