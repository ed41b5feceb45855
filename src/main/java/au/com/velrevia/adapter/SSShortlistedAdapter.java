/*
 * A RecyclerView adapter that turns a list of quotes into cards, building price, GST, location,
 * review and rating text from each quote and its business. The host passes in the undo bar views
 * through setRelativeUndo and setTextUndoCount, and these must be set before any checkbox is
 * toggled, because getDiscardedCount writes to both. Undoing a choice and removing from the
 * shortlist each call a server endpoint on the io scheduler. On completion, back on the main
 * thread, they update the matching local SSQuote row and ask an SSQuoteActivity host to refresh.
 * Each row's checked state is kept on its SSQuote object, so it survives view recycling and can be
 * counted across the whole list.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.activity.SSOtherListActivity;
import au.com.velrevia.activity.SSQuoteActivity;
import au.com.velrevia.activity.SSQuoteDetailActivity;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.utility.SSConverterUtility;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.utility.SSPriceUtility;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Lists shortlisted quotes as cards. A quote's status decides whether it shows as chosen (with an
 * undo action) or as discarded (greyed out, with a checkbox). A confirmed undo or removal is
 * written back to the local database, and an SSQuoteActivity host's result() is then called.
 */
public class SSShortlistedAdapter extends RecyclerView.Adapter<SSShortlistedAdapter.SSShortlistViewHolder> {

    /**
     * A CopyOnWriteArrayList, so the loop in getDiscardedCount walks a snapshot and cannot throw
     * ConcurrentModificationException if a row is removed while it runs.
     */
    private List<SSQuote> mList;
    private Activity mActivity;
    /**
     * The undo bar and its counter label belong to the host layout. They stay null until the
     * setters run, and getDiscardedCount uses them with no null check.
     */
    private RelativeLayout mRelativeUndo;
    private TextView mTextUndoCount;
    /**
     * Both trackers are reassigned on every bind and shared by all rows; the click listeners read
     * them when a click happens, not when the row was bound.
     */
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;

    public SSShortlistedAdapter(Activity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<>();
    }

    public void setRelativeUndo(RelativeLayout relativeLayout) {
        mRelativeUndo = relativeLayout;
    }

    public void setTextUndoCount(TextView textView) {
        mTextUndoCount = textView;
    }

    /**
     * Appends without checking for duplicates, so a full reload needs clearList first or the same
     * quotes appear twice.
     */
    public void addData(List<SSQuote> ssQuoteList) {
        mList.addAll(ssQuoteList);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be in range, or get throws before anything is removed. The row leaves the
     * list at once, but the local database is only updated if the server call completes; on error
     * onComplete never runs.
     */
    public void removeShortlist(int position) {
        SSQuote quote = mList.get(position);
        SSLog.i("devuser", "hello this is a swipe to remove from shortlist : "+quote.getId());
        if (mList.contains(quote)) {
            mList.remove(position);
            notifyItemRemoved(position);

            removeToShortlist(quote.getId());

        }

    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric id before any request is
     * made.
     */
    public void removeToShortlist(final String quoteId) {
        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        // Work is subscribed on the io scheduler and observed on the main thread, so the DBFlow
        // save and result() both run on the UI thread.
        httpRequestHelper.api.removeToShortlist(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {
                    @Override
                    public void onComplete() {
                        // When no local row matches, a new SSQuote with this id is created so there
                        // is always an object to update and save.
                        SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
                        if (quoteDb == null) {
                            quoteDb = new SSQuote();
                            quoteDb.setId(quoteId);
                        }

                        // Clearing the flag is the whole local change; the row's status and other
                        // fields are left as they were.
                        quoteDb.setShortlisted(false);
                        quoteDb.save();

                        // Only an SSQuoteActivity host has result(); SSOtherListActivity has none.
                        if (mActivity instanceof SSQuoteActivity) {
                            ((SSQuoteActivity) mActivity).result();
                        }
                    }
                });
    }

    @Override
    public SSShortlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_list_hired, parent, false);
        return new SSShortlistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SSShortlistViewHolder holder, final int position) {
        // The default tracker and the Firebase instance are fetched again on each bind, then
        // stored in the shared public fields.
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);

        // Captured as final so the click listeners below act on the quote this row held when it
        // was last bound.
        final SSQuote data = mList.get(position);

        // The listener left over from an earlier bind is removed before setChecked, so restoring
        // this quote's state neither touches the previous quote nor recounts the undo bar.
        holder.mCheckBox.setTag(data);
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(data.isChecked());

