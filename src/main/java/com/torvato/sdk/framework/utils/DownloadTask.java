/*
 * Downloads one image off the main thread by reading the URL's bytes and decoding them to a
 * bitmap, then posts an ImageAnswerTask to the main looper so the callback runs there with the
 * bitmap or an error message.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torvato.open.utils.StringDecoder;

/** An image download of {@link CommonUtil#downLoadBitmap}, on its own thread; the answer goes to the main thread. */
class DownloadTask implements Runnable {
    final String url;
    final ImageUtil.ImageCallback callback;

    DownloadTask(String url, ImageUtil.ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // This default message, a decoded prefix plus the URL, reaches onFail when the bytes
        // decode to no bitmap without throwing.
        String error = StringDecoder.decode("") + url;
        try {
            byte[] data = CommonUtil.readUrl(url);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new ImageAnswerTask(callback, bitmap, error));
    }
}
