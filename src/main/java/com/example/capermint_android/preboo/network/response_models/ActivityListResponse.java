/*
 * Wraps a list of Activity entries with BaseResponse's status. Because data starts empty, a reply
 * with no data key yields an empty list.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.Activity;

import java.util.ArrayList;

public class ActivityListResponse extends BaseResponse {
    private ArrayList<Activity> data = new ArrayList<>();

    public ArrayList<Activity> getData() {
        return data;
    }
}
