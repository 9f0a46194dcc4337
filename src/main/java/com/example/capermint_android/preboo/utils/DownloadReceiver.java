/*
 * Reacts to the download manager's completion broadcast by showing a short toast, looking up the
 * file name that FileDownloader stored under the finished download's id, and opening
 * DownloadCompleteDialogActivity with that name as the "fileName" extra.
 */
package com.example.capermint_android.preboo.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.capermint_android.preboo.activities.DownloadCompleteDialogActivity;

/**
 * Receiver to handle events on download
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            Toast.makeText(context, "Downloading completed", Toast.LENGTH_SHORT).show();

            Bundle extras = intent.getExtras();
            // getLong gives 0 when the id extra is missing, and an id not recorded in
            // downloadNames, such as one from another app's download, gives a null file name.
            Long id = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            String fileName = FileDownloader.downloadNames.get(id);

            // Show download completed message
            Intent i = new Intent(context, DownloadCompleteDialogActivity.class);
            // A receiver's context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fileName", fileName);
            context.startActivity(i);
        }
    }
}
