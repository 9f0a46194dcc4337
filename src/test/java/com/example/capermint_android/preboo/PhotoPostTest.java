/*
 * Exercises the teacher's photo post end to end. The flow runs through the share menu, the camera
 * permission, a capture written through a content uri, student selection, the preview and the
 * upload. The same route is then repeated from the gallery, and the parent's feed and the stored
 * image are checked. MediaScanner plays the media store: cameraHost registers it, the app's call
 * to it records the camera output file, and later reads of the returned uri open that same file.
 * The server is stopped before the upload, and createAgainOnceBack from TeacherPostBase carries
 * the post through to the success toast.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.capermint_android.preboo.activities.teacher.AddPhotoActivity;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** T14: Photos -> camera selector -> camera (or gallery) -> students -> preview -> upload; the photo is in the parent's feed. */
public class PhotoPostTest extends TeacherPostBase {

    @Test
    public void cameraPhotoIsPostedToTheParentsFeed() throws Exception {
        cameraHost(MediaScanner.class);
        DashboardActivityTeacher d = dashboard();
        share(d, R.id.iv_photos);
        click(d, R.id.iv_camera);
        // The dashboard requests the permissions; the first one asked for must be the camera.
        String[] asked = shadowOf(d).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Robolectric shows no permission dialog, so the test grants the permissions and hands the
        // result back itself, with 0 (granted) per entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        d.onRequestPermissionsResult(1001, asked, new int[]{0, 0, 0});

        // The granted result makes the app start the image capture for a result.
        Intent capture = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output is the content uri returned by MediaScanner.call.
        assertEquals("content", output.getScheme());
        // Writes a 1600 x 1200 JPEG into the output as a camera would; the write goes through
        // MediaScanner.openFile to the recorded file.
        try (OutputStream out = d.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is passed, because the picture is already in EXTRA_OUTPUT.
        shadowOf(d).receiveResult(capture, Activity.RESULT_OK, null);

        // Picks student 0 in the selection screen and opens the photo screen that follows.
        AddPhotoActivity a = open(select(open(d, SelectStudentActivity.class), 0), AddPhotoActivity.class);
        ImageView preview = a.findViewById(R.id.iv_image);
        // The 1600 x 1200 capture must appear as a 200-pixel-wide preview, not the placeholder.
        waitAWhile(() -> shows200(preview));
        ((EditText) a.findViewById(R.id.et_comment)).setText("Painting day");
        // The upload is started against a stopped server; createAgainOnceBack, from the base
        // class, drives it to the toast checked next.
        server.stop();
        createAgainOnceBack(a);
        assertEquals("Photo Added Successfully", ShadowToast.getTextOfLatestToast());

        share(d, R.id.iv_photos);
        // The second round uses the gallery and returns the same uri, so the same file comes back
        // as the picked image.
        click(d, R.id.iv_gallery);
        Intent chooser = shadowOf(d).getNextStartedActivityForResult().intent;
        // The gallery opens as a chooser that wraps a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(output));
        // Student 1 this time; only the preview is checked, and no upload is submitted for this
        // pick.
        ImageView picked = open(select(open(d, SelectStudentActivity.class), 1), AddPhotoActivity.class).findViewById(R.id.iv_image);
        waitAWhile(() -> shows200(picked));

        // The first entry of the parent's feed must be the uploaded photo, with the comment as its
        // title.
        com.example.capermint_android.preboo.model.Activity got = feed("P2001").get(0);
        assertTrue(got.isImagePost());
        assertEquals("Painting day", got.getTitle());
        assertStampedAtRetry(got);
        // The stored image must start with 0xFF 0xD8, the JPEG start-of-image marker.
        try (InputStream in = new URL(got.getImage_url()).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** The 200 x 200 preview in place of the placeholder. */
    private static boolean shows200(ImageView view) {
        // True only once a bitmap exactly 200 px wide is shown; a drawable that is not a
        // BitmapDrawable fails the first test.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 200;
    }

    /** The media store as far as the platform uses it: it turns a file:// camera output into a content uri for that file. */
    public static class MediaScanner extends HostMediaStore {
        /**
         * The file named by the last call; openFile needs call to have run first.
         */
        private File file;

        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Takes the arg as the output file path. Every call returns the same content uri, so
            // only one file is served at a time.
            file = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
            return out;
        }
        /**
         * Opens the remembered file in the requested mode, so both writes and reads through the
         * uri reach the camera's file.
         */
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
