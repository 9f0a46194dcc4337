/*
 * Turns each incoming push message into app-wide state changes and a status-bar notification.
 * onMessageReceived reads the "message" and "type" keys, posts a NotificationUpdateData and a
 * NotificationEvent on the default EventBus, raises the two static counters in PreBooApp, and then
 * calls handleNotification. handleNotification stores the NotificationManager in a field and
 * builds a SplashActivity intent carrying the type. showNotification wraps that intent in a
 * PendingIntent and posts the notification. showNotification reads the manager field, so it must
 * run after handleNotification has set it.
 */
package com.example.capermint_android.preboo.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.SplashActivity;
import com.example.capermint_android.preboo.model.event.NotificationEvent;
import com.example.capermint_android.preboo.model.event.NotificationUpdateData;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.google.android.gms.gcm.GcmListenerService;
import com.redwalltechnologies.MyPreBOO.R;

import org.greenrobot.eventbus.EventBus;

public class GCMMessageHandler extends GcmListenerService {
    public static final String TAG = GCMMessageHandler.class.getSimpleName();
    public static int notificationCounter = 1;
    private NotificationManager notificationManager;


    private void showNotification(String alert, Intent intent, String type) {
        //Show alert in notification bar
        if (intent == null) {
            intent = new Intent(this, SplashActivity.class);
            if (StringUtils.hasValue(type)) {
                intent.putExtra("type", type);
                PreBooApp.notificationType = type;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Masking with 0xfffffff keeps the low 28 bits of the clock, so the value is always a
        // non-negative int. It is both the PendingIntent request code and the notification id, so
        // messages that arrive in different milliseconds get separate entries instead of replacing
        // one another.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        // FLAG_UPDATE_CURRENT refreshes the extras when a PendingIntent with the same request code
        // and an equal intent already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.small_notification)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(alert)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(alert))
                .setTicker(alert)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);
        // From Lollipop on, the small icon stays the dedicated notification drawable; older
        // releases use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.small_notification);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .build();

        notificationManager.notify(requestCode, mBuilder.build());
    }

    private void handleNotification(String alert, String type) {

        // Kept in the field that showNotification reads when it posts.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        if (StringUtils.hasValue(type)) {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("type", type);
            PreBooApp.notificationType = type;
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        // If SplashActivity is already in the task, CLEAR_TOP with SINGLE_TOP clears the
        // activities above it and hands the intent to that instance instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        showNotification(alert, intent, type);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.e(TAG, "Gcm Received========" + from);
        String alert = data.getString("message");
        Log.e(TAG, "Gcm Received========" + alert);
        String type = null;
        // NotificationUpdateData is built only when the key is present. An empty type falls back
        // to PreBooApp.emptyText.
        if (data.containsKey("type")) {
            type = data.getString("type");
            if (StringUtils.hasValue(type)) {
                EventBus.getDefault().post(new NotificationUpdateData(type));
            } else {
                EventBus.getDefault().post(new NotificationUpdateData(PreBooApp.emptyText));
            }

        }
        Log.e(TAG, "Gcm Received Type========" + type);
        // Both counters rise once per message, and the NotificationEvent carries notificationCount
        // after the increment: a count of 3 becomes 4, and 4 is posted.
        PreBooApp.notificationCount++;
        PreBooApp.receivedNotificationCount++;
        EventBus.getDefault().post(new com.example.capermint_android.preboo.model.event.NotificationEvent(PreBooApp.notificationCount));
        handleNotification(alert, type);
    }
}
