/*
 * Holds one activity-feed entry and carries it between components as a Parcelable. The type checks
 * compare activity_type with the TYPE_ constants, and the flag checks compare is_checkin, is_start
 * and isSelected with yes values. getActivity_category turns a comma list into readable text. The
 * Parcel constructor and writeToParcel move eighteen string fields in one fixed order.
 * isShowFromNotification is not among them, so a copy read back from a Parcel has it false.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.TimeUtils;

public class Activity implements Parcelable {

    public static final String TYPE_IMAGE_POST = "image_post";
    public static final String TYPE_NOTES = "notes";
    public static final String TYPE_NAP = "nape";
    public static final String TYPE_CHECKED_IN = "checkin";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_KUDOS = "kudos";
    public static final String TYPE_MESSAGE_POST = "message";
    public String isSelected;
    public String previousTime;
    public String activity_type;
    public String title;
    public String created_by;
    public String created_at;
    public String activity_category;
    public String time;
    public String is_checkin;
    public String is_start;
    public String image_url;
    public String external_id;
    private String activity_id;
    private String activity_name;
    private String activityBy;
    private String activityTime;
    private String photoUrl;
    private String activityDummyTime;
    private boolean isShowFromNotification = false;

    public Activity(String activity_id, String activity_name) {
        super();
        this.activity_name = activity_name;
        this.activity_id = activity_id;
    }

    /**
     * Reads must follow the exact order of writeToParcel. A new field has to be added at the same
     * position in both methods.
     */
    protected Activity(Parcel in) {
        activity_id = in.readString();
        activity_name = in.readString();
        isSelected = in.readString();
        activityBy = in.readString();
        activityTime = in.readString();
        photoUrl = in.readString();
        activityDummyTime = in.readString();
        previousTime = in.readString();
        activity_type = in.readString();
        title = in.readString();
        created_by = in.readString();
        created_at = in.readString();
        activity_category = in.readString();
        time = in.readString();
        is_checkin = in.readString();
        is_start = in.readString();
        image_url = in.readString();
        external_id = in.readString();
    }

    /**
     * Parcelable needs this so the framework can rebuild Activity objects and arrays from a
     * Parcel.
     */
    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel in) {
            return new Activity(in);
        }

        @Override
        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };

    public String getActivityBy() {
        return activityBy;
    }

    public String getActivityDummyTime() {
        return activityDummyTime;
    }

    public String getActivityTime() {
        return activityTime;
    }

    /**
     * The raw field goes through getValidCategory, so a null activity_category throws when split
     * is called on it.
     */
    public String getActivity_category() {

        return getValidCategory(activity_category);
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_type() {

        return activity_type;
    }

    public String getCreated_at() {

        return created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getExternal_id() {
        return external_id;
    }

    public String getFormattedTime() {
        return TimeUtils.formatClockTime(created_at);
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Returns true only when StringUtils.isTrue accepts the isSelected text; that helper decides
     * which values count.
     */
    public boolean getIsSelected() {
        return StringUtils.isTrue(isSelected);

    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Joins a comma list into English. Every element except the last gets its comma back, and the
     * element before the last has that comma swapped for " and ". For "a,b,c", split gives a, b
     * and c; a becomes "a,", b becomes "b," and then "b and ", and c stays, giving "a,b and c".
     * "a,b" gives "a and b", and text without a comma comes back unchanged. The kept commas get no
     * space after them. split drops trailing empty parts, so "a,b," behaves like "a,b".
     */
    public String getValidCategory(String inputText) {
        String cagetries[] = inputText.split(",");
        if (cagetries.length > 1) {
            for (int i = 0; i < cagetries.length; i++) {
                if (i != cagetries.length - 1) {
                    cagetries[i] = cagetries[i] + ",";
                }
                if (i == cagetries.length - 2) {
                    cagetries[i] = cagetries[i].replace(",", " and ");
                }
            }
            // Cleared because inputText is reused to hold the rebuilt result.
            inputText = "";
            for (String txt : cagetries) {
                inputText += txt;
            }
        }
        return inputText;

    }

    /**
     * The Y flags and isMessagePOst use equalsNullSafe, while the other type checks use the
     * IgnoreCase variant.
     */
    public boolean isChekedIn() {
        return StringUtils.equalsNullSafe(is_checkin, "Y");
    }

    public boolean isImagePost() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_IMAGE_POST);
    }

    public boolean isKudosPost() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_KUDOS);
    }

    public boolean isMessagePOst() {
        return StringUtils.equalsNullSafe(activity_type, TYPE_MESSAGE_POST);
    }

    public boolean isNapPost() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_NAP);
    }

    public boolean isNapeStarted() {
        return StringUtils.equalsNullSafe(is_start, "Y");
    }

    public boolean isNotesPOst() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_NOTES);
    }

    public boolean isShowFromNotification() {
        return isShowFromNotification;
    }

    public boolean isTypeActivity() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_ACTIVITY);
    }

    public boolean isTypeCheckedIn() {
        return StringUtils.equalsIgnoreCaseNullSafe(activity_type, TYPE_CHECKED_IN);
    }

    /**
     * Only activityTime and isShowFromNotification have setters; within this class the other
     * private fields are set only by the constructors.
     */
    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setShowFromNotification(boolean showFromNotification) {
        isShowFromNotification = showFromNotification;
    }

    @Override
    public String toString() {
        // Prints every field, including the notification flag that writeToParcel leaves out.
        return "Activity{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", activityBy='" + activityBy + '\'' +
                ", activityTime='" + activityTime + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", activityDummyTime='" + activityDummyTime + '\'' +
                ", previousTime='" + previousTime + '\'' +
                ", activity_type='" + activity_type + '\'' +
                ", title='" + title + '\'' +
                ", created_by='" + created_by + '\'' +
                ", created_at='" + created_at + '\'' +
                ", activity_category='" + activity_category + '\'' +
                ", time='" + time + '\'' +
                ", is_checkin='" + is_checkin + '\'' +
                ", is_start='" + is_start + '\'' +
                ", image_url='" + image_url + '\'' +
                ", external_id='" + external_id + '\'' +
                ", isShowFromNotification=" + isShowFromNotification +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads: id and name first, then isSelected
     * through external_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activity_id);
        dest.writeString(activity_name);
        dest.writeString(isSelected);
        dest.writeString(activityBy);
        dest.writeString(activityTime);
        dest.writeString(photoUrl);
        dest.writeString(activityDummyTime);
        dest.writeString(previousTime);
        dest.writeString(activity_type);
        dest.writeString(title);
        dest.writeString(created_by);
        dest.writeString(created_at);
        dest.writeString(activity_category);
        dest.writeString(time);
        dest.writeString(is_checkin);
        dest.writeString(is_start);
        dest.writeString(image_url);
        dest.writeString(external_id);
    }
}
