package com.example.capermint_android.preboo.activities;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

/**
 * Connects GeneralLoginActivity's fields to views in the inflated layout by resource id, and
 * routes two views' clicks to the activity's handler methods. findRequiredView fails with the
 * given description string when an id is absent from source, so layout and field names must stay
 * matched. bind must run before any of these fields is read, and unbind clears them again
 * afterwards.
 */
public class GeneralLoginActivity$$ViewBinder<T extends GeneralLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_unique_id, "field 'etUniqueId'");
    target.etUniqueId = finder.<EditText>castView(view, R.id.et_unique_id, "field 'etUniqueId'");
    // The same view is both stored in btnSignIn and given the click listener, which is why the
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClickSignInButton'");
    target.btnSignIn = finder.<Button>castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap sends one login request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSignInButton();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text_login, "field 'tvTextLogin'");
    target.tvTextLogin = finder.<TextView>castView(view, R.id.tv_text_login, "field 'tvTextLogin'");
    view = finder.findRequiredView(source, R.id.tv_contact_no, "field 'tvContactNo'");
    target.tvContactNo = finder.<TextView>castView(view, R.id.tv_contact_no, "field 'tvContactNo'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    // Like the sign-in button, this view is cast into a field and also gets a click listener,
    // which forwards to onSignUpStudentClick.
    view = finder.findRequiredView(source, R.id.tv_sign_up_student, "field 'tvSignUpStudent' and method 'onSignUpStudentClick'");
    target.tvSignUpStudent = finder.<TextView>castView(view, R.id.tv_sign_up_student, "field 'tvSignUpStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSignUpStudentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_terms_n_conditions, "field 'checkTermsNConditions'");
    target.checkTermsNConditions = finder.<AppCompatCheckBox>castView(view, R.id.check_terms_n_conditions, "field 'checkTermsNConditions'");
    view = finder.findRequiredView(source, R.id.tv_terms_n_conditions, "field 'tvTermsNConditions'");
    target.tvTermsNConditions = finder.<TextView>castView(view, R.id.tv_terms_n_conditions, "field 'tvTermsNConditions'");
  }

  /**
   * Sets every bound field back to null so the activity holds no view references after unbinding;
   * the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.etUniqueId = null;
    target.btnSignIn = null;
    target.tvTextLogin = null;
    target.tvContactNo = null;
    target.toolbar = null;
    target.tvSignUpStudent = null;
    target.checkTermsNConditions = null;
    target.tvTermsNConditions = null;
  }
}
