/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService (play-services-gcm, not available
 * here). A delivered message is an Intent started at the service: its extras are the message data
 * and the extra "from" names the sender. Each one is handed to onMessageReceived on the main thread.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Every non-null intent counts as a message, handled on the main thread; Play services checks the
 * action and uses a worker thread.
 */
public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
