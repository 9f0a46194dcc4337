/*
 * Declares the teacher-side Retrofit endpoints: login and logout, student and room lookups,
 * calendar events, posts of activities, notes, kudos, naps and photos for selected students, and
 * notification and message reads and counts. Every call except login and logout sends an auth_key
 * with unique_id, the teacher's access code. Some calls add a student_id, or model fields in
 * brackets such as CalenderEvent[event_title]. Most paths sit under /teacher, but getNotifications
 * and readNotification post to /student paths. Each void method runs in the background and hands
 * its parsed reply to the Callback.
 */
package com.example.capermint_android.preboo.network.requests;

import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.network.response_models.MessageResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationCount;
import com.example.capermint_android.preboo.network.response_models.NotificationResponse;
import com.example.capermint_android.preboo.network.response_models.SchoolRoomResponse;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;
import com.example.capermint_android.preboo.network.response_models.StudentDetailResponse;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface Teacher {
    /**
     * The access code goes as unique_id alongside device_token; the reply is parsed as
     * SimpleDataResponse.
     */
    @FormUrlEncoded
    @POST( "/auth/teacherlogin" )
    void teacherLogin(@Field( "unique_id" ) String accessCode, @Field( "device_token" ) String token, Callback<SimpleDataResponse> cb);

    /**
     * Only unique_id is sent; there is no auth_key.
     */
    @FormUrlEncoded
    @POST( "/auth/teacherlogout" )
    void logOut(@Field( "unique_id" ) String accessCode, Callback<BaseResponse> cb);

    /**
     * The argument order is authKey, studentId, accessCode, while most other calls put unique_id
     * second, so check positions when calling. Only status and message come back.
     */
    @FormUrlEncoded
    @POST( "/teacher/checkinstatus" )
    void checkInCheckOut(@Field( "auth_key" ) String authKey,
                         @Field( "student_id" ) String student_id,
                         @Field( "unique_id" ) String access_code,
                         Callback<BaseResponse> cb
    );

    /**
     * Students arrive through StudentResponse.getData(), which stays an empty list when the reply
     * has no data key.
     */
    @FormUrlEncoded
    @POST( "/teacher/student" )
    void getStudentList(@Field( "auth_key" ) String authKey,
                        @Field( "unique_id" ) String access_code,
                        Callback<StudentResponse> cb
    );

    /**
     * Rooms are parsed into SchoolRoomResponse and read through getData().
     */
    @FormUrlEncoded
    @POST( "/teacher/allroom" )
    void getRooms(@Field( "auth_key" ) String authKey,
                  @Field( "unique_id" ) String access_code,
                  Callback<SchoolRoomResponse> cb
    );

    /**
     * Events for the teacher's unique_id are parsed as CalenderEvent entries.
     */
    @FormUrlEncoded
    @POST( "/teacher/calenderevents" )
    void getCallenderEvent(@Field( "auth_key" ) String authKey,
                           @Field( "unique_id" ) String access_code,
                           Callback<CalenderResponse> cb
    );

    /**
     * Every event field is a plain string sent as given, so dates and times must already be in the
     * server's format. roomId and categoryId fill CalenderEvent[room_id] and
     * CalenderEvent[ecategory_id].
     */
    @FormUrlEncoded
    @POST( "/teacher/addevent" )
    void addEvent(@Field( "auth_key" ) String authKey,
                  @Field( "unique_id" ) String access_code,
                  @Field( "CalenderEvent[event_title]" ) String eventTitle,
                  @Field( "CalenderEvent[event_description]" ) String eventDescription,
                  @Field( "CalenderEvent[event_date]" ) String eventDate,
                  @Field( "CalenderEvent[start_time]" ) String startTime,
                  @Field( "CalenderEvent[end_time]" ) String endTime,
                  @Field( "CalenderEvent[room_id]" ) String roomId,
                  @Field( "CalenderEvent[ecategory_id]" ) String categoryId,
                  Callback<BaseResponse> cb
    );

    /**
     * Categories are parsed into CalenderResponse, the same type used for events, so each category
     * arrives as a CalenderEvent from getData().
     */
    @FormUrlEncoded
    @POST( "/teacher/eventcategory" )
    void getEventCateogory(@Field( "auth_key" ) String authKey,
                           @Field( "unique_id" ) String access_code,
                           Callback<CalenderResponse> cb
    );

    // student profile stuff
    @FormUrlEncoded
    @POST( "/teacher/studentdetail" )
    void getStudentDetail(@Field( "auth_key" ) String authKey,
                          @Field( "unique_id" ) String access_code,
                          @Field( "student_id" ) String student_id,
                          Callback<StudentDetailResponse> cb
    );

    /**
     * student_ids and activity_ids are each one string, so several ids must be carried in that
     * single value. isSchedule and date fill StudentActivity[is_schedule] and
     * StudentActivity[schedule_date].
     */
    @FormUrlEncoded
    @POST( "/teacher/createactivity" )
    void createActivity(@Field( "auth_key" ) String authKey,
                        @Field( "unique_id" ) String access_code,
                        @Field( "StudentActivity[description]" ) String description,
                        @Field( "student_ids" ) String studentIds,
                        @Field( "activity_ids" ) String activityIds,
                        @Field( "StudentActivity[schedule_date]" ) String date,
                        @Field( "StudentActivity[is_schedule]" ) String isSchedule,
                        Callback<BaseResponse> cb
    );

    /**
     * Activity categories come back as ActivityListResponse, the same reply type that
     * getStudentActivity uses.
     */
    @FormUrlEncoded
    @POST( "/teacher/activitycategory" )
    void getActivities(@Field( "auth_key" ) String authKey,
                       @Field( "unique_id" ) String access_code,
                       Callback<ActivityListResponse> cb
    );

    /**
     * Here isSchedule comes before date, while addKudos takes date before isSchedule. Passing the
     * arguments in the wrong order swaps the two form values.
     */
    @FormUrlEncoded
    @POST( "/teacher/createnote" )
    void addNote(@Field( "auth_key" ) String authKey,
                 @Field( "unique_id" ) String access_code,
                 @Field( "student_ids" ) String studentIds,
                 @Field( "StudentNote[comment]" ) String comment,
                 @Field( "StudentNote[is_schedule]" ) String isSchedule,
                 @Field( "StudentNote[schedule_date]" ) String date,
                 Callback<BaseResponse> cb
    );

    /**
     * Kudos use the StudentKudos[...] field names; schedule_date precedes is_schedule in the
     * argument list.
     */
    @FormUrlEncoded
    @POST( "/teacher/createkudos" )
    void addKudos(@Field( "auth_key" ) String authKey,
                  @Field( "unique_id" ) String access_code,
                  @Field( "student_ids" ) String studentIds,
                  @Field( "StudentKudos[comment]" ) String comment,
                  @Field( "StudentKudos[schedule_date]" ) String date,
                  @Field( "StudentKudos[is_schedule]" ) String isSchedule,
                  Callback<BaseResponse> cb
    );

    /**
     * Fetches the activity timeline for the single student named by student_id.
     */
    @FormUrlEncoded
    @POST( "/teacher/studentactivity" )
    void getStudentActivity(@Field( "auth_key" ) String authKey,
                            @Field( "unique_id" ) String access_code,
                            @Field( "student_id" ) String student_id,
                            Callback<ActivityListResponse> cb
    );

    /**
     * nap_start fills StudentNap[is_nap_start]. Unlike notes, kudos and activities, this call has
     * no schedule fields.
     */
    @FormUrlEncoded
    @POST( "/teacher/createnap" )
    void addNap(@Field( "auth_key" ) String authKey,
                @Field( "unique_id" ) String access_code,
                @Field( "student_ids" ) String studentIds,
                @Field( "StudentNap[comment]" ) String comment,
                @Field( "StudentNap[is_nap_start]" ) String nap_start,
                Callback<BaseResponse> cb
    );

    /**
     * Multipart because the image is uploaded as a TypedFile; every other argument becomes its own
     * string part, with the same bracketed names the form calls use.
     */
    @Multipart
    @POST( "/teacher/createimagepost" )
    void addPhoto(@Part( "auth_key" ) String authKey,
                  @Part( "unique_id" ) String access_code,
                  @Part( "student_ids" ) String studentIds,
                  @Part( "image" ) TypedFile file,
                  @Part( "StudentImagePost[comment]" ) String comment,
                  @Part( "StudentImagePost[is_schedule]" ) String isSchedule,
                  @Part( "StudentImagePost[schedule_date]" ) String date,
                  Callback<BaseResponse> cb
    );

    /**
     * Teacher notifications from /teacher/notification, parsed into NotificationResponse.
     */
    @FormUrlEncoded
    @POST( "/teacher/notification" )
    void getNotificationsTeacher(@Field( "auth_key" ) String authKey,
                                 @Field( "unique_id" ) String access_code,
                                 Callback<NotificationResponse> cb
    );

    /**
     * Posts to /student/notification with the same auth_key and unique_id; getNotificationsTeacher
     * covers the /teacher path.
     */
    @FormUrlEncoded
    @POST( "/student/notification" )
    void getNotifications(@Field( "auth_key" ) String authKey,
                          @Field( "unique_id" ) String access_code,
                          Callback<NotificationResponse> cb
    );

    /**
     * Marks one notification by notification_id through the /student path.
     */
    @FormUrlEncoded
    @POST( "/student/notificationread" )
    void readNotification(@Field( "auth_key" ) String authKey,
                          @Field( "unique_id" ) String access_code,
                          @Field( "notification_id" ) String notificationId,
                          Callback<BaseResponse> cb
    );

    /**
     * Same form as readNotification, but under /teacher.
     */
    @FormUrlEncoded
    @POST( "/teacher/notificationread" )
    void readNotificationTeacher(@Field( "auth_key" ) String authKey,
                                 @Field( "unique_id" ) String access_code,
                                 @Field( "notification_id" ) String notificationId,
                                 Callback<BaseResponse> cb
    );

    //message api
    @FormUrlEncoded
    @POST( "/teacher/mesagelist" )
    void getMessageList(@Field( "auth_key" ) String authKey,
                          @Field( "unique_id" ) String access_code,
                          Callback<MessageResponse> cb
    );
    /**
     * message_id selects the message; success is reported only through BaseResponse.
     */
    @FormUrlEncoded
    @POST( "/teacher/mesageread" )
    void messageRead(@Field( "auth_key" ) String authKey,
                          @Field( "unique_id" ) String access_code,
                        @Field( "message_id" ) String message_id,
                          Callback<BaseResponse> cb
    );

    //notification count
    @FormUrlEncoded
    @POST( "/teacher/messagecount" )
    void getTeacherMessagesCount(@Field( "auth_key" ) String authKey,
                         @Field( "unique_id" ) String access_code,
                         Callback<NotificationCount> cb
    );
    /**
     * The count is parsed into NotificationCount, the same type the parent-side count and
     * getTeacherMessagesCount use.
     */
    @FormUrlEncoded
    @POST( "/teacher/notificationcount" )
    void getTeacherNotificationCount(@Field( "auth_key" ) String authKey,
                                  @Field( "unique_id" ) String access_code,
                                  Callback<NotificationCount> cb
    );
    /**
     * Same multipart shape as the parent's updateProfileImageStudent but under /teacher; the
     * returned value is read from BaseResponse.getProfile_image().
     */
    @Multipart
    @POST( "/teacher/changeimage" )
    void updateProfileImageTeacher(@Part( "auth_key" ) String token, @Part( "unique_id" ) String accessCode, @Part( "image" ) TypedFile file, Callback<BaseResponse> cb);

}
