/*
 * Wraps a single type string supplied at construction and exposed only through getType.
 */
package com.example.capermint_android.preboo.model.event;

public class NotificationUpdateData {
    private String type;

    public NotificationUpdateData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
