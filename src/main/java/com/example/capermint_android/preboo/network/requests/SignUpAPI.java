/*
 * Posts a new student registration as form fields in Student[...] bracket notation, with two
 * indexed slots each for parent names and contact numbers, so the server receives each pair as an
 * array.
 */
package com.example.capermint_android.preboo.network.requests;

import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SignUpAPI {
    @FormUrlEncoded
    @POST("/auth/signup")
    void signUp(@Field("Student[school_id]") String school_id,
                @Field("Student[student_name]")String student_name,
                @Field("Student[parents_name][0]")String parents_name1,
                @Field("Student[parents_name][1]")String parents_name2,
                @Field("Student[contact_no][0]")String contact_no1,
                @Field("Student[contact_no][1]")String contact_no2,
                Callback<SimpleDataResponse> rsp);
}
