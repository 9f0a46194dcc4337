/*
 * Checks the profile picture change from the navigation drawer header for both roles. The teacher
 * captures a picture with the camera and the parent picks one from the gallery. Each case builds a
 * small solid-color JPEG, returns it as the result, and waits for the upload toast. It then waits
 * until the header image's center pixel matches that color, so the shown picture is told apart by
 * its color. The @Before step registers MediaScanner as the camera host's media store and grants
 * camera and storage permissions, so no permission flow runs.
 */
package com.example.capermint_android.preboo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** S7: a new profile picture from the drawer header, by camera (teacher) and by gallery (parent). */
public class ProfilePictureTest extends AppTestBase {

    /** The host's media scanner: indexes the camera's output file and keeps its file:// address. */
    public static class MediaScanner extends HostMediaStore {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
    }

    @Before
    public void hostWithCamera() {
        cameraHost(MediaScanner.class);
        // Granted up front, so picking the camera goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A 40 x 30 JPEG filled with one color; quality 95 keeps the center near that color after
     * compression.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Waits, letting time pass (Picasso hands results over in 200 ms batches), until the image is mostly this color. */
    private static void waitShown(View root, int id, int color) {
        waitAWhile(() -> {
            // Stays false while the view holds no bitmap, such as a placeholder of another
            // drawable type.
            if (!(((ImageView) root.findViewById(id)).getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
            // Samples the center pixel, and green is ignored. Red and blue together must differ by
            // under 60. For example, red shown as (250, 2, 5) gives 5 + 5 = 10 and passes, while
            // pure blue against red gives 255 + 255 = 510.
            int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60;
        });
    }

    /** Taps the header's edit icon and picks Camera (0) or Gallery (1); returns what the app started. */
    private static Intent pickSource(Activity dashboard, int item) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_edit).performClick();
        // Idles the looper so the dialog opened by the edit icon is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen source was started for a result; its intent is returned so the test can
        // answer it.
        return shadowOf(dashboard).getNextStartedActivityForResult().intent;
    }

    /** After the upload the header loads the picture from the URL the server returned. */
    private static void assertShownInHeader(Activity dashboard, int color) {
        // The upload toast is awaited first, then the header image separately.
        waitFor(() -> "Profile picture updated.".equals(ShadowToast.getTextOfLatestToast()));
        waitShown(((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0), R.id.iv_user_image, color);
    }

    @Test
    public void teacherTakesAPhotoWithTheCamera() throws Exception {
        DashboardActivityTeacher dashboard = follow(login(true, "T1001"), DashboardActivityTeacher.class);
        // Item 0 is Camera.
        Intent camera = pickSource(dashboard, 0);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(jpeg(Color.RED));
        }
        // No data intent is passed, because the image is already in the output file.
        shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, null);
        assertShownInHeader(dashboard, Color.RED);
    }

    @Test
    public void parentPicksFromTheGalleryAndTheFeedHeaderFollows() {
        DashboardActivityParent dashboard = follow(login(false, "P2001"), DashboardActivityParent.class);
        Intent gallery = pickSource(dashboard, 1);
        // A gallery uri whose bytes the shadow content resolver serves from the registered stream.
        Uri picked = Uri.parse("content://host.gallery/images/7");
        shadowOf(dashboard.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(Color.BLUE)));
        // The gallery result carries the picked uri as its data.
        shadowOf(dashboard).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertShownInHeader(dashboard, Color.BLUE);
        // The student image on the pager must show the same blue picture, so the feed header
        // follows the new profile picture.
        waitShown(dashboard.findViewById(R.id.pager), R.id.iv_student_image, Color.BLUE);
    }
}
