/*
 * Wraps a single StudentDetail object. With no initializer, getData() returns null when the reply
 * lacks data.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.StudentDetail;

public class StudentDetailResponse extends BaseResponse {
    private StudentDetail data;

    public StudentDetail getData() {
        return data;
    }
}
