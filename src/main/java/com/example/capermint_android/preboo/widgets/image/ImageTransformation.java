/*
 * Rounded-corner transformation with every corner rounded; all the drawing is done by
 * CornerTransformation.
 */
package com.example.capermint_android.preboo.widgets.image;

import com.example.capermint_android.preboo.widgets.transformation.CornerTransformation;

/**
 * Picasso transformation used for the photo preview: corners rounded with radius, inset by margin.
 */
public class ImageTransformation extends CornerTransformation {

    public ImageTransformation(int radius, int margin) {
        super(radius, margin, CornerType.ALL);
    }
}
