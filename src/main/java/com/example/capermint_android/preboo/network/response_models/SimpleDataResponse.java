/*
 * Server reply whose payload is a single Data object next to the shared status fields.
 */
package com.example.capermint_android.preboo.network.response_models;

/**
 * Login and sign-up reply: the status envelope plus one "data" object.
 */
public class SimpleDataResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }
}
