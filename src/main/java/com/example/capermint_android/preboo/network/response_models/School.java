/*
 * Gson holder for one school entry, its id and display name; DataArrayResponse.getSchoolNames()
 * collects the names.
 */
package com.example.capermint_android.preboo.network.response_models;

public class School {
    private String school_id;

    private String school_name;

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }
}
