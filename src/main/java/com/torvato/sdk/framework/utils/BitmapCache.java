package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** ImageUtil's memory cache of loaded images, sized by their bytes. */
class BitmapCache extends LruCache<String, Bitmap> {

    BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
