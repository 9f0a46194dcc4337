/*
 * Carries Message entries for both the parent and teacher message calls. A reply with no data key
 * leaves the list empty.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.Message;

import java.util.ArrayList;

public class MessageResponse extends BaseResponse {
    private ArrayList<Message> data = new ArrayList<>();

    public ArrayList<Message> getData() {
        return data;
    }
}
