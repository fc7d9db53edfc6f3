/*
 * Glide transformation that paints the source bitmap through a clamped BitmapShader onto a pooled
 * ARGB_8888 bitmap of the same size, drawing only a rounded rectangle. equals, hashCode and the
 * disk cache key all derive from the two radii, so Glide treats instances with equal radii as the
 * same transformation and shares their cached output.
 */
package com.zalnotra.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of a picture by the given radii in pixels.
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    private final float rx;
    private final float ry;

    public RoundBitmapTransformation(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's size; outWidth and outHeight are not used, so this step
        // does no resizing.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rect starts at 0,0 with the source's size, so the shader maps each source pixel onto
        // the same spot and only the corners outside the radii stay unpainted.
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), rx, ry, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundBitmapTransformation && ((RoundBitmapTransformation) o).rx == rx
                && ((RoundBitmapTransformation) o).ry == ry;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    private String getKey() {
        // Key shared by hashCode and the disk cache, e.g. radii 8 and 8 give the class name
        // followed by 8.0x8.0.
        return "com.zalnotra.tools.RoundBitmapTransformation" + rx + "x" + ry;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide mixes these bytes into its cache key, so after a change to the key string, results
        // cached under the earlier key are no longer found.
        messageDigest.update(getKey().getBytes(Charset.forName("UTF-8")));
    }
}
