/*
 * Carries NotificationData entries for the student and teacher notification calls. A reply with no
 * data key leaves getData() returning an empty list.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.NotificationData;

import java.util.ArrayList;

public class NotificationResponse extends BaseResponse {
    private ArrayList<NotificationData> data = new ArrayList<>();

    public ArrayList<NotificationData> getData() {
        return data;
    }
}
