/*
 * Shows a business's reviews in a RecyclerView, one row per review. Each row has an HTML detail
 * line, the comment in curly quotes, a read-only star bar for the rating, and a fast-feedback
 * marker shown only for such reviews. External-job reviews get a shorter line with the reviewer's
 * first name and the date. Other reviews also give the suburb and state, plus the first part of
 * the job name in bold blue. Rows are filled by addData, which appends and redraws all rows.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.models.database.SSReview;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSFont;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSReviewListAdapter extends RecyclerView.Adapter<SSReviewListAdapter.ReviewViewHolder> {
    private List<SSReview> mList;
    private Activity mActivity;


    public SSReviewListAdapter(Activity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<SSReview>();
    }

    public void addData(List<SSReview> reviews) {
        mList.addAll(reviews);
        notifyDataSetChanged();
    }


    /**
     * Empties the list without notifying the RecyclerView; the next addData call redraws all rows.
     */
    public void clearData() {
        mList.clear();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        SSFont.getTypeFace(mActivity);

        final SSReview data = mList.get(position);

        // split takes a regex, so the pipe is escaped to match a literal "|". Only the first part
        // is used: "Plumbing|Leak" gives "Plumbing", and a name with no pipe is used whole.
        String[] jobTitle = data.getReviewerJobName().split("\\|");
        String detailTxt;

        // "external_job" is matched ignoring case; every other job type takes the longer line with
        // suburb and job title.
        if( data.getJobType().compareToIgnoreCase("external_job") == 0 ) {
            detailTxt = "External Feedback from " + TextUtils.htmlEncode(data.getReviewerFirstName()) + " on " + SSDateUtility.parseDateReview(data.getReviewerJobCreatedAt());
        } else {
            detailTxt = TextUtils.htmlEncode(data.getReviewerFirstName()) + " from " + TextUtils.htmlEncode(data.getSuburb().getName()) + ", " + TextUtils.htmlEncode(data.getSuburb().getState()) + " posted a job for <b><font color='#288AE2'>" + TextUtils.htmlEncode(jobTitle[0]) + "</font></b> on " + SSDateUtility.parseDateReview(data.getReviewerJobCreatedAt());

        }

        holder.mCreatedFeedback.setVisibility(data.isFromFastFeedback() ? View.VISIBLE : View.GONE);
        // The detail text is rendered as HTML, so the bold and font tags above take effect; the
        // user's texts in it are escaped, so their own markup shows as typed.
        holder.mDetail.setText(Html.fromHtml(detailTxt));

        // An empty comment shows nothing; otherwise it is wrapped in curly quotes, so Great
        // becomes “Great”. This text is set as plain text, not HTML.
        String comment = data.getComments().length()==0?"" : "\u201C"+data.getComments()+"\u201D";

        holder.mComment.setText(comment);



        // The style is reset on each bind. Being an indicator, the bar only shows the rating and
        // does not take touch input.
        holder.mRatingBar.setRating(data.getRating());
        holder.mRatingBar.setDrawBorderEnabled(false);
        holder.mRatingBar.setIndicator(true);
        holder.mRatingBar.setStarCornerRadius(0);
        holder.mRatingBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_16_dp));
        holder.mRatingBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_5_dp));
        holder.mRatingBar.setStarBackgroundColor(mActivity.getResources().getColor(R.color.gainsboro_shade_dc));

    }


    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_review_list, viewGroup, false);
        return new ReviewViewHolder(view);
    }


    /**
     * Looks up the four views once, when the row is created, so binds do not search the view tree.
     */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        private SimpleRatingBar mRatingBar;
        private TextView mComment;
        private TextView mDetail;
        private TextView mCreatedFeedback;
        public ReviewViewHolder(View view) {
            super(view);
            mRatingBar = view.findViewById(R.id.chat_rating_bar);
            mComment = view.findViewById(R.id.comment);
            mDetail = view.findViewById(R.id.details);
            mCreatedFeedback = view.findViewById(R.id.created_feedback);

        }
    }
}
