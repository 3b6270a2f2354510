package com.torvato.sdk.confuse.login;

/**
 * Answer of the phone registration of {@link LoginView}: a code-200 answer goes with the password to the view's
 * {@link LoginHandler} (msg.what 1).
 */
class RegisterAccountCallback extends PasswordLoginCallback {
    RegisterAccountCallback(LoginView view, String password) {
        super(view, password, 1);
    }
}
