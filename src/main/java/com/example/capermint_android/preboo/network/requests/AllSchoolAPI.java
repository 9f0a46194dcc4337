/*
 * Declares one Retrofit call: an empty POST to /auth/allschool whose JSON reply is parsed into
 * DataArrayResponse<School> and passed to the callback.
 */
package com.example.capermint_android.preboo.network.requests;

import com.example.capermint_android.preboo.network.response_models.DataArrayResponse;
import com.example.capermint_android.preboo.network.response_models.School;

import retrofit.Callback;
import retrofit.http.POST;

public interface AllSchoolAPI {
    @POST( "/auth/allschool" )
    void getAllSchools(Callback<DataArrayResponse<School>> cb);
}
