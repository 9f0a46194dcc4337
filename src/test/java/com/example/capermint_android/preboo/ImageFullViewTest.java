/*
 * Opens the full-screen image with a served photo's url and checks the copy it keeps, then its
 * share and download menu items. The copy found first is the file that both later actions must
 * point at, so the checks must run in this order.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.example.capermint_android.preboo.activities.ImageFullViewActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/** P5: the full-screen image shows the photo, keeps a copy, shares it and downloads it. */
public class ImageFullViewTest extends ParentTestBase {

    @Test
    public void showsKeepsSharesAndDownloads() throws Exception {
        String url = "http://127.0.0.1:8089/files/avatar.png";
        ImageFullViewActivity screen = launch(ImageFullViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageFullViewActivity.class).putExtra("image_url", url));
        ImageView image = screen.findViewById(R.id.iv_image);
        // The image loads asynchronously, so the kept copy is looked for only once the image is on
        // screen.
        waitAWhile(() -> image.getDrawable() != null);

        // listFiles returns null when the folder is missing, so a screen that kept no copy fails
        // at kept.length.
        File[] kept = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/Downloads").listFiles();
        assertEquals(1, kept.length);
        // The kept file must match the served bytes exactly.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(kept[0].toPath()));

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(kept[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(screen).clickMenuItem(R.id.action_download);
        DownloadManager.Request request = shadowOf(screen.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The download must target the same file the copy was kept in.
        assertEquals(Uri.fromFile(kept[0]), shadowOf(request).getDestination());
    }
}
