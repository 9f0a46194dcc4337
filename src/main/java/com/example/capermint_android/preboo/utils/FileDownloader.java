package com.example.capermint_android.preboo.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.redwalltechnologies.MyPreBOO.R;

import java.io.File;
import java.util.HashMap;

/**
 * Download resource files from server
 */
public class FileDownloader {

    /**
     * Maps DownloadManager ids to titles so DownloadReceiver can name the finished file. The map
     * is static, so entries last for the whole process.
     */
    public static HashMap<Long, String> downloadNames = new HashMap<>();
    public String rootDir;
    DownloadManager manager;
    Context context;
    Uri uri;
    String title;
    String folder;

    public FileDownloader(Context context, String URL, String title, String folder) {
        uri = Uri.parse(URL);
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context;
        this.title = title;
        this.folder = folder;
        rootDir = "/" + context.getString(R.string.app_name);
    }

    public static void openDownloads(Context context) {
        Intent intent = new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // A new task is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public long startDownload() {
        // Creates the target folder before enqueueing, because the destination lies inside it.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + rootDir + "/" + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        // The title is also the file name, placed under rootDir/folder in the public external
        // directory (given as a file Uri: newer platforms take only standard directory names).
        request.setDestinationUri(Uri.fromFile(new File(dir, title)));
        // This id comes back later as EXTRA_DOWNLOAD_ID in DownloadReceiver.
        Long downloadID = manager.enqueue(request);

        // Save the download id to handle next events
        downloadNames.put(downloadID, title);
        return downloadID;
    }

}
