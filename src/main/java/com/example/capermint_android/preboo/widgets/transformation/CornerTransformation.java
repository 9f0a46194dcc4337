/*
 * Draws the source through a BitmapShader into a same-size transparent ARGB_8888 bitmap as a
 * rounded rectangle inset by margin. The source is then recycled, and key identifies the settings
 * for Picasso's cache.
 */
package com.example.capermint_android.preboo.widgets.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the image's corners with the given radius, inset by margin on
 * every side (the margin stays transparent).
 */
public class CornerTransformation implements Transformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public CornerTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The new bitmap starts fully transparent, so the margin around the rectangle stays
        // transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100x80 source with margin 5, the rectangle runs from (5,5) to (95,75).
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // cornerType has no effect on drawing and appears only here, in the cache key.
        return "corner(" + radius + "," + margin + "," + cornerType + ")";
    }
}
