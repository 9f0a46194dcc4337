/*
 * Declares the parent-side Retrofit endpoints: login, logout, and reads and writes for one child
 * against /student paths. Login sends the access code as unique_id together with a device token,
 * and its reply is parsed as SimpleDataResponse. Every call after logout sends an auth_key with an
 * identifier for the child. Each method returns void; Retrofit runs the request in the background
 * and passes the parsed reply, or the error, to the trailing Callback.
 */
package com.example.capermint_android.preboo.network.requests;

import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.network.response_models.DownloadResponse;
import com.example.capermint_android.preboo.network.response_models.MessageResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationCount;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface Parent {

    /**
     * Form-encoded POST: the access code travels as unique_id and the token parameter as
     * device_token, exactly as passed in.
     */
    @FormUrlEncoded
    @POST( "/auth/parentlogin" )
    void parentLogin(@Field( "unique_id" ) String accessCode, @Field( "device_token" ) String token, Callback<SimpleDataResponse> cb);

    /**
     * Only unique_id is sent; there is no auth_key.
     */
    @FormUrlEncoded
    @POST( "/auth/studentlogout" )
    void logOut(@Field( "unique_id" ) String accessCode, Callback<BaseResponse> cb);
    /**
     * This read call and the three after it share one form shape, auth_key plus unique_id, and
     * differ only in path and reply type.
     */
    @FormUrlEncoded
    @POST( "/student/calenderevents" )
    void getStudentCalenderEvent(@Field( "auth_key" ) String authKey,
                                 @Field( "unique_id" ) String uniqueId,
                                 Callback<CalenderResponse> cb
    );
    @FormUrlEncoded
    @POST( "/student/notificationcount" )
    void getStudentNotificationCount(@Field( "auth_key" ) String authKey,
                                     @Field( "unique_id" ) String uniqueId,
                                     Callback<NotificationCount> cb
    );
    @FormUrlEncoded
    @POST( "/student/activitytimeline" )
    void getStudentActivity(@Field( "auth_key" ) String authKey,
                            @Field( "unique_id" ) String uniqueId,
                            Callback<ActivityListResponse> cb
    );
    @FormUrlEncoded
    @POST( "/student/schooldocument" )
    void getDownloadList(@Field( "auth_key" ) String authKey,
                            @Field( "unique_id" ) String uniqueId,
                            Callback<DownloadResponse> cb
    );
    /**
     * Unlike the other parent calls, this one sends the child as student_id rather than unique_id,
     * so pass the student's id here and not the access code.
     */
    @FormUrlEncoded
    @POST( "/student/message" )
    void getMessages(@Field( "auth_key" ) String authKey,
                            @Field( "student_id" ) String student_id,
                            Callback<MessageResponse> cb
    );
    /**
     * Sends unique_id plus a message_id. Only status and message come back, so the outcome is
     * known only through BaseResponse.isSuccess().
     */
    @FormUrlEncoded
    @POST( "/student/sendmessage" )
    void sendMessage(@Field( "auth_key" ) String authKey,
                     @Field( "unique_id" ) String uniqueId,
                     @Field( "message_id" ) String message_id,
                     Callback<BaseResponse> cb
    );
    /**
     * Multipart instead of form-encoded because the image goes up as a file part; the two strings
     * become separate parts. The reply's profile_image is read through
     * BaseResponse.getProfile_image().
     */
    @Multipart
    @POST( "/student/changeimage" )
    void updateProfileImageStudent(@Part( "auth_key" ) String token, @Part( "unique_id" ) String accessCode, @Part( "image" ) TypedFile file, Callback<BaseResponse> cb);

}
