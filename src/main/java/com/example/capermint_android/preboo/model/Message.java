/*
 * Represents one message entry read from JSON through Gson annotations and passed between
 * components as a Parcelable. Identity rests on message_id alone, compared without regard to case,
 * so lists and sets treat two entries with the same id as one whatever their other fields hold.
 * The read state and the notification flag live only in memory and are not parceled.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.capermint_android.preboo.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {


    @Expose
    @SerializedName("gmessage_id")
    private String gMessageId;
    @Expose
    @SerializedName("message_id")
    private String message_id;
    @Expose
    @SerializedName("message_name")
    private String message_name;
    @Expose
    @SerializedName("student_name")
    private String student_name;
    @Expose
    @SerializedName("created_at")
    private String created_at;
    private String profile_image;
    private String is_read;
    private boolean isShowNotification = false;

    public Message() {
    }

    /**
     * Mirrors writeToParcel field for field. profile_image, is_read and isShowNotification keep
     * their defaults in a rebuilt copy.
     */
    protected Message(Parcel in) {
        gMessageId = in.readString();
        message_id = in.readString();
        message_name = in.readString();
        student_name = in.readString();
        created_at = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // Only message_id takes part, so an id of "ab12" equals one of "AB12".
        return StringUtils.equalsIgnoreCaseNullSafe(message_id, message.message_id);

    }

    @Override
    public int hashCode() {
        // The id is lower-cased so that ids equal when case is ignored, such as "ab12" and "AB12",
        // give the same hash, as equals requires. A null id hashes to 0.
        return message_id != null ? message_id.toLowerCase().hashCode() : 0;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_name() {
        return message_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getgMessageId() {
        return gMessageId;
    }

    /**
     * Compares is_read with "Y" through the IgnoreCase variant, so setIs_read controls the result.
     */
    public boolean isMessageRead() {
        return StringUtils.equalsIgnoreCaseNullSafe("Y", is_read);
    }

    public boolean isShowNotification() {
        return isShowNotification;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
    }

    @Override
    public String toString() {
        return "Message{" +
                "gMessageId='" + gMessageId + '\'' +
                ", message_id='" + message_id + '\'' +
                ", message_name='" + message_name + '\'' +
                ", student_name='" + student_name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", is_read='" + is_read + '\'' +
                ", isShowNotification=" + isShowNotification +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gMessageId);
        dest.writeString(message_id);
        dest.writeString(message_name);
        dest.writeString(student_name);
        dest.writeString(created_at);
    }
}
