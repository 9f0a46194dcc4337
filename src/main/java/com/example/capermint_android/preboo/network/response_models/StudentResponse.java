/*
 * Carries Student entries for the teacher's student list. A reply with no data key leaves the list
 * empty.
 */
package com.example.capermint_android.preboo.network.response_models;

import com.example.capermint_android.preboo.model.Student;

import java.util.ArrayList;

public class StudentResponse extends BaseResponse {
    private ArrayList<Student> data = new ArrayList<>();

    public ArrayList<Student> getData() {
        return data;
    }
}
