/*
 * Renders a student's activity feed, one row per Activity: an optional date header, the author,
 * the time, a type icon and label, a description cut to two lines and, for photo posts, a blurred
 * photo. onBindViewHolder passes each Activity to ProfileViewHolder.bindActivity, which fills the
 * row and remembers the activity and its label. Taps on the photo and on the view more link go to
 * the empty onImageClick and onActivityAction hooks, which subclasses override. Each bind cancels
 * the holder's pending photo load before starting a new one, so a recycled row never receives an
 * earlier row's photo.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.example.capermint_android.preboo.widgets.SquareImageView;
import com.example.capermint_android.preboo.widgets.transformation.CornerTransformation;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class StudentProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which the adapter then reads
     * directly without copying.
     */
    private ArrayList<Activity> activities = new ArrayList<Activity>();
    private CornerTransformation transformation;

    public StudentProfileAdapter(Context context, ArrayList<Activity> activities) {
        this.context = context;
        this.activities = activities;
        transformation = new CornerTransformation(10, 0, CornerTransformation.CornerType.ALL);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
        holder.bindActivity(activities.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_content_parent_activity, viewGroup, false);
        return new ProfileViewHolder(itemView);
    }

    /**
     * Empty hook called from the view more link with the row's activity and the label text shown
     * in tvType.
     */
    protected void onActivityAction(Activity activity, String type) {
    }

    /**
     * Empty hook called when the photo is tapped, with the URL of the image the row was bound to.
     */
    protected void onImageClick(String imageUrl) {
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder {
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
        int position;
        String typeLabel;
        Activity activity;
        // Held here because Picasso keeps targets only weakly.
        Target photoTarget;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The listeners are set once per holder and read the activity field at click time, so
            // they follow whatever bindActivity stored last.
            ivUploadedPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(activity.getImage_url());
                }
            });

            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActivityAction(activity, typeLabel);
                }
            });
        }

        /**
         * The parameter is final because the posted description runnable reads it; inside that
         * runnable the name refers to this parameter, not to the holder field.
         */
        public void bindActivity(final Activity activity, int i) {
            this.activity = activity;
            this.position = i;

            // The date header appears only when the activity carries a time string; otherwise it
            // is hidden, so a recycled row does not keep an earlier header.
            if (StringUtils.hasValue(activity.getActivityTime())) {
                tvStickyDate.setVisibility(View.VISIBLE);
                tvStickyDate.setText(activity.getActivityTime());
            } else {
                tvStickyDate.setVisibility(View.GONE);
            }
            tvPostBy.setText("by " + activity.getCreated_by());
            tvTime.setText(activity.getFormattedTime());

            if (StringUtils.hasValue(activity.getTitle())) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(activity.getTitle());
                // Cut long descriptions after two lines and show "view more"
                tvDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after a layout pass, since getLineCount and getLayout only
                        // reflect the new text once it has been laid out.
                        if (tvDescription.getLineCount() > 2) {
                            // getLineEnd(1) is the character offset just past the second line; for
                            // example, if line two ends at offset 58 and the last space before it
                            // is at 52, the text becomes the first 52 characters plus "...".
                            int lineEndIndex = tvDescription.getLayout().getLineEnd(1);
                            String text = tvDescription.getText().subSequence(0, lineEndIndex).toString().trim();
                            int lastSpace = text.lastIndexOf(" ");
                            // Cutting at the last space avoids splitting a word; with no space at
                            // all, the full two lines are kept before the ellipsis.
                            text = (lastSpace >= 0 ? text.substring(0, lastSpace) : text) + "...";
                            tvDescription.setText(text);
                            tvViewMore.setVisibility(View.VISIBLE);
                        } else {
                            tvDescription.setText(activity.getTitle());
                            // Hiding the link here covers a recycled row that still shows it from
                            // a longer description.
                            tvViewMore.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                tvDescription.setVisibility(View.GONE);
                tvViewMore.setVisibility(View.GONE);
            }

            // A photo still loading for an earlier bind of this holder must not land in this row.
            Picasso.with(context).cancelRequest(photoTarget);
            // The first matching type decides the icon and the label; every branch except the
            // image post hides the photo view.
            if (activity.isTypeCheckedIn()) {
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
                tvType.setText("Uploaded Photo");
                ivImageType.setImageResource(R.drawable.activity_photo);
                ivUploadedPhoto.setVisibility(View.VISIBLE);
                // resize(800, 0) scales the photo to 800 pixels wide, and the zero height lets
                // Picasso keep the aspect ratio.
                Picasso.with(context)
                        .load(activity.getImage_url())
                        .resize(800, 0)
                        .into(photoTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // The blur is applied to a copy made by
                                // FileUtils.createMutableCopy, and only the blurred copy is shown.
                                Bitmap safeBitmap = FileUtils.createMutableCopy(bitmap);
                                Bitmap blurredBitmap = FileUtils.applyBlur(safeBitmap, 20);
                                ivUploadedPhoto.setImageBitmap(blurredBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });

            } else if (activity.isMessagePOst()) {
                tvType.setText("Message Read");
                ivImageType.setImageResource(R.drawable.activity_message);
                ivUploadedPhoto.setVisibility(View.GONE);
            }

            // Read back after the type branches, so the hook receives exactly the label on screen;
            // if no branch matched, this is the text tvType already held.
            typeLabel = tvType.getText().toString();
        }
    }
}
