/*
 * Holds one calendar event with its date, times and category, and passes it between components as
 * a Parcelable. getStart_time combines the date and start time into one timestamp text and hands
 * it to TimeUtils for display. The other getters return the stored text as it is.
 */
package com.example.capermint_android.preboo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.example.capermint_android.preboo.utils.TimeUtils;

public class CalenderEvent implements Parcelable {

    public static final String SCHEDULER_DAILY = "daily";
    public static final String SCHEDULER_ONE_TIME = "one_time";
    public static final String TYPE_BIRTHDAY = "birthday";
    public static final String TYPE_DINNER = "dinner";
    private String event_title;
    private String event_description;
    private String event_date;
    private String start_time;
    private String end_time;
    private String event_category;
    private String event_category_id;
    private String category_name;

    public CalenderEvent() {
    }

    /**
     * Reads the five parceled fields in writeToParcel's order. event_category, event_category_id
     * and category_name are not parceled, so a rebuilt copy has them null.
     */
    protected CalenderEvent(Parcel in) {
        event_title = in.readString();
        event_description = in.readString();
        event_date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
    }

    public static final Creator<CalenderEvent> CREATOR = new Creator<CalenderEvent>() {
        @Override
        public CalenderEvent createFromParcel(Parcel in) {
            return new CalenderEvent(in);
        }

        @Override
        public CalenderEvent[] newArray(int size) {
            return new CalenderEvent[size];
        }
    };

    public String getCategory_name() {
        return category_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEvent_category() {
        return event_category;
    }

    public String getEvent_category_id() {
        return event_category_id;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getEvent_description() {
        return event_description;
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getStart_time() {
        // Seconds are appended so the text has a full time part: event_date D with start_time
        // "09:30" becomes "D 09:30:00". A null date or time appears as the text "null" in the
        // result.
        String originalDate = event_date + ' ' + start_time + ":00";
        Log.e("Calender Event :", " Original Date :" + originalDate);
        return TimeUtils.formatClockTime(originalDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_title);
        dest.writeString(event_description);
        dest.writeString(event_date);
        dest.writeString(start_time);
        dest.writeString(end_time);
    }
}
