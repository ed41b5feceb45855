/*
 * Shows businesses matched to a job as cards with a name, suburb location, review count, a score
 * with a star bar, and a phone icon. Tapping the phone icon asks for confirmation before opening
 * the dialer with the business's mobile number. Tapping the card opens SSProfileActivity, and both
 * paths log two analytics events per action. Items live in a plain ArrayList that addData appends
 * to and clearList empties, each followed by a full refresh. The click handlers read the list
 * again by the bound position when tapped, so they act on whatever item sits at that position at
 * that moment.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSFont;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class SSMatchedBusinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Unlike the other list adapters, this is a plain ArrayList that addData and clearList change
     * in place.
     */
    private List<SSBusiness> mBusinessList;
    private Activity mActivity;
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;

    public SSMatchedBusinessListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mBusinessList = new ArrayList<>();
    }

    /**
     * Appends without removing duplicates, then logs the new total size.
     */
    public void addData(final List<SSBusiness> businessList) {
        this.mBusinessList.addAll(businessList);
        notifyDataSetChanged();
        Log.i("init", "notify dataset " + mBusinessList.size());
    }

    public void clearList() {
        mBusinessList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, so viewType is ignored and the cast in
        // onBindViewHolder always succeeds.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_list_mbd, parent, false);
        return new SSListMbdViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Trackers are refreshed on each bind and read by the listeners below at click time.
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);
        final Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        mBusinessList.get(position);
        final SSListMbdViewHolder mbdViewHolder = (SSListMbdViewHolder) holder;
        mbdViewHolder.mBusinessName.setText(mBusinessList.get(position).getName());
        mbdViewHolder.mIconPhone.setTypeface(fontMaterialDesign);
        mbdViewHolder.mIconPhone.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // A number that is null, empty or only spaces shows a failure dialog instead.
                // Otherwise a confirmation dialog shows the number with a Call button.
                if (mBusinessList.get(position).getMobilePhone() != null && mBusinessList.get(position).getMobilePhone().trim().length() != 0) {
                    final SSDialog dialog = new SSDialog(mActivity);
                    dialog.dialogConfirmation(mBusinessList.get(position).getMobilePhone(), "You are about to call this business.", "Call");
                    dialog.setPositiveOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming logs both the quote-list and the matched-business
                            // call-success events before dialling.
                            SSAbstractFactory googleFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            googleFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_SUCCESS, tracker, firebaseTracker); // Tracks event

                            SSAbstractFactory firebaseFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            firebaseFactory.getAnalytics(SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_CALL_SUCCESS, tracker, firebaseTracker); // Tracks event


                            // ACTION_DIAL only opens the dialer with the number filled in, so it
                            // needs no CALL_PHONE permission.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + mBusinessList.get(position).getMobilePhone()));
                            mActivity.startActivity(callIntent);
                        }
                    });
                    dialog.setNegativeOnClickListener(new SSSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // Declining logs the matching pair of failure events, then closes the
                            // dialog.
                            SSAbstractFactory googleFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            googleFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_FAILED, tracker, firebaseTracker); // Tracks event

                            SSAbstractFactory firebaseFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            firebaseFactory.getAnalytics(SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_CALL_FAILED, tracker, firebaseTracker); // Tracks event


                            dialog.dismiss();
                        }
                    });
                } else {
                    new SSDialog(mActivity).dialogFailed("Business does not have mobile number", null);
                }

            }
        });

        // Builds "name, state, postcode" from the suburb, so every business needs a suburb; a null
        // getSuburb() would throw here.
        String location = mBusinessList.get(position).getSuburb().getName() + ", " + mBusinessList.get(position).getSuburb().getState() + ", " + mBusinessList.get(position).getSuburb().getPostcode();

        mbdViewHolder.mLocation.setText(location);


        String valReview;
        // reviewCount is a string that is parsed at each comparison, and a non-numeric value
        // throws NumberFormatException. For example, "0" gives "No reviews  |  ", "1" gives "1
        // review" and "5" gives "5 reviews", the last two padded with trailing spaces.
        if (Integer.parseInt(mBusinessList.get(position).getReviewCount()) == 0) {
            valReview = "No reviews  |  ";
        } else if (Integer.parseInt(mBusinessList.get(position).getReviewCount()) > 1) {
            valReview = mBusinessList.get(position).getReviewCount() + " reviews    ";
        } else {
            valReview = mBusinessList.get(position).getReviewCount() + " review    ";
        }
        mbdViewHolder.mReviews.setText(valReview);

        // A score that parses to zero, such as "0" or "0.0", shows "No rating" and hides the star
        // bar. Any other value, e.g. "4.5", is shown as text and drawn as 4.5 stars.
        if (Float.parseFloat(mBusinessList.get(position).getReviewScoreOutofFive()) == 0) {
            mbdViewHolder.mRating.setText("No rating");
            mbdViewHolder.mRateBar.setVisibility(View.GONE);

        } else {
            mbdViewHolder.mRating.setText(mBusinessList.get(position).getReviewScoreOutofFive());
            // Visibility is set back to VISIBLE because a recycled holder may have hidden the bar
            // for a zero score.
            mbdViewHolder.mRateBar.setVisibility(View.VISIBLE);
            mbdViewHolder.mRateBar.setRating(Float.parseFloat(mBusinessList.get(position).getReviewScoreOutofFive()));
            // The bar's style is reapplied on every bind: no border, indicator mode, square star
            // corners, and 14dp stars spaced 2dp apart on a gainsboro background colour.
            mbdViewHolder.mRateBar.setDrawBorderEnabled(false);
            mbdViewHolder.mRateBar.setIndicator(true);
            mbdViewHolder.mRateBar.setStarCornerRadius(0);
            mbdViewHolder.mRateBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_14_dp));
            mbdViewHolder.mRateBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_2_dp));
            mbdViewHolder.mRateBar.setStarBackgroundColor(mActivity.getResources().getColor(R.color.gainsboro_shade_dc));
        }

        mbdViewHolder.mCardMbd.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Logs both the quote-list and the matched-business profile events before opening
                // the profile.
                SSAbstractFactory googleFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                googleFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_GO_TO_MATCH_BUSINESS_PROFILE, tracker, firebaseTracker); // Tracks event

                SSAbstractFactory firebaseFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                firebaseFactory.getAnalytics(SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_GO_TO_PROFILE_PRESSED, tracker, firebaseTracker); // Tracks event

                Intent i = new Intent(mActivity, SSProfileActivity.class);
                // The id is held as a string and parsed to int for the extra, so a non-numeric id
                // throws NumberFormatException here.
                i.putExtra("businessId", Integer.parseInt(mBusinessList.get(position).getId()));
                i.putExtra("businessStatus", mBusinessList.get(position).getStatus());
                i.putExtra("businessHidden", mBusinessList.get(position).getHidden());

                mActivity.startActivity(i);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mBusinessList.size();
    }

    /**
     * Holds the row views, found once at inflation. The fields are private but are still reachable
     * from the enclosing adapter because this is a nested class.
     */
    public static class SSListMbdViewHolder extends RecyclerView.ViewHolder {
        private TextView mBusinessName;
        private TextView mLocation;
        private TextView mIconPhone;
        private TextView mRating;
        private SimpleRatingBar mRateBar;
        private CardView mCardMbd;
        private TextView mReviews;


        public SSListMbdViewHolder(View view) {
            super(view);
            mBusinessName = view.findViewById(R.id.tv_mbd_business_name);
            mLocation = view.findViewById(R.id.tv_mbd_location);
            mRating = view.findViewById(R.id.tv_mbd_rating);
            mRateBar = view.findViewById(R.id.chat_rating_bar);
            mReviews = view.findViewById(R.id.tv_mbd_reviews);
            mIconPhone = view.findViewById(R.id.tv_mbd_phone);
            mCardMbd = view.findViewById(R.id.cv_mbd_list);
        }
    }

}
