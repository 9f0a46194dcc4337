/*
 * A student profile that Gson fills from JSON and that components pass around as a Parcelable; it
 * exposes only getters. The Parcel constructor reads back the nine strings writeToParcel writes,
 * in the same order. room and unique_id carry no annotations and are not parcelled, so a copy
 * rebuilt from a parcel holds null for both. The comma-separated contact and parent strings are
 * split into lists on demand.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.capermint_android.preboo.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class StudentDetail implements Parcelable {

    public static final Creator<StudentDetail> CREATOR = new Creator<StudentDetail>() {
        @Override
        public StudentDetail createFromParcel(Parcel source) {
            return new StudentDetail(source);
        }

        @Override
        public StudentDetail[] newArray(int size) {
            return new StudentDetail[size];
        }
    };
    @Expose
    @SerializedName("school_name")
    private String schoolName;
    @Expose
    @SerializedName("contact_0")
    private String contact0;
    @Expose
    @SerializedName("parent_0")
    private String parent0;
    @Expose
    @SerializedName("class_name")
    private String className;
    @Expose
    @SerializedName("division_name")
    private String divisionName;
    @Expose
    @SerializedName("student_name")
    private String studentName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("address")
    private String address;
    private String room;
    private String unique_id;

    public StudentDetail() {
    }

    /**
     * Reads must stay in writeToParcel's order: school, contact, parent, class, division, name,
     * gender, image, address. Adding a field on one side only shifts every later value.
     */
    protected StudentDetail(Parcel in) {
        this.schoolName = in.readString();
        this.contact0 = in.readString();
        this.parent0 = in.readString();
        this.className = in.readString();
        this.divisionName = in.readString();
        this.studentName = in.readString();
        this.gender = in.readString();
        this.profileImage = in.readString();
        this.address = in.readString();
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getAddress() {
        // Returns the placeholder "--" instead of the stored address whenever StringUtils.hasValue
        // rejects it.
        return StringUtils.hasValue(this.address) ? this.address : "--";
    }

    public String getClassName() {
        return className;
    }

    public String getContact0() {
        return contact0;
    }

    public ArrayList<String> getContactArray() {

        // Splits on commas and drops the whitespace around each one, so "a , b" gives [a, b]. An
        // empty string gives one empty entry, split drops trailing empty entries, and a null
        // contact0 throws NullPointerException.
        String[] contacts = contact0.split("\\s*,\\s*");
        // Copies into an ArrayList because Arrays.asList returns a fixed-size list, so callers can
        // add or remove entries.
        return new ArrayList<String>(Arrays.asList(contacts));
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getGender() {
        return gender;
    }

    public String getParent0() {
        return parent0;
    }

    public ArrayList<String> getParentArray() {

        // Uses the same splitting rule as getContactArray, applied to parent0. Nothing here checks
        // that the parent and contact lists have the same length.
        String[] parents = parent0.split("\\s*,\\s*");
        return new ArrayList<String>(Arrays.asList(parents));
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRoom() {
        return room;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schoolName);
        dest.writeString(this.contact0);
        dest.writeString(this.parent0);
        dest.writeString(this.className);
        dest.writeString(this.divisionName);
        dest.writeString(this.studentName);
        dest.writeString(this.gender);
        dest.writeString(this.profileImage);
        dest.writeString(this.address);
    }
}
