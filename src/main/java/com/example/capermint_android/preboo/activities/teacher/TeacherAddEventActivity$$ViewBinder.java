/*
 * Connects TeacherAddEventActivity to its layout through ButterKnife. bind looks up eight required
 * views by id, casts each one to its field type, and stores it on the target. Only the create
 * button gets a click listener, which calls the target's onClick. unbind sets every bound field
 * back to null.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherAddEventActivity$$ViewBinder<T extends TeacherAddEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field for the finder's error message if the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = (EditText) finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.et_date, "field 'etDate'");
    target.etDate = (EditText) finder.castView(view, R.id.et_date, "field 'etDate'");
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'etStartTime'");
    target.etStartTime = (EditText) finder.castView(view, R.id.et_start_time, "field 'etStartTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime'");
    target.etEndTime = (EditText) finder.castView(view, R.id.et_end_time, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.ac_select_room, "field 'acSelectRoom'");
    target.acSelectRoom = (AppCompatSpinner) finder.castView(view, R.id.ac_select_room, "field 'acSelectRoom'");
    // This lookup also names onClick because the button carries the click binding.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = (Button) finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    // view still holds the create button at this point. The sp_category lookup reuses the variable
    // only afterwards, so the listener is attached to the button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sp_category, "field 'spCategory'");
    target.spCategory = (AppCompatSpinner) finder.castView(view, R.id.sp_category, "field 'spCategory'");
  }

  /**
   * Only the field references are cleared here. The listener on the create button stays in place.
   */
  @Override
  public void unbind(T target) {
    target.etTitle = null;
    target.etDescription = null;
    target.etDate = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.acSelectRoom = null;
    target.btnCreate = null;
    target.spCategory = null;
  }
}
