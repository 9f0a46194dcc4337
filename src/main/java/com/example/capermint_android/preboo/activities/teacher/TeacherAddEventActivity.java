/*
 * Form for creating a calendar event. onCreate binds the views and wires the date, start-time and
 * end-time fields to pickers that write their text. It then requests rooms and event categories,
 * and each response fills its spinner. The create button validates every field and maps the two
 * spinner labels back to ids by name using the rooms and eventCategories lists. It then sends
 * everything through ApiClient.addEvent and closes the screen once the server reports success.
 * Those lists, along with calendar, are the state shared between the loaders, the pickers and the
 * submit path.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.model.CalenderEvent;
import com.example.capermint_android.preboo.model.Room;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.network.response_models.SchoolRoomResponse;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherAddEventActivity extends PreBooBaseActivity {

    /**
     * Tag used for this screen's log lines.
     */
    public static final String TAG = TeacherAddEventActivity.class.getSimpleName();

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.et_date)
    EditText etDate;
    @Bind(R.id.et_start_time)
    EditText etStartTime;
    @Bind(R.id.et_end_time)
    EditText etEndTime;
    @Bind(R.id.ac_select_room)
    AppCompatSpinner acSelectRoom;
    @Bind(R.id.btn_create)
    Button btnCreate;
    @Bind(R.id.sp_category)
    AppCompatSpinner spCategory;

    /**
     * Holds the picked date, starting at the moment the screen is created. The date picker opens
     * on it, and updateDateField formats it.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Empty until the rooms response arrives, then replaced by the server's list.
     * getSelectedRoomId searches it.
     */
    private ArrayList<Room> rooms = new ArrayList<>();

    /**
     * Empty until the categories load, then replaced by the server's list. getSelectedCategoryId
     * searches it.
     */
    private ArrayList<CalenderEvent> eventCategories = new ArrayList<>();

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing only that toast.
     * For example, with both title and date empty, only "Enter valid event name" appears. The room
     * and category checks pass only when a spinner label matches a loaded entry.
     */
    private boolean validateInputs() {
        if(!StringUtils.hasValue(etTitle.getText().toString())){
            ToastUtils.showToast(activity,"Enter valid event name");
            return false;
        }else if(!StringUtils.hasValue(etDescription.getText().toString())){
            ToastUtils.showToast(activity,"Enter valid event description");
            return false;
        }else if(!StringUtils.hasValue(etDate.getText().toString())){
            ToastUtils.showToast(activity,"Enter valid date");
            return false;
        }else if(!StringUtils.hasValue(etStartTime.getText().toString())){
            ToastUtils.showToast(activity,"Enter valid start time");
            return false;
        }else if(!StringUtils.hasValue(etEndTime.getText().toString())){
            ToastUtils.showToast(activity,"Enter valid end time");
            return false;
        }else if(getSelectedRoomId()==null){
            ToastUtils.showToast(activity,"Enter valid room");
            return false;
        }else if(getSelectedCategoryId()==null){
            ToastUtils.showToast(activity,"Select event category");
            return false;
        }
        return true;
    }

    /**
     * Maps the spinner's selected label back to an id by case-insensitive name comparison. The
     * first matching room wins, so rooms sharing a name resolve to the earlier id. It returns null
     * when no name matches.
     */
    private String getSelectedRoomId() {
        for (Room room : rooms) {
            if (StringUtils.equalsIgnoreCaseNullSafe(room.getRoom_name(), acSelectRoom.getSelectedItem().toString())) {
                return room.getRoom_id();
            }
        }
        return null;
    }

    /**
     * Same lookup for categories. The first category whose name matches the selected label
     * case-insensitively supplies the id, and the result is null when none matches.
     */
    private String getSelectedCategoryId() {
        for (CalenderEvent category : eventCategories) {
            if (StringUtils.equalsIgnoreCaseNullSafe(category.getCategory_name(), spCategory.getSelectedItem().toString())) {
                return category.getEvent_category_id();
            }
        }
        return null;
    }

    /**
     * Runs without a progress indicator. A failure is only logged, and the category spinner then
     * stays empty.
     */
    private void loadEventCategories(){
        ApiClient.getEventCategories(new Callback<CalenderResponse>() {
            @Override
            public void success(CalenderResponse calenderResponse, Response response) {
                handleResponse(calenderResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG,"Error getting events :"+error);
            }

            private void handleResponse(CalenderResponse calenderResponse, Response response) {
                // A successful flag with null data is ignored, so eventCategories keeps its
                // previous contents.
                if(calenderResponse.isSuccess() && calenderResponse.getData()!=null){
                    eventCategories = calenderResponse.getData();

                    // Names are added in list order, so spinner position i shows eventCategories
                    // entry i, although selection is resolved by name.
                    ArrayList<String> categoriesNames = new ArrayList<String>();
                    for(int i=0;i<calenderResponse.getData().size();i++){
                        categoriesNames.add(calenderResponse.getData().get(i).getCategory_name());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                            (activity, android.R.layout.simple_spinner_dropdown_item,
                                    categoriesNames);

                    spCategory.setAdapter(adapter);

                }
            }
        });
    }

    /**
     * Opens at the current wall-clock time on a 12-hour dial. The chosen time is written unpadded,
     * so 14 and 5 become "14:5".
     */
    private void showStartTimePicker() {
        final Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        etStartTime.setText(hourOfDay + ":" + minute);
                    }
                },
                hour, // initial
                minute,
                false // is24Hour
        );

        timePickerDialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorPrimary));
        timePickerDialog.show(getFragmentManager(), "Select Start Time");
    }

    /**
     * Same picker as the start time, but it fills the end-time field in the same unpadded "H:m"
     * form.
     */
    private void showEndTimePicker() {

        final Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        etEndTime.setText(hourOfDay + ":" + minute);
                    }
                },
                hour, // initial
                minute,
                false // is24Hour
        );

        timePickerDialog.setAccentColor(android.support.v4.content.ContextCompat
                .getColor(activity, R.color.colorPrimary));
        timePickerDialog.show(getFragmentManager(), "Select End Time");
    }

    /**
     * A fixed US locale and the pattern "dd-MM-yyyy" keep the date text in one form regardless of
     * the device's language.
     */
    private void updateDateField() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        etDate.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Runs validateInputs first, so nothing is sent while any field or spinner lookup fails. The
     * room and category ids are looked up again after validation.
     */
    @OnClick(R.id.btn_create)
    public void onClick() {
        if(validateInputs()){
            String title = etTitle.getText().toString();
            String description = etDescription.getText().toString();
            String date = etDate.getText().toString();
            String startTime = etStartTime.getText().toString();
            String endTime = etEndTime.getText().toString();
            String roomId = getSelectedRoomId();
            String categoryId = getSelectedCategoryId();

            Callback<BaseResponse> callback = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    handleResponse(baseResponse, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgress();
                    Log.e(TAG,"Error creating "+error);
                    ToastUtils.showToast(activity, "Something Went Wrong");
                }

                private void handleResponse(BaseResponse baseResponse, Response response) {
                    hideProgress();
                    if(baseResponse.isSuccess()) {
                        ToastUtils.showToast(activity, "Event Added Successfully");
                        finish();
                    }else{
                        ToastUtils.showToast(activity,baseResponse.getMessage());
                    }
                }
            };
            // Both callback paths call hideProgress, so the indicator clears whether the request
            // succeeds or fails.
            showProgress();
            // The request is asynchronous. The screen closes only in the callback, when the server
            // marks the response successful.
            ApiClient.addEvent(title, description, date, startTime, endTime, roomId, categoryId, callback);
        }
    }

    /**
     * setContentView must run before ButterKnife.bind, and activity must be set before the
     * pickers, toasts and adapters below use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_add_event);
        ButterKnife.bind(this);

        activity = this;
        actionBar = getSupportActionBar();
        setupActionBar(getString(R.string.title_add_event));

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };

        // Opens the material date picker at calendar's current date. A pick updates calendar and
        // then rewrites the date field through updateDateField.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = null;
                datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view,
                                                  int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                updateDateField();
                            }
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.setAccentColor(android.support.v4.content.ContextCompat
                        .getColor(activity, R.color.colorPrimary));

                datePickerDialog.show(getFragmentManager(), "Select date");

            }
        });

        // Tapping the field opens a picker instead of relying on typing, and the picker writes the
        // field's text.
        etStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker();
            }
        });

        etEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker();
            }
        });

        // Both paths clear the progress shown before getRooms. A failure is only logged, and the
        // room spinner stays empty.
        Callback<SchoolRoomResponse> callback = new Callback<SchoolRoomResponse>() {
            @Override
            public void success(SchoolRoomResponse schoolRoomResponse, Response response) {
                handleResponse(schoolRoomResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e(TAG, "Error gettting rooms :" + error);
            }

            private void handleResponse(SchoolRoomResponse schoolRoomResponse, Response response) {
                hideProgress();
                if (schoolRoomResponse.isSuccess()) {
                    // Room names are added in list order, so spinner position i is rooms entry i.
                    // The preselection loop below relies on that when it calls setSelection(i).
                    rooms = schoolRoomResponse.getData();

                    ArrayList<String> roomNames = new ArrayList<String>();
                    for (Room room : rooms) {
                        roomNames.add(room.getRoom_name());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                            (activity, android.R.layout.simple_list_item_1,
                                    roomNames);

                    acSelectRoom.setAdapter(adapter);

                    // Preselect the room matching the saved class name
                    String ourRoom = PreferenceHelper.getString(activity,"class_name");
                    // This comparison is case-sensitive, unlike getSelectedRoomId. The first match
                    // wins, and with no match the spinner keeps its default first item.
                    for(int i=0;i<rooms.size();i++){
                        if(StringUtils.equalsNullSafe(ourRoom,rooms.get(i).getRoom_name())){
                           acSelectRoom.setSelection(i);
                            Log.e(TAG,"Selected Item :"+rooms.get(i));
                            break;
                        }
                    }
                }else{
                    ToastUtils.showToast(activity, schoolRoomResponse.getMessage());
                }
            }
        };
        // The progress indicator is tied to the rooms request only.
        showProgress();
        ApiClient.getRooms(callback);

        // Started right after the rooms request without waiting for it, so the two loads run side
        // by side and either may finish first.
        loadEventCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves like back. super is still called and its result returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
