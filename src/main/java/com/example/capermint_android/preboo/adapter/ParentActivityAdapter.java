/*
 * Feeds a RecyclerView with one header card followed by one card per Activity in the list, through
 * the header and item hooks of SectionedRecyclerAdapter. The header shows a name and profile photo
 * read from PreferenceHelper, drawn once blurred as a background and once with a border. Each
 * content card picks its icon and label from the activity's type flags, trims long titles to two
 * lines with a view-more link, and loads a blurred photo for image posts. The holders are inner
 * classes that share the adapter's context, list and transformations. markShownFromNotification
 * sets a one-shot highlight flag, and the next bind of that activity reads the flag and clears it.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.SquareImageView;
import com.example.capermint_android.preboo.widgets.transform.BlurTransformation;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.example.capermint_android.preboo.widgets.transform.SpacingDecoration;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class ParentActivityAdapter extends SectionedRecyclerAdapter {

    /**
     * Used for color lookups, PreferenceHelper reads and every Picasso call made by both holder
     * types.
     */
    private Context context;
    /**
     * The constructor replaces this with its argument, so the adapter shares the caller's list
     * rather than a copy. Changes the caller makes show up on the next count or bind.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Created once, so every header bind reuses the same two transformation instances.
     */
    private BlurTransformation backgroundTransform;
    private BorderTransformation imageTransform;
    private SpacingDecoration spacingDecoration;

    /**
     * The border is configured only here, with the light_transparent_black color and 10 as its
     * second argument. Every header photo then gets it through imageTransform.
     */
    public ParentActivityAdapter(Context context, ArrayList<Activity> activities) {
        this.context = context;
        this.activities = activities;
        backgroundTransform = new BlurTransformation();
        imageTransform = new BorderTransformation();
        imageTransform.setBorder(android.support.v4.content.ContextCompat.getColor(context, R.color.light_transparent_black), 10);
        spacingDecoration = new SpacingDecoration(10, 0, SpacingDecoration.Edge.ALL);
    }

    /**
     * The header is inflated with attachToRoot false, which leaves RecyclerView to attach it.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header_parent_activity, parent, false);
        return new ParentHeaderViewHolder(view);
    }

    protected void onViewMoreClicked(Activity activity, String typeLabel) {

    }

    protected void onImageClicked(String imageUrl) {

    }

    /**
     * Exactly one header row comes before the activities. bindHeader fills it from preferences,
     * not from the list.
     */
    @Override
    protected int getHeaderCount() {
        return 1;
    }

    /**
     * There are no footer rows. The footer create and bind methods below return null and do
     * nothing, so this must stay 0 unless they are implemented.
     */
    @Override
    protected int getFooterCount() {
        return 0;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParentHeaderViewHolder viewHolder = (ParentHeaderViewHolder) holder;
        viewHolder.bindHeader();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_parent_activity, parent, false);
        return new ParentContentViewHolder(view);
    }

    /**
     * position indexes activities directly, so it must be a data index (0 for the first activity)
     * that does not count the header.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParentContentViewHolder viewHolder = (ParentContentViewHolder) holder;
        viewHolder.bind(activities.get(position), position);
    }

    /**
     * Counts only the activities; the header row comes from getHeaderCount.
     */
    @Override
    protected int getDataCount() {
        return activities.size();
    }

    public class ParentHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_background)
        ImageView ivBackground;
        @Bind(R.id.iv_student_image)
        RoundedImageView ivStudentImage;
        @Bind(R.id.student_name)
        TextView studentName;
        @Bind(R.id.fl_main)
        FrameLayout flMain;

        public ParentHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The name and photo are read from the teacher_name and profile_image preferences on every
         * bind, so a change shows the next time the header is bound. The same source is loaded
         * twice: blurred, resized to 500x300 and center-cropped for the background, then bordered
         * at 300x300 for the round image.
         */
        public void bindHeader() {
            String teacherName = PreferenceHelper.getString(context, "teacher_name");
            String profileImage = PreferenceHelper.getString(context, "profile_image");
            studentName.setText(teacherName);
            if (StringUtils.hasValue(profileImage)) {
                Picasso.with(context).load(profileImage).transform(backgroundTransform).resize(500, 300).centerCrop().into(ivBackground);
                Picasso.with(context).load(profileImage).transform(imageTransform).resize(300, 300).into(ivStudentImage);
            } else {
                Picasso.with(context).load(R.drawable.placeholder).transform(backgroundTransform).resize(500, 300).centerCrop().into(ivBackground);
                Picasso.with(context).load(R.drawable.placeholder).transform(imageTransform).resize(300, 300).into(ivStudentImage);
            }
        }
    }


    /**
     * Sets a one-shot flag on the activity at this list index (not an adapter position counting
     * the header). Nothing is redrawn here, so the highlight appears only when that card is next
     * bound.
     */
    public void markShownFromNotification(int position) {

        Activity activity = activities.get(position);
        activity.setShowFromNotification(true);

    }

    /**
     * One activity card. The click listeners are attached once in the constructor but read
     * activity and typeLabel when clicked, so they act on whichever item was bound last.
     */
    public class ParentContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cv_card_main)
        CardView cvCardMain;
        @Bind(R.id.tv_sticky_date)
        TextView tvStickyDate;
        @Bind(R.id.iv_image_type)
        ImageView ivImageType;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_post_by)
        TextView tvPostBy;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_uploaded_photo)
        SquareImageView ivUploadedPhoto;
        @Bind(R.id.tv_description)
        TextView tvDescription;
        @Bind(R.id.tv_view_more)
        TextView tvViewMore;

        /**
         * State from the latest bind, read later by the click listeners.
         */
        Activity activity;
        int position;
        String typeLabel;
        /**
         * The Picasso target of the latest image-post load, kept so the next bind can cancel it.
         * Picasso holds targets weakly, so this field also keeps the anonymous target alive while
         * it loads.
         */
        Target photoTarget;

        public ParentContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivUploadedPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onImageClicked(activity.getImage_url());
                }
            });
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewMoreClicked(activity, typeLabel);
                }
            });
        }

        /**
         * Most views are set or hidden on every path, because a recycled holder still shows the
         * previous activity's state.
         */
        public void bind(final Activity activity, int pos) {

            this.activity = activity;
            position = pos;

            // The flag is cleared in both branches, so the notification color shows only on the
            // first bind after markShownFromNotification. Later rebinds, such as after scrolling
            // back, show white.
            if (this.activity.isShowFromNotification()) {

                this.activity.setShowFromNotification(false);

                cvCardMain.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.cardNotification));
            } else {
                this.activity.setShowFromNotification(false);

                cvCardMain.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
            }

            // Without an activity time the date is GONE, so it takes no space in the card.
            if (StringUtils.hasValue(activity.getActivityTime())) {
                tvStickyDate.setVisibility(View.VISIBLE);
                tvStickyDate.setText(activity.getActivityTime());
            } else {
                tvStickyDate.setVisibility(View.GONE);
            }
            // String concatenation turns a null creator into "by null".
            tvPostBy.setText("by " + activity.getCreated_by());
            tvTime.setText(activity.getFormattedTime());

            if (StringUtils.hasValue(activity.getTitle())) {

                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(activity.getTitle());

                // Posting defers the check until the TextView has been laid out with the new text.
                // Before layout, getLayout can be null and the line count 0.
                tvDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDescription.getLineCount() > 2) {

                            // Cut the text after the second line at the last word and offer "view more"
                            int lineEndIndex = tvDescription.getLayout().getLineEnd(1);
                            // Example: a three-line title whose first two lines end in "Today we
                            // painted with" gives lastSpace just before "with", so the text
                            // becomes "Today we painted...". If the cut text has no space, or its
                            // only space is at index 0, it is kept whole before the "...".
                            String text = tvDescription.getText().subSequence(0, lineEndIndex).toString().trim();
                            int lastSpace = text.lastIndexOf(" ");
                            text = (lastSpace > 0 ? text.substring(0, lastSpace) : text) + "...";
                            tvDescription.setText(text);
                            tvViewMore.setVisibility(View.VISIBLE);

                        } else {
                            // Restores the full title and hides view more, which a recycled holder
                            // may still show from an earlier, longer title.
                            tvDescription.setText(activity.getTitle());
                            tvViewMore.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                // Both views are hidden, so no leftover view-more link stays visible without a
                // description.
                tvDescription.setVisibility(View.GONE);
                tvViewMore.setVisibility(View.GONE);
            }

            // A photo still loading for an earlier bind of this holder must not land in this card.
            Picasso.with(context).cancelRequest(photoTarget);
            // Only the first matching type flag applies. An activity matching none leaves the
            // icon, label and photo visibility as the previous bind set them.
            if (activity.isTypeCheckedIn()) {

                // Every branch except the image post hides the photo, which a recycled holder may
                // still be showing.
                ivUploadedPhoto.setVisibility(View.GONE);

                if (activity.isChekedIn()) {
                    tvType.setText("Checked In");
                    ivImageType.setImageResource(R.drawable.activty_check_in);
                } else {
                    tvType.setText("Checked Out");
                    ivImageType.setImageResource(R.drawable.activity_check_out);
                }
            } else if (activity.isTypeActivity()) {

                ivUploadedPhoto.setVisibility(View.GONE);
                ivImageType.setImageResource(R.drawable.activity_activiyu);
                // Unlike the other branches, the label comes from the activity's category instead
                // of a fixed string.
                tvType.setText(activity.getActivity_category());
            } else if (activity.isNotesPOst()) {

                ivUploadedPhoto.setVisibility(View.GONE);
                ivImageType.setImageResource(R.drawable.activity_note);
                tvType.setText("Notes");
            } else if (activity.isNapPost()) {

                ivUploadedPhoto.setVisibility(View.GONE);
                ivImageType.setImageResource(R.drawable.activity_nap);
                if (activity.isNapeStarted()) {
                    tvType.setText("Nap Started");
                } else {
                    tvType.setText("Nap Ended");
                }
            } else if (activity.isKudosPost()) {
                ivUploadedPhoto.setVisibility(View.GONE);
                ivImageType.setImageResource(R.drawable.activty_kudos);
                tvType.setText("Kudos");
            } else if (activity.isImagePost()) {

                // resize(800, 0) gives a width of 800 and lets Picasso keep the aspect ratio. The
                // inline assignment stores the new target in photoTarget, so the next bind cancels
                // this load.
                tvType.setText("Uploaded Photo");
                ivImageType.setImageResource(R.drawable.activity_photo);
                ivUploadedPhoto.setVisibility(View.VISIBLE);
                // The loaded bitmap is copied to a mutable bitmap and passed through
                // FileUtils.applyBlur with 20 before display. The other two callbacks are empty, so
                // they leave the view as it was.
                Picasso.with(context).load(activity.getImage_url()).resize(800, 0).into(photoTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        Bitmap bitmapCopy = FileUtils.createMutableCopy(bitmap);
                        bitmapCopy = FileUtils.applyBlur(bitmapCopy, 20);
                        ivUploadedPhoto.setImageBitmap(bitmapCopy);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                });
            } else if (activity.isMessagePOst()) {

                tvType.setText("Message Read");
                ivImageType.setImageResource(R.drawable.activity_message);
                ivUploadedPhoto.setVisibility(View.GONE);
            }

            // Whatever label the chain above set becomes typeLabel: "Nap Started" for a started
            // nap, or the category text for an activity post. The view-more listener passes it on.
            typeLabel = tvType.getText().toString();
        }
    }
}
