/*
 * Finds each view of the student detail screen by its id and assigns it to the matching field of
 * the activity. If a required view is missing or has the wrong type, it fails with the quoted
 * field name in the message. unbind sets the same twelve fields back to null.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.redwalltechnologies.MyPreBOO.R;

public class StudentDetailActivity$$ViewBinder<T extends StudentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the id is not in the inflated layout. castView then checks that
    // the view fits the field's declared type. The quoted text is used only to name the field in
    // those errors.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.ivImage = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'");
    target.flMain = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_main, "field 'flMain'"), R.id.fl_main, "field 'flMain'");
    // The school, room, address and parent-name fields are EditTexts while the contacts are
    // TextViews, so each cast must match the widget class used in the layout.
    target.etSchoolName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName'"), R.id.et_school_name, "field 'etSchoolName'");
    target.etRoomName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_room_name, "field 'etRoomName'"), R.id.et_room_name, "field 'etRoomName'");
    target.etAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etParentNameOne = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_parent_name_one, "field 'etParentNameOne'"), R.id.et_parent_name_one, "field 'etParentNameOne'");
    target.tvParentContactOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parent_contact_one, "field 'tvParentContactOne'"), R.id.tv_parent_contact_one, "field 'tvParentContactOne'");
    target.etParentNameTwo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_parent_name_two, "field 'etParentNameTwo'"), R.id.et_parent_name_two, "field 'etParentNameTwo'");
    target.tvParentContactTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parent_contact_two, "field 'tvParentContactTwo'"), R.id.tv_parent_contact_two, "field 'tvParentContactTwo'");
  }

  /**
   * Any field added to bind must also be nulled here, or the activity keeps a reference to views
   * of a layout that has been released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvId = null;
    target.flMain = null;
    target.etSchoolName = null;
    target.etRoomName = null;
    target.etAddress = null;
    target.etParentNameOne = null;
    target.tvParentContactOne = null;
    target.etParentNameTwo = null;
    target.tvParentContactTwo = null;
  }
}
