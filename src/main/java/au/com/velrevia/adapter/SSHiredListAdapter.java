/*
 * Shows a job's quotes as cards in a RecyclerView, styled by each quote's status, and handles the
 * actions on them: undoing a chosen business, opening quote details, checking discarded quotes,
 * shortlisting a row and re-sorting the list. The host passes rows in through addData and supplies
 * the undo bar views through the two setters. Checkbox changes and removals go through
 * getDiscardedCount, which keeps those views in step with the number of checked quotes. The unhire
 * and shortlist actions call the API on an IO thread, update the matching local database row on
 * the main thread, and then ask an SSQuoteActivity host to reload through result().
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Card adapter whose rows are SSQuote objects. The checked flag lives on each quote rather than on
 * the view, so it survives view recycling and re-sorting.
 */
public class SSHiredListAdapter extends RecyclerView.Adapter<SSHiredListAdapter.SSListHiredViewHolder> {
    /**
     * A CopyOnWriteArrayList, so every for-each loop here walks a snapshot and removeQuote can
     * remove items inside its own loop without a ConcurrentModificationException. sort swaps in a
     * new list instead of sorting this one in place.
     */
    private List<SSQuote> mList;
    private boolean isSelectedAll;
    private Activity mActivity;
    /**
     * Undo bar and its counter text, owned by the host layout. Both must be set before any
     * checkbox change or removeQuote call, because getDiscardedCount writes to them.
     */
    private RelativeLayout mRelativeUndo;
    private TextView mTextUndoCount;
    /**
     * Analytics handles, refreshed on every bind and read later by the click listeners when they
     * log events.
     */
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;

    public SSHiredListAdapter(Activity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<>();
    }

    public void setRelativeUndo(RelativeLayout relativeLayout) {
        mRelativeUndo = relativeLayout;
    }

    public void setTextUndoCount(TextView textUndoCount) {
        mTextUndoCount = textUndoCount;
    }

