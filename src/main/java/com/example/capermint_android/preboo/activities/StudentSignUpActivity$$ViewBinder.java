/*
 * Connects the sign-up screen's fields to their views: bind looks up each id in source and stores
 * the cast view in the matching field of the target, and unbind sets all fifteen fields back to
 * null. ButterKnife.bind(this) in StudentSignUpActivity reaches this class by its name, and
 * assigns the fields directly, so they cannot be private.
 */
package com.example.capermint_android.preboo.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class StudentSignUpActivity$$ViewBinder<T extends com.example.capermint_android.preboo.activities.StudentSignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, and castView fails the same way when the view is not of the field's type, so a layout
   * change breaks at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds the raw view before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_parent_name_one, "field 'etParentNameOne'");
    target.etParentNameOne = finder.castView(view, R.id.et_parent_name_one, "field 'etParentNameOne'");
    view = finder.findRequiredView(source, R.id.auto_school_name, "field 'autoSchoolName'");
    target.autoSchoolName = finder.castView(view, R.id.auto_school_name, "field 'autoSchoolName'");
    view = finder.findRequiredView(source, R.id.et_student_name, "field 'etStudentName'");
    target.etStudentName = finder.castView(view, R.id.et_student_name, "field 'etStudentName'");
    view = finder.findRequiredView(source, R.id.et_parent_name_two, "field 'etParentNameTwo'");
    target.etParentNameTwo = finder.castView(view, R.id.et_parent_name_two, "field 'etParentNameTwo'");
    view = finder.findRequiredView(source, R.id.et_parent_contact_no_one, "field 'etParentContactNoOne'");
    target.etParentContactNoOne = finder.castView(view, R.id.et_parent_contact_no_one, "field 'etParentContactNoOne'");
    view = finder.findRequiredView(source, R.id.et_parent_contact_no_two, "field 'etParentContactNoTwo'");
    target.etParentContactNoTwo = finder.castView(view, R.id.et_parent_contact_no_two, "field 'etParentContactNoTwo'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
    view = finder.findRequiredView(source, R.id.ll_pre_boo_sign_up, "field 'llPreBooSignUp'");
    target.llPreBooSignUp = finder.castView(view, R.id.ll_pre_boo_sign_up, "field 'llPreBooSignUp'");
    view = finder.findRequiredView(source, R.id.sp_mobile_no_one, "field 'spMobileNoOne'");
    target.spMobileNoOne = finder.castView(view, R.id.sp_mobile_no_one, "field 'spMobileNoOne'");
    view = finder.findRequiredView(source, R.id.ll_contact_one, "field 'llContactOne'");
    target.llContactOne = finder.castView(view, R.id.ll_contact_one, "field 'llContactOne'");
    view = finder.findRequiredView(source, R.id.sp_mobile_no_two, "field 'spMobileNoTwo'");
    target.spMobileNoTwo = finder.castView(view, R.id.sp_mobile_no_two, "field 'spMobileNoTwo'");
    view = finder.findRequiredView(source, R.id.ll_contact_two, "field 'llContactTwo'");
    target.llContactTwo = finder.castView(view, R.id.ll_contact_two, "field 'llContactTwo'");
    view = finder.findRequiredView(source, R.id.check_terms_n_conditions, "field 'checkTermsNConditions'");
    target.checkTermsNConditions = finder.castView(view, R.id.check_terms_n_conditions, "field 'checkTermsNConditions'");
    view = finder.findRequiredView(source, R.id.tv_terms_n_conditions, "field 'tvTermsNConditions'");
    target.tvTermsNConditions = finder.castView(view, R.id.tv_terms_n_conditions, "field 'tvTermsNConditions'");
  }

  /**
   * Nulls exactly the fields that bind sets, so any id added to or removed from one method needs
   * the same change in the other.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etParentNameOne = null;
    target.autoSchoolName = null;
    target.etStudentName = null;
    target.etParentNameTwo = null;
    target.etParentContactNoOne = null;
    target.etParentContactNoTwo = null;
    target.btnSignUp = null;
    target.llPreBooSignUp = null;
    target.spMobileNoOne = null;
    target.llContactOne = null;
    target.spMobileNoTwo = null;
    target.llContactTwo = null;
    target.checkTermsNConditions = null;
    target.tvTermsNConditions = null;
  }
}
