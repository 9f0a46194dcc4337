/*
 * Static wrappers that turn each app action into an asynchronous call on a Retrofit 1 REST
 * interface. Every method other than createAdapter builds a new RestAdapter, creates a Teacher,
 * Parent, SignUpAPI or AllSchoolAPI proxy from it, and forwards its arguments plus the caller's
 * Callback. That Callback receives the parsed response model or the failure. No state is kept
 * here: credentials come from the caller or from PreBooApp at the moment of the call, so the
 * values PreBooApp holds when a wrapper runs are the ones sent.
 */
package com.example.capermint_android.preboo.network;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.network.requests.AllSchoolAPI;
import com.example.capermint_android.preboo.network.requests.Parent;
import com.example.capermint_android.preboo.network.requests.SignUpAPI;
import com.example.capermint_android.preboo.network.requests.Teacher;
import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.network.response_models.DataArrayResponse;
import com.example.capermint_android.preboo.network.response_models.DownloadResponse;
import com.example.capermint_android.preboo.network.response_models.MessageResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationCount;
import com.example.capermint_android.preboo.network.response_models.NotificationResponse;
import com.example.capermint_android.preboo.network.response_models.School;
import com.example.capermint_android.preboo.network.response_models.SchoolRoomResponse;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;
import com.example.capermint_android.preboo.network.response_models.StudentDetailResponse;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;
import com.redwalltechnologies.MyPreBOO.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.mime.TypedFile;

/**
 * web service
 */
public class ApiClient {


    /**
     * A new adapter is built on every call and nothing is cached, so each request reads the base
     * URL from the app_base_url string resource again through PreBooApp's instance.
     */
    public static RestAdapter createAdapter() {
        // request and response bodies carry credentials and tokens, so they are not logged
        return new RestAdapter.Builder()
                .setEndpoint(PreBooApp.getInstance().getString(R.string.app_base_url))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    public static void signUp(String school_id, String student_name, String[] parent_names, String[] contact_numbers, final Callback<SimpleDataResponse> callback) {

        SignUpAPI signUpAPI = createAdapter().create(SignUpAPI.class);
        // Only indexes 0 and 1 are sent. An array shorter than two throws
        // ArrayIndexOutOfBoundsException before any request is made, and entries past index 1 are
        // ignored.
        signUpAPI.signUp(school_id, student_name, parent_names[0], parent_names[1], contact_numbers[0], contact_numbers[1], callback);

    }

    /**
     * Uses the Parent interface with credentials given by the caller rather than the ones stored
     * in PreBooApp.
     */
    public static void sendMessage(String auth_key, String unique_id, String message_id, final Callback<BaseResponse> callback) {
        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.sendMessage(auth_key, unique_id, message_id, callback);

    }

    public static void getAllSchools(final Callback<DataArrayResponse<School>> callback) {

        AllSchoolAPI allSchoolAPI = createAdapter().create(AllSchoolAPI.class);
        // Takes no credentials at all; it and signUp are the only calls here that send neither an
        // auth key nor a unique id.
        allSchoolAPI.getAllSchools(callback);

    }

    /**
     * Login passes only the caller's unique_id and device_token, with no auth key argument.
     */
    public static void teacherLogin(String unique_id, String device_token, final Callback<SimpleDataResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.teacherLogin(unique_id, device_token, callback);

    }

    /**
     * Same shape as teacherLogin, but it goes through the Parent interface, so the request uses
     * whatever Parent.parentLogin declares.
     */
    public static void parentLogin(String unique_id, String device_token, final Callback<SimpleDataResponse> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.parentLogin(unique_id, device_token, callback);

    }

    /**
     * Takes its credentials from the caller instead of PreBooApp, unlike most of the wrappers that
     * follow.
     */
    public static void getStudentList(String auth_key, String unique_id, final Callback<StudentResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getStudentList(auth_key, unique_id, callback);
    }


    /**
     * From here on, most calls pass PreBooApp.getAuthKey() and PreBooApp.getUniqueId() as the first two arguments,
     * read at the moment of the call.
     */
    public static void updateTeacherProfileImage(TypedFile file, final Callback<BaseResponse> callback) {

        // The TypedFile is forwarded unchanged after the stored credentials; the caller builds it
        // with its MIME type and path.
        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.updateProfileImageTeacher(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), file, callback);
    }

