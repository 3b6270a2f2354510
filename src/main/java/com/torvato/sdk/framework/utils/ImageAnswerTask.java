package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;

/** The answer of an image load or download, on the main thread: onSuccess with the image, else onFail. */
class ImageAnswerTask implements Runnable {
    final ImageUtil.ImageCallback callback;
    final Bitmap result;
    final String message;

    ImageAnswerTask(ImageUtil.ImageCallback callback, Bitmap result, String message) {
        this.callback = callback;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFail(message);
        }
    }
}
