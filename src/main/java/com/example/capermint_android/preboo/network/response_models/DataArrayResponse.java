/*
 * Generic reply carrying status, message and a list of T, used for the school list. Unlike the
 * BaseResponse subclasses, data has no initializer and stays null when the key is absent.
 */
package com.example.capermint_android.preboo.network.response_models;

import java.util.ArrayList;

public class DataArrayResponse<T> {
    private String message;

    private int status;

    private ArrayList<T> data;


    public ArrayList<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Valid only when T is School: each element is cast to School, so any other element type
     * throws ClassCastException. Names keep the order of data.
     */
    public ArrayList<String> getSchoolNames() {
        ArrayList<String> names = new ArrayList<>();
        for (T school : data) {
            names.add(((School) school).getSchool_name());
        }
        return names;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        if (status == 1)
            return true;
        else
            return false;
    }
}
