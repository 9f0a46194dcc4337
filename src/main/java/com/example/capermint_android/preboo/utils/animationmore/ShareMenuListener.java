/*
 * Callback contract for the share menu: five required item handlers, plus two default no-op hooks
 * that implementers override only when they need them.
 */
package com.example.capermint_android.preboo.utils.animationmore;

/**
 * Receives the share menu's item taps. Container touch and cancel are optional.
 */
public interface ShareMenuListener {
    void onPhotosClick();

    void onActivityClick();

    void onNotesClick();

    void onNapClick();

    void onKudosClick();

    default void onContainerTouch() {
    }

    default void onCancel() {
    }
}
