/*
 * Server reply carrying a notification count on top of the shared status fields.
 */
package com.example.capermint_android.preboo.network.response_models;

/**
 * Badge count reply: the status envelope plus "count".
 */
public class NotificationCount extends BaseResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
