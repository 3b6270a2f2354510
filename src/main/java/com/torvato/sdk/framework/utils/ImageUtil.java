package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * Loads an image from a URL through a memory cache and a file cache in the app's cache dir; answers on the main thread.
 */
public class ImageUtil {
    /** The answer of an image load. */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFail(String message);
    }

    static final LruCache<String, Bitmap> MEMORY = new BitmapCache(8 * 1024 * 1024);

    final File cacheDir;

    public ImageUtil(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "sdk_images");
    }

    public void loadImage(final String url, final ImageCallback callback) {
        Bitmap cached = MEMORY.get(url);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        new Thread(new ImageLoadTask(this, url, callback)).start();
    }
}
