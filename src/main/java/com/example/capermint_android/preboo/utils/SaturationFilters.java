package com.example.capermint_android.preboo.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds color filters that change the saturation
 */
public class SaturationFilters {


    /**
     * The int is the saturation: 0 gives grayscale and 1 leaves colors unchanged.
     */
    public static ColorMatrixColorFilter saturationFilter(int icon) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(icon);
        return new ColorMatrixColorFilter(matrix);
    }
}
