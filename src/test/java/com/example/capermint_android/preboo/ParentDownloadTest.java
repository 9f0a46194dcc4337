/*
 * Checks the parent's documents tab. The test plays the host's side itself: it grants the storage
 * permission, writes the file the download manager was asked for and sends the completion
 * broadcast. The app must start the completion dialog naming the file. Once a text viewer is
 * registered, tapping the row must open the stored file with the downloaded bytes.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.DownloadCompleteDialogActivity;
import com.example.capermint_android.preboo.model.Download;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.utils.TimeUtils;
import com.google.gson.Gson;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/** P4: the school's documents; download -> completion dialog -> the file opens from its row. */
public class ParentDownloadTest extends ParentTestBase {

    @Test
    public void documentDownloadsAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInParent();
        RecyclerView list = tab(3).findViewById(R.id.recycler_view);
        View doc = row(list, 0);
        // Row 0 of tab 3 is the school's first document.
        assertEquals("Term Calendar.txt", ((TextView) doc.findViewById(R.id.tv_file_name)).getText().toString());

        doc.findViewById(R.id.iv_download).performClick();
        // The host's part: the user allows storage access, the download manager stores the file
        // and announces its completion.
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED; the array gives one result for each of two
        // requested permissions.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        File target = new File(shadowOf(request).getDestination().getPath());
        // The file goes under external storage in PreBoo/Downloads, with the name shown in the
        // list.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PreBoo/Downloads/Term Calendar.txt"), target);
        byte[] bytes = new URL(shadowOf(request).getUri().toString()).openStream().readAllBytes();
        // The shadow download manager fetches nothing, so the bytes are read from the request's
        // url and written to its destination here.
        Files.write(target.toPath(), bytes);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        // The completion is expected to start an activity from the application, not from the
        // dashboard.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // That intent is launched for real so its alert dialog can be read.
        launch(DownloadCompleteDialogActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("\"Term Calendar.txt\" has been downloaded successfully",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With a text viewer installed, the row opens the stored file in it.
        ComponentName viewer = new ComponentName("viewer", "viewer.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "text/plain");
        // Implicit starts add CATEGORY_DEFAULT, so the filter needs that category to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // Earlier starts are cleared, so the next one read is the row's.
        shadowOf(dashboard).clearNextStartedActivities();
        row(list, 0).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("text/plain", opened.getType());
        // The opened file must hold exactly the bytes that were written.
        assertArrayEquals(bytes, Files.readAllBytes(new File(opened.getData().getPath()).toPath()));
    }

    @Test
    public void timesInAnotherFormShowAsTheyCame() {
        String json = "{\"created_at\":\"today\"}";
        // A created_at that is not a date comes back as given from both models, and the clock
        // formatter returns the part after the date, here noon.
        assertEquals("today", new Gson().fromJson(json, Download.class).getTime());
        assertEquals("today", new Gson().fromJson(json, NotificationData.class).getCreatedAt());
        assertEquals("noon", TimeUtils.formatClockTime("2017-04-12 noon"));
    }
}
