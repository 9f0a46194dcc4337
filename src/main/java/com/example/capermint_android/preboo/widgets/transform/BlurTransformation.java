/*
 * Blurs a mutable copy of Picasso's source bitmap with FileUtils.applyBlur, then recycles the
 * source, as Picasso expects when a new bitmap is returned.
 */
package com.example.capermint_android.preboo.widgets.transform;

import android.graphics.Bitmap;

import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: a blurred copy of the image (box blur, radius 20).
 */
public class BlurTransformation implements Transformation {
    private static final int RADIUS = 20;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = FileUtils.applyBlur(FileUtils.createMutableCopy(source), RADIUS);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses the key in its cache key. Because RADIUS is fixed, every instance shares
        // one key.
        return "blur(" + RADIUS + ")";
    }
}
