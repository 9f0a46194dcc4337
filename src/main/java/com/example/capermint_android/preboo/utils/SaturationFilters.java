package com.example.capermint_android.preboo.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds color filters that change the saturation
 */
public class SaturationFilters {


    /**
     * A saturation of 0 gives grayscale and 1 leaves colors unchanged.
     */
    public static ColorMatrixColorFilter saturationFilter(int saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return new ColorMatrixColorFilter(matrix);
    }
}
