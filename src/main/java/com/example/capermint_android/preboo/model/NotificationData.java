/*
 * Holds one entry of the notification list as sent by the server and carries it between screens as
 * a Parcelable. The type checks compare notificationType with the constants declared in Activity,
 * so the same type strings classify both kinds of object. getCreatedAt reformats the stored
 * timestamp for display. The setters let callers build or update an entry by hand, for example
 * marking it read. The Parcel constructor and writeToParcel move all ten fields in one shared
 * order.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.capermint_android.preboo.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationData implements Parcelable {

    @Expose
    @SerializedName("notification_id")
    private String notificationId;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("is_read")
    private String isRead;
    @Expose
    @SerializedName("notification_type")
    private String notificationType;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    public String is_checkin;
    public String is_start;
    public String external_id;
    private String student_name;
    private String student_profile_image;

    /**
     * Leaves every field null until setters, Gson or a Parcel fill it.
     */
    public NotificationData() {
    }

    /**
     * Reads in writeToParcel's order, where student_profile_image comes before student_name, the
     * reverse of their declaration order. Both methods must change together.
     */
    protected NotificationData(Parcel in) {
        notificationId = in.readString();
        message = in.readString();
        isRead = in.readString();
        notificationType = in.readString();
        createdAt = in.readString();
        is_checkin = in.readString();
        is_start = in.readString();
        external_id = in.readString();
        student_profile_image = in.readString();
        student_name = in.readString();
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    /**
     * Returns the reformatted date, not the stored text, when createdAt is "yyyy-MM-dd HH:mm:ss".
     * The output uses "MMM dd,yyyy hh:mm a" in the default locale, so it cannot be passed back to
     * setCreatedAt and parsed again.
     */
    public String getCreatedAt() {
        String originalDate = createdAt;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateOriginal = null;
        try {
            dateOriginal = sdf.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text in another form is shown as it came.
            return originalDate;
        }
        SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        return df.format(dateOriginal);
    }

    public String getExternal_id() {
        return external_id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_profile_image() {
        return student_profile_image;
    }

    /**
     * The Y flags use equalsNullSafe, while isNotificationRead uses the IgnoreCase variant.
     */
    public boolean isChekedIn() {
        return StringUtils.equalsNullSafe(is_checkin, "Y");
    }

    public boolean isImagePost() {
        // Matches notificationType against Activity.TYPE_IMAGE_POST ignoring case, the same test
        // Activity.isImagePost applies to activity_type.
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_IMAGE_POST);
    }

    public boolean isKudosPost() {
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_KUDOS);
    }

    /**
     * Uses equalsNullSafe where the other type checks use the IgnoreCase variant.
     */
    public boolean isMessagePOst() {
        return StringUtils.equalsNullSafe(notificationType, Activity.TYPE_MESSAGE_POST);
    }

    public boolean isNapPost() {
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_NAP);
    }

    public boolean isNapeStarted() {
        return StringUtils.equalsNullSafe(is_start, "Y");
    }

    public boolean isNotesPOst() {
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_NOTES);
    }

    /**
     * Compares isRead with "Y" through the IgnoreCase variant, so setIsRead changes what this
     * returns.
     */
    public boolean isNotificationRead() {
        return StringUtils.equalsIgnoreCaseNullSafe(isRead, "Y");
    }

    public boolean isTypeActivity() {
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_ACTIVITY);
    }

    public boolean isTypeCheckedIn() {
        return StringUtils.equalsIgnoreCaseNullSafe(notificationType, Activity.TYPE_CHECKED_IN);
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Unlike getCreatedAt, this prints createdAt as stored.
     */
    @Override
    public String toString() {
        return "NotificationData{" +
                "notificationId='" + notificationId + '\'' +
                ", message='" + message + '\'' +
                ", isRead='" + isRead + '\'' +
                ", notificationType='" + notificationType + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", is_checkin='" + is_checkin + '\'' +
                ", is_start='" + is_start + '\'' +
                ", external_id='" + external_id + '\'' +
                ", student_profile_image='" + student_profile_image + '\'' +
                ", student_name='" + student_name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same order as the Parcel constructor; changing one without the other shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
        dest.writeString(message);
        dest.writeString(isRead);
        dest.writeString(notificationType);
        dest.writeString(createdAt);
        dest.writeString(is_checkin);
        dest.writeString(is_start);
        dest.writeString(external_id);
        dest.writeString(student_profile_image);
        dest.writeString(student_name);
    }
}
