/*
 * Holds one boolean, updateData, set by its only constructor and read through isUpdateData.
 */
package com.example.capermint_android.preboo.model.event;

public class UpdateCheckInData {
    private boolean updateData = false;

    public UpdateCheckInData(boolean updateData) {
        this.updateData = updateData;
    }

    public boolean isUpdateData() {
        return updateData;
    }
}
