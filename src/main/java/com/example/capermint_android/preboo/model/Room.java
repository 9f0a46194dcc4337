/*
 * Holds one room's id and name as read from the server reply.
 */
package com.example.capermint_android.preboo.model;

/**
 * A class room from /teacher/allroom; field names copy the JSON keys.
 */
public class Room {
    private String room_id;
    private String room_name;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    @Override
    public String toString() {
        // Example: id "3" and name "Toddlers" give "3 Toddlers".
        return room_id + " " + room_name;
    }
}
