/*
 * Binds one asynchronous image load to the ImageView it was made for, so several loads for the
 * same dialog never mix up their targets.
 */
package com.torvato.sdk.s.app.exit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

/** An item image of ExitDialogForSecond: shows it in its ImageView once loaded. */
class SecondImageLoadCallback implements ImageUtil.ImageCallback {
    final ExitDialogForSecond dialog;
    final ImageView imageView;

    SecondImageLoadCallback(ExitDialogForSecond dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * On failure the ImageView keeps whatever it showed before.
     */
    @Override
    public void onFail(String message) {
    }
}
