package com.torvato.sdk.confuse.login;

import android.view.View;

/**
 * Shows the clear button of the account field of {@link RegisterPage} while the field has the focus.
 */
class RegisterInputFocusListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterInputFocusListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        page.clearAccountButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
