/*
 * Connects the five views of a message row, its card included, to the matching MessageViewHolder
 * fields and releases them again. bind looks each view up in source by resource id and casts it to
 * the field's type; unbind sets all five fields back to null.
 */
package com.example.capermint_android.preboo.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.redwalltechnologies.MyPreBOO.R;

public class TeacherMessageAdapter$MessageViewHolder$$ViewBinder<T extends TeacherMessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_student_image, "field 'ivStudentImage'");
    target.ivStudentImage = finder.castView(view, R.id.iv_student_image, "field 'ivStudentImage'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
    // The tv_is_message_read id fills the tvMessageRead field; the quoted name in each call is the
    // field name that appears in failure messages.
    view = finder.findRequiredView(source, R.id.tv_is_message_read, "field 'tvMessageRead'");
    target.tvMessageRead = finder.castView(view, R.id.tv_is_message_read, "field 'tvMessageRead'");
    // Like the other lookups, this throws if the row layout has no cv_card view.
    view = finder.findRequiredView(source, R.id.cv_card, "field 'cvCard'");
    target.cvCard = finder.castView(view, R.id.cv_card, "field 'cvCard'");
  }

  @Override public void unbind(T target) {
    target.ivStudentImage = null;
    target.tvStudentName = null;
    target.tvMessageTime = null;
    target.tvMessageRead = null;
    target.cvCard = null;
  }
}
