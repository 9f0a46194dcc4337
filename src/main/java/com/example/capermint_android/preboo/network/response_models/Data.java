/*
 * Plain Gson holder for an account's auth key, unique id, names, division, room and profile image,
 * each readable through a getter.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    private String auth_key;

    private String division;

    private String profile_image;

    @Expose
    @SerializedName( value = "class" )
    private String room_name;

    private String student_name;

    private String teacher_name;

    private String unique_id;

    public String getAuth_key() {
        return auth_key;
    }

    public String getDivision() {
        return division;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getUnique_id() {
        return unique_id;
    }
}
