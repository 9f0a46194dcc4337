/*
 * Holds two mutable static animation lengths: 300 for short, 500 for long.
 */
package com.example.capermint_android.preboo.utils;

/**
 * Defines default animation durations.
 */
public class AnimationDurations {
    public static int SHORT_DURATION = 300;
    public static int LONG_DURATION = 500;
}
