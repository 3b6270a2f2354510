/*
 * Shows a bitmap loaded for NoticeLoginDialog in the logo view given at construction; a failed
 * load leaves that view unchanged.
 */
package com.torvato.sdk.app.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

/**
 * Puts the channel logo loaded for {@link NoticeLoginDialog} into its logo view.
 */
class LogoLoadCallback implements ImageUtil.ImageCallback {
    final NoticeLoginDialog dialog;
    final ImageView logoView;

    LogoLoadCallback(NoticeLoginDialog dialog, ImageView logoView) {
        this.dialog = dialog;
        this.logoView = logoView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        logoView.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(String message) {
    }
}