        // A recycled row may have shown a discarded quote: the layout's look comes first.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.mItems.setVisibility(View.GONE);
        holder.mCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        holder.mPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.nero));
        holder.mType.setTextColor(ContextCompat.getColor(mActivity, R.color.dark_gray));
        holder.mName.setTextColor(ContextCompat.getColor(mActivity, R.color.nero));
        holder.mLocation.setTextColor(ContextCompat.getColor(mActivity, R.color.dark_gray));
        holder.mRating.setTextColor(ContextCompat.getColor(mActivity, R.color.dark_gray));
        holder.mRatingBar.setFillColor(ContextCompat.getColor(mActivity, R.color.amber));
        holder.mReviews.setTextColor(ContextCompat.getColor(mActivity, R.color.dark_gray));

        // Status is compared case-sensitively. Any value other than selected or discarded, such as
        // sent after an undo, keeps the default look with no chosen label, undo action or
        // checkbox.
        if (data.getStatus().equals("selected")) {
            holder.mChosen.setVisibility(View.VISIBLE);
            holder.mUndo.setVisibility(View.VISIBLE);

        } else {
            holder.mChosen.setVisibility(View.GONE);
            holder.mUndo.setVisibility(View.GONE);

            if (data.getStatus().equals("discarded")) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mItems.setVisibility(View.VISIBLE);

                holder.mCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_smoke_f5));
                holder.mPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mType.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mName.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mLocation.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mRating.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mRatingBar.setFillColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mReviews.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));

            }
        }

        // Price type is matched ignoring case. For example, range with price 100 and upperPrice
        // 250 shows "$", noZero(100.0), " - $", noZero(250.0). Rate appends " per " and the unit
        // from symbolToMetric. Any unknown type shows just the price.
        if (data.getPriceType().compareToIgnoreCase("rate") == 0) {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " per " + SSConverterUtility.symbolToMetric(mActivity, data.getRate()));
        } else if (data.getPriceType().compareToIgnoreCase("range") == 0) {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " - " + "$" + SSPriceUtility.noZero(data.getUpperPrice().doubleValue()));
        } else if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            // Only a visit price equal to free, ignoring case, shows the fixed text; any other
            // value is parsed as a double and throws NumberFormatException if it is not numeric.
            if (data.getVisitPrice().compareToIgnoreCase("free") == 0 ) {
                holder.mPrice.setText("Free Site Visit");
            } else {
                holder.mPrice.setText("$" + SSPriceUtility.noZero(Double.parseDouble(data.getVisitPrice())) + " Site Visit");
            }
        } else {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()));
        }

        String gst;

        // The GST wording is worked out for every quote but is only shown for price types other
        // than visit.
        if (data.isGst()) {
            gst = "GST included";

        } else {
            gst = "GST not included";

        }

        // Visit quotes replace the type line entirely. Otherwise WordUtils.capitalize uppercases
        // the first letter of each word, so fixed with GST gives "Fixed Price | GST included".
        if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            holder.mType.setText("Price estimate to follow");
        } else {
            holder.mType.setText(WordUtils.capitalize(data.getPriceType()) + " Price | " + gst);
        }

        holder.mName.setText(data.getBusiness().getName());

        final String location = data.getBusiness().getSuburb().getName() + ", " + data.getBusiness().getSuburb().getState() + ", " + data.getBusiness().getSuburb().getPostcode();
        holder.mLocation.setText(location);

        final String valReview;
        // The review count arrives as a string and is parsed on each comparison. "0" gives "No
        // reviews  |  ", "1" gives "1 review  |  ", and "12" gives "12 reviews  |  ".
        if (Integer.parseInt(data.getBusiness().getReviewCount()) == 0) {
            valReview = "No reviews  |  ";
        } else if (Integer.parseInt(data.getBusiness().getReviewCount()) > 1) {
            valReview = data.getBusiness().getReviewCount() + " reviews  |  ";
        } else {
            valReview = data.getBusiness().getReviewCount() + " review  |  ";
        }

        holder.mReviews.setText(valReview);

        // A score that parses to zero, such as "0" or "0.0", hides the bar. Otherwise the raw
        // string, such as "4.5", is shown as text and the bar is filled to 4.5.
        if (Float.parseFloat(data.getBusiness().getReviewScoreOutofFive()) == 0) {
            holder.mRating.setText("No rating available");
            holder.mRatingBar.setVisibility(View.GONE);

        } else {
            holder.mRating.setText(data.getBusiness().getReviewScoreOutofFive());
            holder.mRatingBar.setVisibility(View.VISIBLE);
            holder.mRatingBar.setRating(Float.valueOf(data.getBusiness().getReviewScoreOutofFive()));

            //        Rating Bar
            holder.mRatingBar.setDrawBorderEnabled(false);
            holder.mRatingBar.setIndicator(true);
            holder.mRatingBar.setStarCornerRadius(0f);
            holder.mRatingBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_14_dp));
            holder.mRatingBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_2_dp));
            holder.mRatingBar.setStarBackgroundColor(mActivity.getResources().getColor(R.color.gainsboro_shade_dc));
        }

        // Undo asks for confirmation first. Confirming logs a success event and calls
        // unhireJobQuote; cancelling logs a failed event and dismisses the dialog.
        holder.mUndo.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                final SSDialog dialog = new SSDialog(mActivity);
                dialog.dialogConfirmation("You are about to undo choosing this business.", data.getBusiness().getName(), "Undo");
                dialog.setPositiveOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        SSAbstractFactory abstractFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        abstractFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_SUCCESS, tracker, firebaseTracker);

                        // The list is not changed here; the row updates only after the host's
                        // result() reloads the data once the server call completes.
                        unhireJobQuote(data.getId());

                    }
                });
                dialog.setNegativeOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        SSAbstractFactory abstractFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        abstractFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_FAILED, tracker, firebaseTracker);

                        dialog.dismiss();
                    }
                });
            }
        });

        // Taps on discarded cards do nothing. Any other card opens the detail screen with the
        // quote, job and business ids plus the business status and hidden flag.
        holder.mCard.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!data.getStatus().equals("discarded")) {
                    SSAbstractFactory abstractFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    abstractFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_QUOTE_DETAILS_PRESSED, tracker, firebaseTracker);

                    Intent i = new Intent(mActivity, SSQuoteDetailActivity.class);
                    i.putExtra("quoteId", data.getId());
                    i.putExtra("jobId", data.getJob().getId());
                    i.putExtra("businessId", data.getBusiness().getId());
                    i.putExtra("businessStatus", data.getBusiness().getStatus());
                    i.putExtra("businessHidden", data.getBusiness().getHidden());

                    // The request code tells the host which screen started the detail view: 10402
                    // for SSOtherListActivity and 10401 for SSQuoteActivity. Any other host class
                    // starts no activity at all.
                    if (mActivity instanceof SSOtherListActivity) {
                        mActivity.startActivityForResult(i, 10402);
                    } else if (mActivity instanceof SSQuoteActivity) {
                        mActivity.startActivityForResult(i, 10401);
                    }

                }
            }
        });

        // Attached only after setChecked, so it fires for user taps and not for the state restored
        // during bind.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The quote is read from the tag set during this bind, so the flag always lands on
                // the quote the view currently shows.
                SSQuote quote = (SSQuote) buttonView.getTag();
                quote.setChecked(buttonView.isChecked());
                getDiscardedCount();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Counts checked quotes across the whole list, not just the visible rows, then shows or hides
     * the undo bar. For example, two checked quotes make the bar visible and pass quantity 2 to
     * the discard_undo_item plural.
     */
    public int getDiscardedCount() {
        int checkedSize = 0;
        for (SSQuote quote : mList) {
            if (quote.isChecked()) {
                checkedSize++;
            }
        }

        // Zero checked hides the bar; any positive count shows it.
        mRelativeUndo.setVisibility(checkedSize==0 ? View.GONE : View.VISIBLE);
        mTextUndoCount.setText(mActivity.getResources().getQuantityString(R.plurals.discard_undo_item, checkedSize, checkedSize));
        return checkedSize;
    }

    /**
     * Reverts a chosen quote on the server. On completion the local row's status is set to sent,
     * so after a refresh the card loses its chosen label and undo action.
     */
    public void unhireJobQuote(final String quoteId) {
        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        httpRequestHelper.api.unhireQuote(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {
                    @Override
                    public void onComplete() {
                        // As in removeToShortlist, a missing row is created so there is always an
                        // object to update.
                        SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
                        if (quoteDb == null) {
                            quoteDb = new SSQuote();
                            quoteDb.setId(quoteId);
                        }

                        // Only the status changes; the shortlisted flag is left as it is.
                        quoteDb.setStatus("sent");
                        quoteDb.save();

                        // Only an SSQuoteActivity host has result(); SSOtherListActivity has none.
                        if (mActivity instanceof SSQuoteActivity) {
                            ((SSQuoteActivity) mActivity).result();
                        }
                    }
                });
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the same references instead
     * of searching the layout again.
     */
    public static class SSShortlistViewHolder extends RecyclerView.ViewHolder {
        private TextView mChosen;
        private TextView mUndo;
        private TextView mPrice;
        private TextView mType;
        private TextView mName;
        private TextView mLocation;
        private CheckBox mCheckBox;
        private TextView mItems;
        private CardView mCard;
        private TextView mRating;
        private SimpleRatingBar mRatingBar;
        private TextView mReviews;

        public SSShortlistViewHolder(View itemView) {
            super(itemView);
            mChosen = itemView.findViewById(R.id.tv_hired_chosen);
            mUndo = itemView.findViewById(R.id.tv_hired_undo);
            mPrice = itemView.findViewById(R.id.tv_hired_price);
            mType = itemView.findViewById(R.id.tv_hired_type);
            mName = itemView.findViewById(R.id.tv_hired_name);
            mLocation = itemView.findViewById(R.id.tv_hired_location);
            mRating = itemView.findViewById(R.id.tv_hired_rating);
            mRatingBar = itemView.findViewById(R.id.chat_rating_bar);
            mReviews = itemView.findViewById(R.id.tv_hired_reviews);

            // The checkbox and items label are shown only for discarded quotes; onBindViewHolder
            // hides them on every other bind.
            mCheckBox = itemView.findViewById(R.id.chk_undo);
            mItems = itemView.findViewById(R.id.tv_undo_items);
            mCard = itemView.findViewById(R.id.cv_hired_list);

        }
    }
}
