/*
 * Checks the parent's first tab. The teacher posts a long note and a photo through the server, and
 * the parent's list must show the student header, then the photo, then the note. Along the way it
 * checks the photo's date label and that tapping the photo opens it full-screen. It also checks
 * the note's truncation and view-more dialog, that the link resets when a card is rebound to a
 * post without text, and that a kudos added later appears after a pull refresh.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.capermint_android.preboo.activities.ImageFullViewActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.URL;

/** P1: the Activity tab shows the student's header and the teacher's posts by type. */
public class ParentActivityTest extends ParentTestBase {

    private void postPhoto() throws Exception {
        // The Content-Type header names the boundary bare, while every delimiter in the body
        // carries two leading dashes, as multipart framing requires; each part's value ends with
        // CRLF before the next delimiter.
        String b = "--b0undary", part = b + "\r\nContent-Disposition: form-data; name=\"";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((part + "auth_key\"\r\n\r\n" + teacherKey() + "\r\n" + part + "unique_id\"\r\n\r\nT1001\r\n"
                + part + "student_ids\"\r\n\r\n1\r\n" + part + "image\"; filename=\"p.png\"\r\n\r\n").getBytes());
        // The image part is named p.png and holds the bytes of the avatar served by the local test
        // server.
        out.write(new URL("http://127.0.0.1:8089/files/avatar.png").openStream().readAllBytes());
        // The closing delimiter adds two dashes after the boundary.
        out.write(("\r\n" + b + "--\r\n").getBytes());
        http("/teacher/createimagepost", "multipart/form-data; boundary=b0undary", out.toByteArray());
    }

    @Test
    public void timelineShowsHeaderAndCardsByType() throws Exception {
        String note = "Emma painted a big yellow sun with her friends, then told the whole class a long story about it, "
                + "and after lunch she helped to tidy up the painting corner before the afternoon nap.";
        // The note is posted before the photo, so the newer photo sits above it in the list.
        teacherPost("/teacher/createnote", "student_ids", "1", "StudentNote[comment]", note);
        postPhoto();
        signInParent();
        View tab = tab(0);
        RecyclerView list = tab.findViewById(R.id.recycler_view);

        // Row 0 is the student header, which comes before any post.
        View header = row(list, 0);
        assertEquals("Emma Brown", text(header, R.id.student_name));
        waitAWhile(() -> ((ImageView) header.findViewById(R.id.iv_student_image)).getDrawable() != null);

        View photo = row(list, 1);
        assertEquals("Uploaded Photo", text(photo, R.id.tv_type));
        assertEquals("Today", text(photo, R.id.tv_sticky_date));
        photo.findViewById(R.id.iv_uploaded_photo).performClick();
        Intent full = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("image_url").matches("http://127.0.0.1:8089/files/img\\d+\\.png"));

        View noteCard = row(list, 2);
        assertEquals("Notes", text(noteCard, R.id.tv_type));
        // Only the first card of a day shows the date; the note was posted the same day, so its
        // date is hidden.
        assertEquals(View.GONE, noteCard.findViewById(R.id.tv_sticky_date).getVisibility());
        waitAWhile(() -> noteCard.findViewById(R.id.tv_view_more).getVisibility() == View.VISIBLE);
        // The long note is cut with an ellipsis and a view-more link appears; the link opens the
        // full text in a dialog.
        assertTrue(text(noteCard, R.id.tv_description).endsWith("..."));
        noteCard.findViewById(R.id.tv_view_more).performClick();
        assertEquals(note, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
        // the note's card, recycled for the photo post, which has no text
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(2), 1);
        // Rebinding must hide the link again, or a recycled note card would offer more text for
        // the photo.
        assertEquals(View.GONE, noteCard.findViewById(R.id.tv_view_more).getVisibility());

        teacherPost("/teacher/createkudos", "student_ids", "1", "StudentKudos[comment]", "Great sharing");
        pull(tab.findViewById(R.id.swipe_refresh_layout));
        // Four items means the header plus three posts; the new kudos is the newest, so it becomes
        // row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Kudos", text(row(list, 1), R.id.tv_type));
    }
}
