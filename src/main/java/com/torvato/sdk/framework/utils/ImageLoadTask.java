/*
 * Loads one image for ImageUtil off the main thread. It tries the file cache first, downloads when
 * that gives no bitmap, and writes fresh downloads to the cache. Any bitmap goes into the shared
 * memory cache, then the answer is posted to the main looper.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torvato.open.utils.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;

/** An image load of {@link ImageUtil}, on its own thread: file cache, else the URL; answers on the main thread. */
class ImageLoadTask implements Runnable {
    final ImageUtil owner;
    final String url;
    final ImageUtil.ImageCallback callback;

    ImageLoadTask(ImageUtil owner, String url, ImageUtil.ImageCallback callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        String error = null;
        try {
            // The file name comes from CommonUtil.Md5 of the URL, so a given URL maps to one file
            // inside owner.cacheDir.
            File file = new File(owner.cacheDir, CommonUtil.Md5(url));
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            if (bitmap == null) {
                byte[] data = CommonUtil.readUrl(url);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Only bytes that decoded to a bitmap are written, and only if the directory
                // exists or can be made. A failed write lands in the catch with the bitmap still
                // set, so the callback still gets onSuccess.
                if (bitmap != null && (owner.cacheDir.isDirectory() || owner.cacheDir.mkdirs())) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                }
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        if (bitmap != null) {
            ImageUtil.MEMORY.put(url, bitmap);
        }
        // The message only matters when there is no bitmap: the exception text if one was thrown,
        // else a decoded prefix plus the URL.
        String message = error == null ? StringDecoder.decode("") + url : error;
        new Handler(Looper.getMainLooper()).post(new ImageAnswerTask(callback, bitmap, message));
    }
}
