/*
 * Shows one image from the "image_url" extra full screen. As the screen opens, DownloadImageTask
 * saves a copy under external storage at /app_name/Downloads/ with a file name based on the
 * current time. While the copy downloads, the progress indicator is shown; when it finishes,
 * Picasso displays the image straight from the URL. The share action points at the saved copy by
 * the same path and name, and the download action hands the same URL and name to FileDownloader.
 */
package com.example.capermint_android.preboo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.example.capermint_android.preboo.utils.FileDownloader;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.widgets.TouchImageView;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageFullViewActivity extends PreBooBaseActivity {
    @Bind(R.id.iv_image)
    TouchImageView ivImage;
    String imageUrl;
    private String fileName;

    /**
     * Sends the file to any app that accepts an image stream. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
     * is named FLAG_ACTIVITY_NEW_DOCUMENT from API 21, and the two constants have the same value.
     */
    private void shareFile(Uri contentUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT < 21) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(shareIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);
        ButterKnife.bind(this);
        activity = this;
        actionBar = createActionBar();
        setupActionBar("Image");
        imageUrl = getIntent().getStringExtra("image_url");
        // Taken once per screen, so the saved copy, the share path and FileDownloader all use the
        // same name, such as 1234567890123.jpg.
        fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        // Passes the URL as strings[0] and the file name as strings[1] to downloadFile.
        new DownloadImageTask().execute(imageUrl, fileName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_full_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_share) {
            // Must build the same path as folderPath plus strings[1] in downloadFile; if the
            // background save failed, the Uri points to a file that is not there.
            Uri fileToShare = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Downloads/" + fileName).getAbsoluteFile());
            shareFile(fileToShare);
        } else if (id == R.id.action_download) {

            FileDownloader fileDownloader = new FileDownloader(activity, imageUrl, fileName, "Downloads");
            fileDownloader.startDownload();
        }
        return super.onOptionsItemSelected(item);
    }

    class DownloadImageTask extends AsyncTask<String, String, String> {
        /**
         * Returns the URL on success and null on any exception. Either result goes to displayImage
         * through onPostExecute.
         */
        protected String downloadFile(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            try {
                String folderPath = "/" + getString(R.string.app_name) + "/Downloads";

                int count;

                URL url = new URL(strings[0]);

                // This connection is used only to read the content length; the bytes are fetched
                // by the separate url.openStream call below.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file

                File file = new File(Environment.getExternalStorageDirectory() + "" + folderPath + "");
                // mkdirs creates the app folder and the Downloads folder in one call on the first
                // save.
                if (!file.exists()) {
                    Log.e("Adapter ", "=======Directory not found now created======");
                    file.mkdirs();
                }

                // Overwrites any existing file with the same name.
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "" + folderPath + "/" + strings[1]);

                byte data[] = new byte[1024];

                long total = 0;

                // read returns -1 at the end of the stream and may return fewer than 1024 bytes
                // per pass, so only count bytes are written each time.
                while ((count = input.read(data)) != -1) {
                    // The percentage below uses this running total. With 4096 of 8192 bytes read
                    // it gives 409600 / 8192 = 50. An unknown length of -1 makes the values
                    // negative, and a length of 0 throws ArithmeticException, which ends in the
                    // catch below.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // null tells onPostExecute that the file for sharing is missing.
                return null;
            } finally {
                // closing streams, also when the download stopped half way
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                }
            }
            // Gives back the source URL, not the local path, as the success marker.
            return strings[0];
        }

        /**
         * Runs on the main thread once the task ends. The image is loaded from the URL even when
         * saving failed, so the toast reports only the failed save.
         */
        protected void displayImage(String url) {
            hideProgress();
            if (url == null) {
                ToastUtils.showToast(activity, "Failed to save the image");
            }
            Log.e("Adapter", "File Download Successfully");
            Log.e("Adapter", "Downloaded File Url ====== :" + url);

            // Reads the imageUrl field rather than the saved file, so the displayed image does not
            // depend on the copy on storage.
            Picasso.with(activity).load(imageUrl).into(ivImage);
        }

        protected void reportProgress(String... progress) {
            Log.e("Adapter", "Downloading======");
            Log.e("Adapter in Progress ", "Progress=======" + progress);
        }

        @Override
        protected String doInBackground(String... strings) {
            return downloadFile(strings);
        }

        @Override
        protected void onPostExecute(String url) {
            displayImage(url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            reportProgress(values);
        }

    }
}
