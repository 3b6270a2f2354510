package com.torvato.sdk.confuse.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

/** An image loaded by {@link BasePage#loadImage}: shown on its view; a failed load leaves the view as it is. */
class ImageViewCallback implements ImageUtil.ImageCallback {
    final ImageView imageView;

    ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(String message) {
    }
}
