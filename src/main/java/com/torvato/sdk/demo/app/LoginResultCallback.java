package com.torvato.sdk.demo.app;

/** Runs SdkManager.userLogin for the login button, the result shown by UserInfoCallback. */
class LoginResultCallback implements Runnable {
    final LoginClickListener listener;

    LoginResultCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.sdk.userLogin(listener.activity, new UserInfoCallback(this));
    }
}
