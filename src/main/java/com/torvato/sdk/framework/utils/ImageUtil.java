package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads an image from a URL through a memory cache and a file cache in the app's cache dir; answers on the main thread.
 */
public class ImageUtil {
    /** The answer of an image load. */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFail(String message);
    }

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final File cacheDir;

    public ImageUtil(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "sdk_images");
    }

    public void loadImage(final String url, final ImageCallback callback) {
        Bitmap cached = MEMORY.get(url);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    File file = new File(cacheDir, CommonUtil.Md5(url));
                    if (file.exists()) {
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                    }
                    if (bitmap == null) {
                        byte[] data = CommonUtil.readUrl(url);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
                            FileOutputStream out = new FileOutputStream(file);
                            out.write(data);
                            out.close();
                        }
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                if (bitmap != null) {
                    MEMORY.put(url, bitmap);
                }
                final Bitmap result = bitmap;
                final String message = error == null ? "not an image: " + url : error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(message);
                        }
                    }
                });
            }
        }).start();
    }
}
