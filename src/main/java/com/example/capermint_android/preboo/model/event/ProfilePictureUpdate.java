/*
 * Holds one boolean, updateHeader, set by its only constructor and read through isUpdateHeader.
 */
package com.example.capermint_android.preboo.model.event;

public class ProfilePictureUpdate {
    private boolean updateHeader = false;

    public ProfilePictureUpdate(boolean updateHeader) {
        this.updateHeader = updateHeader;
    }

    public boolean isUpdateHeader() {
        return updateHeader;
    }
}
