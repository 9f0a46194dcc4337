/*
 * Holds app-wide state in static fields and gives other classes access to the running Application
 * and to the saved login values. onCreate stores this object in instance first, and getAuthKey and
 * getUniqueId then pass instance to PreferenceHelper, so both only work once onCreate has run.
 * When nothing is saved under gcm_token yet, onCreate starts RegistrationIntentService.
 */
package com.example.capermint_android.preboo;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.capermint_android.preboo.gcm.RegistrationIntentService;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;

public class PreBooApp extends Application {
    public static String emptyText = "";
    public static String eventTable = "student_event";
    public static String messageTable = "student_message";
    public static String activityTable = "student_activity";
    /**
     * Set in onCreate and null before it, so the static getters below depend on the Application
     * having been created.
     */
    public static PreBooApp instance;
    public static StudentResponse studentData = new StudentResponse();
    public static CalenderResponse calendarData = new CalenderResponse();
    public static int counterOne = 0;
    public static int counterTwo = 0;
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static String tempText = "";
    public static int notificationCount = 0;
    public static int receivedNotificationCount = 0;
    public static int messageCount = 0;
    public static boolean refreshStudentList = false;
    public static boolean openMessagesTab = false;
    public static boolean teacherNotificationsUpdated = false;
    public static String sharedImagePath = "";
    public static String notificationType = "";

    public static PreBooApp getInstance() {
        return instance;
    }

    /**
     * Returns null until a login has saved auth_key, because PreferenceHelper.getString falls back
     * to null.
     */
    public static String getAuthKey() {
        return PreferenceHelper.getString(instance, "auth_key");
    }

    public static String getUniqueId() {
        return PreferenceHelper.getString(instance, "unique_id");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the preference read below, which uses instance as its Context.
        instance = this;
        String token = PreferenceHelper.getString(instance, "gcm_token");
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty saved
        // token each start the service.
        if (TextUtils.isEmpty(token)) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
        // Logs the token as read, which is "null" on a first launch.
        Log.e("Token","=======Token======="+token);
    }
}
