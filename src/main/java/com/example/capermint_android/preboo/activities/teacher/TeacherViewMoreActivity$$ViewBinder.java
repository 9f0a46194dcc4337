/*
 * Binds the six views of TeacherViewMoreActivity by layout id into its fields through
 * ButterKnife's Finder, and unbind clears them again. Each view is first looked up as required and
 * then cast to the field's type. The quoted field name only feeds the error message raised when an
 * id is missing or the view has the wrong type. bind must run on a source whose layout is already
 * set.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherViewMoreActivity$$ViewBinder<T extends TeacherViewMoreActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // One local view variable is reused for every lookup, and each field is assigned right
        // after its own view is found.
        View view = (View)finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
        target.llPhoto = (LinearLayout)finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
        view = (View)finder.findRequiredView(source, R.id.ll_activity, "field 'llActivity'");
        target.llActivity = (LinearLayout)finder.castView(view, R.id.ll_activity, "field 'llActivity'");
        view = (View)finder.findRequiredView(source, R.id.ll_notes, "field 'llNotes'");
        target.llNotes = (LinearLayout)finder.castView(view, R.id.ll_notes, "field 'llNotes'");
        view = (View)finder.findRequiredView(source, R.id.ll_naps, "field 'llNaps'");
        target.llNaps = (LinearLayout)finder.castView(view, R.id.ll_naps, "field 'llNaps'");
        view = (View)finder.findRequiredView(source, R.id.ll_kudos, "field 'llKudos'");
        target.llKudos = (LinearLayout)finder.castView(view, R.id.ll_kudos, "field 'llKudos'");
        view = (View)finder.findRequiredView(source, R.id.iv_profile_image, "field 'ivProfileImage'");
        target.ivProfileImage = (ImageView)finder.castView(view, R.id.iv_profile_image, "field 'ivProfileImage'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling every bound field drops the activity's references to its views, so they can be
        // collected once the activity is gone.
        target.llPhoto = null;
        target.llActivity = null;
        target.llNotes = null;
        target.llNaps = null;
        target.llKudos = null;
        target.ivProfileImage = null;
    }
}
