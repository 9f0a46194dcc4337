/*
 * Lets a teacher tick students in a grid and then opens the screen chosen by the "open_type"
 * extra, passing the selected ids on as "csv_student_ids". The grid shows the student list shared
 * through PreBooApp.studentData, so selection flags are written straight onto those Student
 * objects by the adapter and by the action-bar check-all box. onDestroy resets those flags to "0".
 * onCreate must read open_type and load the list before setupRecyclerView builds the adapter, and
 * every Next path relies on that adapter.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.SelectStudentAdapter;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.widgets.GridSpacingItemDecoration;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

/**
 * This activity will show the student list
 * to select students before
 * 1. adding an activity,
 * 2. sending notes, nap or kudos,
 * 3. sending photos.
 */
public class SelectStudentActivity extends PreBooBaseActivity {

    // RecyclerView to show student list.
    @Bind(R.id.rv_select_students)
    RecyclerView rvSelectStudents;

    // This button is used to open further activity.
    @Bind(R.id.btn_next)
    Button btnNext;

    // This adapter is used to show student list.
    private SelectStudentAdapter adapter;

    // Variable holding the student list.
    private ArrayList<Student> students;

    // Variable holding the type, to which activity further have to move.
    private String openType;

    // LayoutManager for the grid.
    private GridLayoutManager layoutManager;

    // CheckBox in the activity action bar.
    private AppCompatCheckBox checkAllBox;

    // Variable to detect whether all students are selected or not.
    private boolean allSelected = false;


    /**
     * The adapter wraps the same list object that the check-all listener edits, so those edits
     * show once notifyDataSetChanged runs. The decoration's column count of 3 must match the
     * layout manager's span count.
     */
    private void setupRecyclerView() {
        adapter = new SelectStudentAdapter(activity, students) {
            @Override
            protected void onStudentSelected(Student student) {
                super.onStudentSelected(student);
            }
        };
        rvSelectStudents.setAdapter(adapter);
        layoutManager = new GridLayoutManager(activity, 3);
        rvSelectStudents.setLayoutManager(layoutManager);
        rvSelectStudents.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
    }

    /**
     * This method is used to open add photo activity.
     */
    private void openAddPhotoActivity() {
        // A null id string means nothing is selected, so a toast is shown and the user stays here.
        // Otherwise open_type is forwarded, and finish takes this screen off the back stack.
        String studentIds = adapter.getSelectedStudentIds();
        if (studentIds != null) {
            Intent intent = new Intent(activity, AddPhotoActivity.class);
            intent.putExtra("open_type", openType);
            intent.putExtra("csv_student_ids", studentIds);
            startActivity(intent);
            finish();
        } else ToastUtils.showToast(activity, "Please select Students");
    }

    /**
     * This method is used to open general comment activity.
     */
    private void openGeneralCommentActivity() {
        // The notes, nap and kudos flows all land here and differ only in the open_type they
        // forward.
        String studentIds = adapter.getSelectedStudentIds();
        if (studentIds != null) {
            Intent intent = new Intent(activity, GeneralCommentActivity.class);
            intent.putExtra("open_type", openType);
            intent.putExtra("csv_student_ids", studentIds);
            startActivity(intent);
            finish();
        } else ToastUtils.showToast(activity, "Please select Students");
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // The matching ignores case and handles null, so "Notes" works. A missing or unknown
        // open_type matches no branch, and the tap does nothing.
        if (StringUtils.equalsIgnoreCaseNullSafe(openType, "activity")) {
            String studentIds = adapter.getSelectedStudentIds();
            if (studentIds != null) {
                // Unlike the other flows, this one sends only the ids with no open_type, and it
                // plays a fade transition before finishing.
                Intent intent = new Intent(activity, TeacherAddActivity.class);
                intent.putExtra("csv_student_ids", studentIds);
                startActivity(intent);
                applyFadeTransition();
                finish();
            } else ToastUtils.showToast(activity, "Please select Students");
        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "notes")) {
            openGeneralCommentActivity();
        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "nap")) {
            openGeneralCommentActivity();
        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "kudos")) {
            openGeneralCommentActivity();
        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "photos")) {
            openAddPhotoActivity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_student);
        ButterKnife.bind(this);
        activity = this;
        actionBar = getSupportActionBar();
        setupActionBar(getString(R.string.title_select_students));
        // This value is only read when Next is tapped.
        openType = getIntent().getStringExtra("open_type");
        // Selection flags end up on the objects this returns, which is why onDestroy clears them
        // through the same shared data.
        students = PreBooApp.studentData.getData();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_student, menu);
        // Setting click event on the check box in the action bar.
        checkAllBox = (AppCompatCheckBox) menu.findItem(R.id.action_check_all).getActionView();
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes are ignored until the adapter exists. Ticking sets every student to "1";
                // unticking sets every student to "0", which also clears picks made one by one.
                // The full list is then redrawn.
                if (adapter != null) {
                    if (isChecked) {
                        for (int i = 0; i < students.size(); i++)
                            students.get(i).isSelected = "1";
                    } else {
                        for (int i = 0; i < students.size(); i++)
                            students.get(i).isSelected = "0";
                    }
                    adapter.setStudents(students);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking each student of the shared student list as un selected.
        if (PreBooApp.studentData.getData() != null && PreBooApp.studentData.getData().size() > 0) {
            for (Student student : PreBooApp.studentData.getData()) {
                student.isSelected = "0";
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back, and the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
