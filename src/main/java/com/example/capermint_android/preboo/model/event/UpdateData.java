/*
 * Holds one boolean set by its only constructor and read back through isUpdateData.
 */
package com.example.capermint_android.preboo.model.event;

public class UpdateData {
    private boolean isUpdateData = false;

    public UpdateData(boolean isUpdateData) {
        this.isUpdateData = isUpdateData;
    }

    public boolean isUpdateData() {
        return isUpdateData;
    }
}
