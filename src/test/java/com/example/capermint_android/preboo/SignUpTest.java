/*
 * Tests student sign-up started from the parent login. The school list loads from the server, and
 * the form checks its fields in a fixed order. Add icons reveal a second parent name and contact.
 * A successful sign-up returns a parent id that signs in to the new student, and the teacher's
 * student detail must list both parents and both contacts. A second test stops the server to check
 * that a failed school list load is reported. The helpers act on the signUp field, so it must be
 * set before they run.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.StudentSignUpActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S5: student sign-up from the parent login's "New Student?". */
public class SignUpTest extends AppTestBase {

    private StudentSignUpActivity signUp;

    private EditText field(int id) {
        return (EditText) signUp.findViewById(id);
    }

    /** Taps the add icon at the right end of the field. */
    private void tapAddIcon(int id) {
        // Taps one pixel short of the field's right edge, where the add icon is drawn.
        tap(id, field(id).getRight() - 1);
    }

    private void tap(int id, float x) {
        EditText field = field(id);
        // Sends a single ACTION_UP at mid height, with no ACTION_DOWN before it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }

    private void submitExpecting(String toast) {
        click(signUp, R.id.btn_sign_up);
        // The toast is read at once, so only checks that answer without the server fit here.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newStudentSignsUpAndTheParentLogsIn() throws Exception {
        GeneralLoginActivity login = launch(GeneralLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class).putExtra("is_teacher", false));
        click(login, R.id.tv_sign_up_student);
        signUp = follow(login, StudentSignUpActivity.class);
        AutoCompleteTextView school = (AutoCompleteTextView) signUp.findViewById(R.id.auto_school_name);
        waitFor(() -> school.getAdapter() != null);
        // The first school comes from the server's list.
        assertEquals("Sunrise Preschool", school.getAdapter().getItem(0));

        // The checks run in this order: student name, parent one, school, then terms.
        submitExpecting("Enter student name");
        field(R.id.et_student_name).setText("Noah Green");
        submitExpecting("Enter parent one");
        field(R.id.et_parent_name_one).setText("Eva Green");
        field(R.id.et_parent_contact_no_one).setText("5550401");
        submitExpecting("Enter school name");
        tapAddIcon(R.id.et_parent_name_one);
        assertEquals(View.VISIBLE, field(R.id.et_parent_name_two).getVisibility());
        field(R.id.et_parent_name_two).setText("Max Green");
        // x = 1 taps the text, away from the icon, and the second name field must stay visible.
        tap(R.id.et_parent_name_one, 1); // on the text, to edit it
        assertEquals(View.VISIBLE, field(R.id.et_parent_name_two).getVisibility());
        tapAddIcon(R.id.et_parent_contact_no_one);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ll_contact_two).getVisibility());
        field(R.id.et_parent_contact_no_two).setText("5550402");
        school.setText("Sunrise Preschool");
        submitExpecting("You need to accept Terms and Condition to SignUp");
        click(signUp, R.id.check_terms_n_conditions);
        click(signUp, R.id.btn_sign_up);
        // A successful sign-up closes the screen and toasts a message that ends with the new
        // parent id.
        waitFor(signUp::isFinishing);
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.startsWith("Sign up successful"));

        // the parent id from the reply signs in to the new student
        DashboardActivityParent dashboard = follow(login(false, message.substring(message.lastIndexOf(' ') + 1)), DashboardActivityParent.class);
        View header = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Noah Green", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        // the class teacher sees both parents and both contacts
        String detail = postAs("T1001", authKey("teacher", "T1001"), "/teacher/studentdetail", "student_id", "4");
        // Names and numbers are joined by a comma and space, and each entered number is expected
        // with +1 in front.
        assertTrue(detail, detail.contains("Eva Green, Max Green") && detail.contains("+15550401, +15550402"));
    }

    @Test
    public void schoolListFailureIsShown() {
        // With the server stopped, the school list request made on opening the screen fails.
        server.stop();
        launch(StudentSignUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudentSignUpActivity.class));
        waitFor(() -> "Failed to load Schools".equals(ShadowToast.getTextOfLatestToast()));
    }
}