    /**
     * Same upload shape as updateTeacherProfileImage, but it goes through
     * Parent.updateProfileImageStudent, so the file is sent with whatever credentials PreBooApp
     * holds at that moment.
     */
    public static void updateStudentProfileImage(TypedFile file, final Callback<BaseResponse> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.updateProfileImageStudent(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), file, callback);
    }


    /**
     * Teacher-side calendar. getStudentCalendarEvents is the Parent-side counterpart, and both
     * return the same CalenderResponse model.
     */
    public static void getCalendarEvents(final Callback<CalenderResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getCallenderEvent(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    public static void getStudentCalendarEvents(final Callback<CalenderResponse> callback) {


        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.getStudentCalenderEvent(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    public static void getDownloadList(final Callback<DownloadResponse> callback) {


        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.getDownloadList(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }

    /**
     * Calls Teacher.getNotifications, a different interface method from the
     * getNotificationsTeacher used by getTeacherNotifications, though both yield
     * NotificationResponse.
     */
    public static void getNotifications(final Callback<NotificationResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getNotifications(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }

    public static void getActivities(final Callback<ActivityListResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getActivities(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * Parent-side activity feed using the stored credentials. Compare getStudentActivity, a
     * Teacher call that adds an explicit student_id.
     */
    public static void getParentStudentActivity(final Callback<ActivityListResponse> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.getStudentActivity(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * Event categories come back in the same CalenderResponse model as calendar events.
     */
    public static void getEventCategories(final Callback<CalenderResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getEventCateogory(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * All seven event fields are forwarded as strings in this fixed order after the stored
     * credentials. Nothing here formats or validates the date, the times or the ids.
     */
    public static void addEvent(String event_title, String event_description, String event_date, String start_time, String end_time, String room_id, String category_id, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.addEvent(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), event_title, event_description, event_date, start_time, end_time, room_id, category_id, callback);
    }

    /**
     * Takes schedule_date before is_schedule, the opposite of addNote.
     */
    public static void createActivity(String description, String student_ids, String activity_ids, String schedule_date, String is_schedule, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.createActivity(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), description, student_ids, activity_ids, schedule_date, is_schedule, callback);
    }


    /**
     * is_schedule comes before schedule_date here and in addPhoto, but after it in createActivity
     * and addKudos. Because both are Strings, swapping them still compiles.
     */
    public static void addNote(String student_ids, String comment, String is_schedule, String schedule_date, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.addNote(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_ids, comment, is_schedule, schedule_date, callback);
    }


    /**
     * Teacher view of one student's activities: student_id follows the stored credentials.
     */
    public static void getStudentActivity(String student_id, final Callback<ActivityListResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getStudentActivity(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_id, callback);
    }


    /**
     * Forwards the student_id string unchanged after the stored credentials and parses the reply
     * into StudentDetailResponse.
     */
    public static void getStudentDetail(String student_id, final Callback<StudentDetailResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getStudentDetail(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_id, callback);
    }

    /**
     * auth_key and unique_id come from the caller; no stored values are added here.
     */
    public static void getMessageList(String auth_key, String unique_id, final Callback<MessageResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getMessageList(auth_key, unique_id, callback);
    }

    /**
     * The second argument is a student id, not a unique id, and it goes through the Parent
     * interface with the caller's auth key.
     */
    public static void getMessages(String auth_key, String student_id, final Callback<MessageResponse> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.getMessages(auth_key, student_id, callback);
    }


    /**
     * The caller supplies all three identifiers, including the id of the message to mark as read.
     */
    public static void markMessageRead(String auth_key, String unique_id, String message_id, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.messageRead(auth_key, unique_id, message_id, callback);
    }


    /**
     * Argument order matters: schedule_date comes before is_schedule, and the interface method
     * takes them in that order.
     */
    public static void addKudos(String student_ids, String comment, String schedule_date, String is_schedule, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.addKudos(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_ids, comment, schedule_date, is_schedule, callback);
    }


    /**
     * This wrapper takes comment before file, but the interface method receives file before comment.
     * Keep the forwarding order in step if either signature changes.
     */
    public static void addPhoto(String student_ids, String comment, TypedFile file, String is_schedule, String schedule_date, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.addPhoto(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_ids, file, comment, is_schedule, schedule_date, callback);
    }

    /**
     * Logout sends only PreBooApp.getUniqueId(), not getAuthKey().
     */
    public static void logOutParent(final Callback<BaseResponse> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.logOut(PreBooApp.getUniqueId(), callback);
    }

    /**
     * Teacher counterpart of logOutParent; it sends the same single stored unique id.
     */
    public static void logOutTeacher(final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.logOut(PreBooApp.getUniqueId(), callback);
    }


    /**
     * Fetches rooms with the stored credentials and parses them into SchoolRoomResponse.
     */
    public static void getRooms(final Callback<SchoolRoomResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getRooms(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }

    /**
     * student_ids is passed as one string; any joining of several ids is up to the caller.
     */
    public static void addNap(String student_ids, String comment, String nap_start, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.addNap(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), student_ids, comment, nap_start, callback);
    }


    /**
     * Uses Teacher.getNotificationsTeacher; getNotifications is the other teacher-side
     * notification call.
     */
    public static void getTeacherNotifications(final Callback<NotificationResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getNotificationsTeacher(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * Parent-side counter. getTeacherNotificationCount and getTeacherMessagesCount are Teacher
     * calls that also parse into NotificationCount.
     */
    public static void getStudentNotificationCount(final Callback<NotificationCount> callback) {

        Parent parentAPI = createAdapter().create(Parent.class);
        parentAPI.getStudentNotificationCount(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * Here PreBooApp.getUniqueId() goes last, after auth_key and student_id; this wrapper does not add getAuthKey() itself.
     */
    public static void checkInCheckOut(String auth_key, String student_id, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.checkInCheckOut(auth_key, student_id, PreBooApp.getUniqueId(), callback);
    }


    public static void getTeacherNotificationCount(final Callback<NotificationCount> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getTeacherNotificationCount(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }


    /**
     * The message count shares the NotificationCount model with the notification counts.
     */
    public static void getTeacherMessagesCount(final Callback<NotificationCount> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.getTeacherMessagesCount(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);
    }

    /**
     * Marks a notification read through Teacher.readNotification, while readTeacherNotification
     * goes to readNotificationTeacher. Each takes the notification id after the stored
     * credentials.
     */
    public static void readNotification(String notification_id, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.readNotification(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), notification_id, callback);
    }


    public static void readTeacherNotification(String notification_id, final Callback<BaseResponse> callback) {

        Teacher teacherAPI = createAdapter().create(Teacher.class);
        teacherAPI.readNotificationTeacher(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), notification_id, callback);
    }
}
