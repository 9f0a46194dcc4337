/*
 * Drives the teacher's student profile from end to end. A note is created over HTTP and a small
 * JPEG is uploaded through the app's own client; the test then opens the first student from the
 * Students tab and checks the two-item feed. It taps the photo into full view and expands the
 * cut-short note into a dialog. It then rebinds a recycled row to check that text and photos do
 * not carry over between positions. Last, it opens the details screen from the toolbar menu and
 * compares its fields.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.ImageFullViewActivity;
import com.example.capermint_android.preboo.activities.teacher.StudentDetailActivity;
import com.example.capermint_android.preboo.activities.teacher.StudentProfileActivity;
import com.example.capermint_android.preboo.fragments.TeacherStudentsFragment;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/** T15: tapping a student opens the profile with the server's feed; a photo opens full view, view more shows the whole text; the menu opens the details. */
public class StudentProfileTest extends TeacherTabsBase {

    /**
     * The note is long enough that the feed row cuts it off with an ellipsis, so the View more
     * dialog has to show it whole.
     */
    private static final String NOTE = "Emma painted a big yellow sunflower today, told the class a story about her"
            + " grandmother's garden and helped two friends tidy up the brushes before lunch.";

    @Test
    public void profileShowsFeedPhotoTextAndDetails() throws Exception {
        GeneralLoginActivity login = login(true, "T1001");
        asTeacher("/teacher/createnote", "student_ids", "1", "StudentNote[comment]", NOTE, "StudentNote[is_schedule]", "N");
        // A real 16x16 JPEG written to the app cache gives the upload an image that can be
        // decoded.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<BaseResponse> posted = new ArrayList<>(); // the photo screen's upload, through the app's client
        // On success the response is recorded, and waitFor polls for it. On failure the
        // RetrofitError is rethrown, so a failed upload shows up as an error and the test does not
        // wait silently.
        ApiClient.addPhoto("1", "", new TypedFile("image/jpeg", jpeg), "N", "", new Callback<BaseResponse>() {
            @Override public void success(BaseResponse r, Response response) { posted.add(r); }
            @Override public void failure(RetrofitError error) { throw error; }
        });
        waitFor(() -> !posted.isEmpty());
        dashboard(login);

        // Row 0 has to be the student the note and photo were posted for, or the feed count
        // checked below will not be 2.
        row(tab(0, TeacherStudentsFragment.class), R.id.rv_student_teacher, 0).performClick();
        StudentProfileActivity profile = follow(dash, StudentProfileActivity.class);
        RecyclerView feed = profile.findViewById(R.id.recycler_view);
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        System.gc(); // while the photo loads: Picasso holds its target weakly
        settle(500);
        // There are two items: the photo, posted last, at position 0 and the note at position 1.
        assertEquals(2, feed.getAdapter().getItemCount());
        View photo = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Uploaded Photo", text(photo, R.id.tv_type));
        waitAWhile(() -> ((ImageView) photo.findViewById(R.id.iv_uploaded_photo)).getDrawable() != null);
        photo.findViewById(R.id.iv_uploaded_photo).performClick();
        ImageFullViewActivity full = follow(profile, ImageFullViewActivity.class);
        // The full view receives the photo's URL as served by the local test server's files path.
        assertTrue(full.getIntent().getStringExtra("image_url").startsWith("http://127.0.0.1:8089/files/img"));

        View note = feed.findViewHolderForAdapterPosition(1).itemView;
        // The ellipsis shows the row cut the note short, which is the case where View more is
        // offered.
        assertTrue(text(note, R.id.tv_description).endsWith("..."));
        note.findViewById(R.id.tv_view_more).performClick();
        settle(500);
        assertEquals(NOTE, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));

        // the note's row, recycled for the photo post (no text), then for the note again before the photo came
        RecyclerView.ViewHolder recycled = feed.findViewHolderForAdapterPosition(1);
        resetPicasso();
        // Binding the note's holder at position 0 puts the photo post into it. That post has no
        // text, so View more must be hidden.
        feed.getAdapter().onBindViewHolder(recycled, 0);
        assertEquals(View.GONE, note.findViewById(R.id.tv_view_more).getVisibility());
        // Rebinding the same holder at position 1 brings back the note. A photo load started by
        // the previous bind must not land in this row.
        feed.getAdapter().onBindViewHolder(recycled, 1);
        // Waits a fixed two seconds rather than for a condition, because the check is that nothing
        // appears.
        long end = System.currentTimeMillis() + 2000;
        waitAWhile(() -> System.currentTimeMillis() > end);
        assertNull(((ImageView) note.findViewById(R.id.iv_uploaded_photo)).getDrawable());

        Menu menu = ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu();
        // Runs the toolbar's detail item as if it were tapped, which is expected to start the
        // student detail screen.
        menu.performIdentifierAction(R.id.action_detail, 0);
        View details = follow(profile, StudentDetailActivity.class).getWindow().getDecorView();
        // The fields fill from a server call, so a non-empty school name signals that the load has
        // arrived before the fields are compared.
        waitFor(() -> text(details, R.id.et_school_name).length() > 0);
        int[] ids = {R.id.et_school_name, R.id.et_room_name, R.id.et_address, R.id.et_parent_name_one,
                R.id.et_parent_name_two, R.id.tv_parent_contact_one, R.id.tv_parent_contact_two};
        // The expected values are in the same order as ids and are compared pair by pair.
        String[] want = {"Sunrise Preschool", "Nursery A", "12 Oak Street", "Laura Brown", "Tom Brown", "+15550101", "+15550102"};
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], text(details, ids[i]));
    }
}
