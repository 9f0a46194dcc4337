/*
 * A student record that Gson builds from JSON through the annotated fields, and that Android
 * components pass to each other as a Parcelable. The Creator and the Parcel constructor rebuild an
 * object from the four fields writeToParcel writes, in the same order. Identity rests on studentId
 * alone: equals and hashCode both use it. The check-in and nap strings feed the Y/N helper checks.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.capermint_android.preboo.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Student implements Parcelable {


    /**
     * Android looks up this public static CREATOR to rebuild Student objects and arrays from a
     * Parcel. It hands each rebuild to the protected Parcel constructor.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel source) {
            return new Student(source);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
    /**
     * Public string flag that starts at "0" and is interpreted by StringUtils.isTrue in
     * isSelected(). It is not written to the parcel, so a copy rebuilt from a parcel starts again
     * at "0".
     */
    public String isSelected = "0";
    @Expose
    @SerializedName("student_id")
    private Integer studentId;
    @Expose
    @SerializedName("student_name")
    private String studentName;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("is_checkin")
    private String isCheckin;
    private String is_nap_start;

    public Student() {
    }

    /**
     * The reads must mirror writeToParcel field for field: readValue for the nullable Integer,
     * then name, image and check-in status. Reordering either side shifts every later value.
     */
    protected Student(Parcel in) {
        this.studentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.studentName = in.readString();
        this.profileImage = in.readString();
        this.isCheckin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.studentId);
        dest.writeString(this.studentName);
        dest.writeString(this.profileImage);
        dest.writeString(this.isCheckin);
    }


    public String getIsCheckin() {
        return isCheckin;
    }

    public void setIsCheckin(String isCheckin) {
        this.isCheckin = isCheckin;
    }

    /**
     * isCheckin is matched against "N" here and against "Y" in isCheckedIn, so a value matching
     * neither makes both methods return false.
     */
    public boolean isCheckedOut() {
        return StringUtils.equalsIgnoreCaseNullSafe("N", isCheckin);
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setIs_nap_start(String is_nap_start) {
        this.is_nap_start = is_nap_start;
    }

    public boolean isNapStarted() {
        return StringUtils.equalsIgnoreCaseNullSafe("Y", is_nap_start);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Student student = (Student) o;

        // Ids are compared as text: 7 becomes "7", and a null id becomes "null" through
        // String.valueOf, so two students with null ids reach the helper as the same string.
        return StringUtils.equalsIgnoreCaseNullSafe(String.valueOf(this.studentId), String.valueOf(student.studentId));
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, and gives 0 for a null id, so students that
        // compare equal share a hash code.
        return studentId != null ? studentId.hashCode() : 0;
    }

    public boolean isCheckedIn() {
        return StringUtils.equalsIgnoreCaseNullSafe("Y", isCheckin);
    }

    public boolean isSelected() {
        return StringUtils.isTrue(isSelected);
    }


    @Override
    public String toString() {
        return "Student{" +
                "studentId=" + studentId +
                ", studentName='" + studentName + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", isCheckin='" + isCheckin + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", is_nap_start='" + is_nap_start + '\'' +
                '}';
    }
}
