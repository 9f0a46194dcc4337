/*
 * Holds the status, message and optional profile_image that the subclass replies share.
 * isSuccess() is true only when status equals 1, so 0, 2 or a missing status all count as failure.
 */
package com.example.capermint_android.preboo.network.response_models;

public class BaseResponse {
    private String message;

    private int status;
    private String profile_image;

    public String getMessage() {
        return message;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public boolean isSuccess() {
        if (status == 1)
            return true;
        else
            return false;
    }
}
