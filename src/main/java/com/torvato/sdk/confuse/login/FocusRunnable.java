package com.torvato.sdk.confuse.login;

/**
 * Puts the focus on the account field of {@link LoginView}, cursor after its text.
 */
class FocusRunnable implements Runnable {
    final LoginView view;

    FocusRunnable(LoginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.accountField.requestFocus();
        view.accountField.setSelection(view.accountField.getText().length());
    }
}
