/*
 * Makes a rounded-corner copy of a bitmap. A same-size ARGB_8888 target is painted with a round
 * rect whose paint uses the source as a clamped shader, so the pixels cut off at the corners stay
 * transparent.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {
    /** A copy of the bitmap with its corners rounded by the radius (px). */
    public static Bitmap createRoundConerImage(Bitmap source, float radius) {
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return target;
    }
}
