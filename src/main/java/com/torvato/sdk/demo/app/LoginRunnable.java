package com.torvato.sdk.demo.app;

/** Runs SdkManager.userLogin for the login button, the result shown by UserInfoCallback. */
class LoginRunnable implements Runnable {
    final LoginClickListener listener;

    LoginRunnable(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.sdk.userLogin(listener.activity, new UserInfoCallback(this));
    }
}