    /**
     * Appends to the rows already shown and does not replace them, so a host reloading the list
     * needs clearList first.
     */
    public void addData(List<SSQuote> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears every checked flag and redraws, which hides the checkboxes' ticks. It does not update
     * the undo bar count itself.
     */
    public void unselectAll() {
        for (SSQuote quote : mList) {
            quote.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the row at position from the list at once and animates its removal, then sends the
     * shortlist request for that quote's id. The row therefore disappears without waiting for the
     * server.
     */
    public void addtoShotlist(int position) {
        final SSQuote item = mList.get(position);
        SSLog.i("hiredlist", "hello this is a swipe : " + item.getId());
        if (mList.contains(item)) {
            mList.remove(position);
            notifyItemRemoved(position);
            addToShortlist(item.getId());
        }
    }


    /**
     * Sorts ascending by the chosen key. 0 sorts by business name, 1 by price (lowest first), 2 by
     * review score and 3 by review count. Any other value compares every pair as equal, which
     * keeps the current order because Collections.sort is stable.
     */
    public void sort(final int sortType) {
        SSLog.i("hiredlist", "sort ");
        List<SSQuote> modifiableList = new ArrayList<>(mList);
        // Collections.sort needs a list that supports set(), so the sort runs on an ArrayList copy
        // and the result is wrapped back into a CopyOnWriteArrayList.
        Collections.sort(modifiableList, new Comparator<SSQuote>() {
            @Override
            public int compare(SSQuote quote_1, SSQuote quote_2) {
                int result = 0;
                // These logs call getPrice() for every sort type, so a quote with a null price
                // fails even a name sort.
                SSLog.i("hiredlist", "sort compare :" + quote_1.getPrice().compareTo(quote_2.getPrice()));
                SSLog.i("hiredlist", "sort quote 1   :" + quote_1.getPrice());
                SSLog.i("hiredlist", "sort quote 2 :" + quote_2.getPrice());
                switch (sortType) {
                    case 0: //name
                        result = quote_1.getBusiness().getName().compareTo(quote_2.getBusiness().getName());
                        break;
                    case 1: //lowest price
                        result = quote_1.getPrice().compareTo(quote_2.getPrice());
                        break;
                    case 2: // rating
                        // Scores and counts are stored as strings and parsed on each comparison.
                        // For example, scores "4.5" and "3" compare as 4.5 > 3, so the "3" quote
                        // comes first. A non-numeric value throws NumberFormatException.
                        result = Float.compare(Float.parseFloat(quote_1.getBusiness().getReviewScoreOutofFive()), Float.parseFloat(quote_2.getBusiness().getReviewScoreOutofFive()));
                        break;
                    case 3: // Reviews
                        result = Integer.compare(Integer.parseInt(quote_1.getBusiness().getReviewCount()), Integer.parseInt(quote_2.getBusiness().getReviewCount()));
                        break;
                    default:
                        result = 0;
                        break;
                }
                return result;
            }
        });
        mList = new CopyOnWriteArrayList<>(modifiableList);
        notifyDataSetChanged();
        SSLog.i("hiredlist", "sort notify1");
    }

    @Override
    public SSListHiredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_list_hired, parent, false);
        return new SSListHiredViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SSListHiredViewHolder holder, int i) {
        // The tracker and Firebase instance are fetched on every bind and stored in the shared
        // fields, which the listeners below read when they fire.
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);

        final SSQuote data = mList.get(i);
        // The quote is kept in the checkbox tag so the change listener edits the quote currently
        // bound to this row.
        holder.mCheckBox.setTag(data);
        // The old listener is removed before setChecked. Otherwise restoring the state of a
        // recycled row would fire the previous row's listener and change another quote's flag.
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

        // Only the status strings "selected" and "discarded" change the row. A "selected" quote
        // shows the chosen label and Undo link. A "discarded" quote shows its checkbox and greys
        // every text. Any other status keeps the reset look.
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

        // The price text depends on the price type, compared without case. "rate" gives "$price
        // per " plus the converted unit. "range" gives "$low - $high". "visit" gives either "Free
        // Site Visit" or "$amount Site Visit", where the amount is parsed from the visit price
        // string. Any other type shows the plain price.
        if (data.getPriceType().compareToIgnoreCase("rate") == 0) {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " per " + SSConverterUtility.symbolToMetric(mActivity, data.getRate()));
        } else if (data.getPriceType().compareToIgnoreCase("range") == 0) {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " - $" + SSPriceUtility.noZero(data.getUpperPrice().doubleValue()));

        } else if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            if (data.getVisitPrice().compareToIgnoreCase("free") == 0) {
                holder.mPrice.setText("Free Site Visit");
            } else {
                holder.mPrice.setText("$" + SSPriceUtility.noZero(Double.parseDouble(data.getVisitPrice())) + " Site Visit");
            }

        } else {
            holder.mPrice.setText("$" + SSPriceUtility.noZero(data.getPrice().doubleValue()));

        }


        String gst;

        if (data.isGst()) {
            gst = "GST included";
        } else {
            gst = "GST not included";
        }

        // A visit quote shows a fixed note instead of a GST line. Other types show the capitalised
        // type plus the GST text, so "fixed" with GST becomes "Fixed Price | GST included".
        if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            holder.mType.setText("Price estimate to follow");
        } else {
            holder.mType.setText(WordUtils.capitalize(data.getPriceType()) + " Price | " + gst);

        }
        holder.mName.setText(data.getBusiness().getName());
        String location = data.getBusiness().getSuburb().getName() + ", " + data.getBusiness().getSuburb().getState() + ", " + data.getBusiness().getSuburb().getPostcode();
        holder.mLocation.setText(location);


        String valReview;
        // The review count string is parsed to choose the wording. 0 gives "No reviews", 5 gives
        // "5 reviews", and 1 falls to the singular "1 review".
        if (Integer.parseInt(data.getBusiness().getReviewCount()) == 0) {
            valReview = "No reviews  |  ";
        } else if (Integer.parseInt(data.getBusiness().getReviewCount()) > 1) {
            valReview = data.getBusiness().getReviewCount() + " reviews  |  ";
        } else {
            valReview = data.getBusiness().getReviewCount() + " review  |  ";
        }
        holder.mReviews.setText(valReview);


        // A score that parses to zero hides the star bar and shows a text note instead. A score
        // such as "4.2" shows both the number and a read-only bar. Because the bar is hidden in
        // one branch, the other must set it visible again for recycled rows.
        if (Float.parseFloat(data.getBusiness().getReviewScoreOutofFive()) == 0) {
            holder.mRating.setText("No rating available");
            holder.mRatingBar.setVisibility(View.GONE);
        } else {
            holder.mRating.setText(data.getBusiness().getReviewScoreOutofFive());
            holder.mRatingBar.setVisibility(View.VISIBLE);
            holder.mRatingBar.setRating(Float.valueOf(data.getBusiness().getReviewScoreOutofFive()));

            holder.mRatingBar.setDrawBorderEnabled(false);
            holder.mRatingBar.setIndicator(true);
            holder.mRatingBar.setStarCornerRadius(0);
            holder.mRatingBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_14_dp));
            holder.mRatingBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_2_dp));
            holder.mRatingBar.setStarBackgroundColor(mActivity.getResources().getColor(R.color.gainsboro_shade_dc));
        }


        // Undo asks for confirmation first. Confirming logs a success event and sends the unhire
        // request. Cancelling logs a failed event and closes the dialog.
        holder.mUndo.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                final SSDialog dialog = new SSDialog(mActivity);
                dialog.dialogConfirmation("You are about to undo choosing this business.", data.getBusiness().getName(), "Undo");
                dialog.setPositiveOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {

                        SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_SUCCESS, tracker, firebaseTracker);

                        unhireJobQuote(data.getId());
                    }
                });
                dialog.setNegativeOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {

                        SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_FAILED, tracker, firebaseTracker);

                        dialog.dismiss();
                    }
                });
            }
        });

        holder.mCard.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Discarded quotes do not open details. For the others, the ids and the business
                // status and hidden flag are passed as extras.
                if (!data.getStatus().equals("discarded")) {

                    SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_QUOTE_DETAILS_PRESSED, tracker, firebaseTracker);

                    Intent intent = new Intent(mActivity, SSQuoteDetailActivity.class);
                    intent.putExtra("quoteId", data.getId());
                    intent.putExtra("jobId", data.getJob().getId());
                    intent.putExtra("businessId", data.getBusiness().getId());
                    intent.putExtra("businessStatus", data.getBusiness().getStatus());
                    intent.putExtra("businessHidden", data.getBusiness().getHidden());

                    // Request code depends on the hosting screen
                    if (mActivity instanceof SSOtherListActivity) {
                        mActivity.startActivityForResult(intent, 10402);
                    } else if (mActivity instanceof SSQuoteActivity) {
                        mActivity.startActivityForResult(intent, 10401);
                    }
                }
            }
        });


        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reading the quote back from the tag, rather than using the captured data, ties
                // the change to what setTag stored at the last bind.
                SSQuote datum = (SSQuote) buttonView.getTag();
                datum.setChecked(buttonView.isChecked());

                // Called for its side effect of refreshing the undo bar. The returned count is
                // ignored.
                getDiscardedCount();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Counts the checked quotes and updates the undo bar to match. For example, 3 checked quotes
     * show the bar with the plural string for 3, and 0 hides it.
     */
    public int getDiscardedCount() {
        int count = 0;
        for (SSQuote quote : mList) {
            if (quote.isChecked()) {
                count++;
            }
        }
        mRelativeUndo.setVisibility(0 == count ? View.GONE : View.VISIBLE);
        mTextUndoCount.setText(mActivity.getResources().getQuantityString(R.plurals.discard_undo_item, count, count));
        return count;
    }

    /**
     * Returns the checked quotes in their current list order, as a new list the caller can change
     * without touching the adapter.
     */
    public List<SSQuote> undiscardedList(){
        List<SSQuote > quoteList = new ArrayList<>();
        for (SSQuote quote : mList) {
            if (quote.isChecked()) {
                quoteList.add(quote);
            }
        }
        return quoteList;
    }

    /**
     * Removes every quote whose id matches without regard to case. Each match refreshes the undo
     * count and redraws the whole list. The snapshot iteration keeps the loop going after each
     * removal.
     */
    public void removeQuote(String quoteId) {
        for (SSQuote quote : mList) {
            if (quote.getId().compareToIgnoreCase(quoteId) == 0) {
                mList.remove(quote);
                getDiscardedCount();
                notifyDataSetChanged();
            }
        }
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();

    }


    /**
     * quoteId must be a decimal integer string, or Integer.parseInt throws before any request is
     * sent. On completion the local row is marked "sent" and saved, and an SSQuoteActivity host
     * then reloads its lists.
     */
    public void unhireJobQuote(final String quoteId) {

        // The request runs on an IO thread and the observer runs on the main thread, so the
        // database write and the host's result() call both happen on the UI thread.
        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        httpRequestHelper.api.unhireQuote(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {
                    @Override
                    public void onComplete() {

                        // If no local row has this id, a new quote carrying only the id is
                        // created, so the "sent" status is still saved.
                        SSQuote quoteDb = SQLite.select()
                                .from(SSQuote.class)
                                .where(SSQuote_Table.id.eq(quoteId))
                                .querySingle();
                        if (quoteDb == null) {
                            quoteDb = new SSQuote();
                            quoteDb.setId(quoteId);
                        }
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
     * Same request flow as unhireJobQuote, except completion sets the local shortlisted flag
     * instead of the status.
     */
    public void addToShortlist(final String quoteId) {

        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        httpRequestHelper.api.addToShortlist(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {
                    @Override
                    public void onComplete() {

                        // Same lookup-or-create as in unhireJobQuote, so the shortlisted flag is
                        // stored even when the quote is not yet in the local database.
                        SSQuote quote = SQLite.select()
                                .from(SSQuote.class)
                                .where(SSQuote_Table.id.eq(quoteId))
                                .querySingle();

                        if (quote == null) {
                            quote = new SSQuote();
                            quote.setId(quoteId);
                        }

                        quote.setShortlisted(true);
                        quote.save();


                        // Only an SSQuoteActivity host has result(); SSOtherListActivity has none.
                        if (mActivity instanceof SSQuoteActivity) {
                            ((SSQuoteActivity) mActivity).result();
                        }
                    }
                });
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their content
     * and never searches the view tree.
     */
    public static class SSListHiredViewHolder extends RecyclerView.ViewHolder {
        /**
         * mItems is the undo-items label, and mChosen and mUndo make up the chosen banner. Binding
         * shows or hides each of them by status.
         */
        private TextView mChosen, mUndo, mPrice, mType, mName, mLocation, mRating, mReviews, mItems;
        private SimpleRatingBar mRatingBar;
        private CardView mCard;
        private CheckBox mCheckBox;

        public SSListHiredViewHolder(View itemView) {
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
            mCheckBox = itemView.findViewById(R.id.chk_undo);
            mItems = itemView.findViewById(R.id.tv_undo_items);
            mCard = itemView.findViewById(R.id.cv_hired_list);

        }
    }
}
