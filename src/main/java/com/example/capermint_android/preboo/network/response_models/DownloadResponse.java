/*
 * Carries the school document list as Download entries. A reply with no data key leaves getData()
 * returning an empty list.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.Download;

import java.util.ArrayList;

public class DownloadResponse extends BaseResponse {
    private ArrayList<Download> data = new ArrayList<>();

    public ArrayList<Download> getData() {
        return data;
    }
}
