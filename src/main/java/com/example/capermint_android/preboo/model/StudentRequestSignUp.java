package com.example.capermint_android.preboo.model;

import java.util.Arrays;

/**
 * Sign-up form holder. Both arrays have two slots because signUp sends exactly indexes 0 and 1.
 */
public class StudentRequestSignUp {
    public String[] parents_name = new String[2];
    public String[] contact_no = new String[2];
    public String school_id;
    public String student_name;

    @Override
    public String toString() {
        return "StudentRequestSignUp{" +
                "parents_name=" + Arrays.toString(parents_name) +
                ", contact_no=" + Arrays.toString(contact_no) +
                ", school_id='" + school_id + '\'' +
                ", student_name='" + student_name + '\'' +
                '}';
    }
}
