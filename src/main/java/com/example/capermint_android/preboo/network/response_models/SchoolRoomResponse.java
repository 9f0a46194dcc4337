/*
 * Carries Room entries for the teacher room lookup. A reply with no data key leaves the list
 * empty.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.Room;

import java.util.ArrayList;

public class SchoolRoomResponse extends BaseResponse {
    private ArrayList<Room> data = new ArrayList<>();

    public ArrayList<Room> getData() {
        return data;
    }
}
