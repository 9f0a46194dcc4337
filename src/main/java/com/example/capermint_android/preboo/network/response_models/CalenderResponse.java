/*
 * Carries CalenderEvent entries for both calendar events and event categories. A reply with no
 * data key leaves getData() returning an empty list.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.CalenderEvent;

import java.util.ArrayList;

public class CalenderResponse extends BaseResponse{
    private ArrayList<CalenderEvent> data=new ArrayList<>();

    public ArrayList<CalenderEvent> getData() {
        return data;
    }
}
