package com.example.capermint_android.preboo.utils.camera;

/**
 * Interface that listens for events in the camera selector
 */
public interface CameraSelectorListener {
    void onCameraClick();

    void onGalleryClick();

    /**
     * Fires for any touch that reaches the container, not only a tap.
     */
    void onContainerTouch();
}
