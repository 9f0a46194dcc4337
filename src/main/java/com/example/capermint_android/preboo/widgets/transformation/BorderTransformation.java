/*
 * Centre-crops the source to a square, draws it as a circle through a BitmapShader, and, if
 * setBorder gave a positive width, strokes a ring inside the circle's edge. The border settings
 * are part of key, so changing them produces a separate cache entry.
 */
package com.example.capermint_android.preboo.widgets.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the image to a centred circle and, after setBorder, rings it with
 * a border of the given colour and width (no border until then).
 */
public class BorderTransformation implements Transformation {
    private int borderColor;
    private int borderWidth;

    public void setBorder(int color, int widthPx) {
        this.borderColor = color;
        this.borderWidth = widthPx;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 300x200 source, size is 200 and the crop starts at x = 50, y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        // createBitmap can return the source itself when the crop covers all of it, so the crop is
        // recycled only when it is a separate bitmap.
        if (squared != source) {
            squared.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "border(" + borderColor + "," + borderWidth + ")";
    }
}
