/*
 * Shows an alert that names a downloaded file, taken from the "fileName" intent extra. The alert
 * has two buttons: one opens the downloads view through FileDownloader and the other only
 * dismisses. Both buttons call finish, so the activity stays open only as long as its dialog.
 */
package com.example.capermint_android.preboo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.capermint_android.preboo.utils.FileDownloader;
import com.redwalltechnologies.MyPreBOO.R;

public class DownloadCompleteDialogActivity extends Activity {
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, fileName stays null and the message reads "null" has been downloaded
        // successfully.
        if (getIntent() != null && getIntent().hasExtra("fileName")) {
            fileName = getIntent().getStringExtra("fileName");
        }

        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).
                setMessage("\"" + fileName + "\" has been downloaded successfully").
                setIcon(R.mipmap.ic_launcher).
                setPositiveButton("Downloads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FileDownloader.openDownloads(DownloadCompleteDialogActivity.this);
                        finish();
                    }
                }).setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).show();
    }
}
