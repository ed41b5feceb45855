/*
 * Lists quotes for a job, and each row's look depends on the quote's status. A "selected" quote
 * shows the chosen label and an undo link. A "discarded" quote is greyed out and gets a checkbox,
 * whose state is stored in the quote's checked flag. getDiscardedCount tallies those flags into
 * the host's undo bar, so setRelativeUndo and setTextUndoCount must be called before any checkbox
 * changes or quote is removed. Undoing a choice and shortlisting send an API request on an RxJava
 * io thread. On completion, on the main thread, the local DBFlow row is updated and an
 * SSQuoteActivity host is asked to reload.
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

public class SSQuoteListAdapter extends RecyclerView.Adapter<SSQuoteListAdapter.SSQuoteViewHolder> {
    /**
     * Both trackers are fetched again on every bind; the click handlers read them when they log
     * analytics events.
     */
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;
    private boolean isSelectedAll;
    /**
     * A CopyOnWriteArrayList, so the loops in getDiscardedCount and removeQuote run over a
     * snapshot and may remove items as they go; sort replaces this reference with a new list.
     */
    private List<SSQuote> mList;
    private Activity mActivity;
    /**
     * Host views for the undo bar, which getDiscardedCount shows or hides and labels with the
     * count.
     */
    private RelativeLayout mRelativeUndo;
    private TextView mTextUndoCount;


    public SSQuoteListAdapter(Activity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<SSQuote>();
    }

    public void setRelativeUndo(RelativeLayout relativeUndo) {
        mRelativeUndo = relativeUndo;
    }

    public void setTextUndoCount(TextView textUndoCount) {
        mTextUndoCount = textUndoCount;
    }


    public void addData(List<SSQuote> quotes) {
        mList.addAll(quotes);
        notifyDataSetChanged();
    }


    /**
     * Clears every quote's checked flag and redraws, so each checkbox rebinds unchecked.
     */
    public void unselectAll() {
        for (SSQuote quote : mList) {
            quote.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The row is removed at once with a removal animation, and the shortlist request is sent
     * afterwards. position must be a valid index, or the get call throws.
     */
    public void addtoShotlist(int position) {
        SSQuote item = mList.get(position);
        SSLog.i("quotelist", "hello this is a swipe : " + item.getId());

        if (mList.contains(item)) {
            mList.remove(position);
            notifyItemRemoved(position);
            addToShortlist(item.getId());
        }
    }

    /**
     * Sorts ascending by key: 0 business name, 1 price, 2 review score, 3 review count. Any other
     * value compares equal, and because Collections.sort is stable the current order is kept. A
     * copy is sorted and then swapped in, wrapped again in a CopyOnWriteArrayList.
     */
    public void sort(final int sort) {
        SSLog.i("quotelist", "sort ");
        // Sorting a copy leaves mList as it was while the comparator runs.
        List<SSQuote> list = new ArrayList<>(mList);
        Collections.sort(list, new Comparator<SSQuote>() {
            @Override
            public int compare(SSQuote quote1, SSQuote quote2) {
                // These log lines compare prices on every call, whatever the sort key.
                SSLog.i("quotelist", "sort compare :" + quote1.getPrice().compareTo(quote2.getPrice()));
                SSLog.i("quotelist", "sort quote 1   :" + quote1.getPrice());
                SSLog.i("quotelist", "sort quote 2 :" + quote2.getPrice());

                switch (sort) {
                    case 0:
                        return quote1.getBusiness().getName().compareTo(quote2.getBusiness().getName());
                    case 1:
                        return quote1.getPrice().compareTo(quote2.getPrice());
                    case 2:
                        // Scores are strings parsed as floats: "4.5" against "3" gives a positive
                        // result, so the score-3 quote comes first. A non-numeric score throws
                        // NumberFormatException.
                        return Float.compare(Float.parseFloat(quote1.getBusiness().getReviewScoreOutofFive()), Float.parseFloat(quote2.getBusiness().getReviewScoreOutofFive()));
                    case 3:
                        // Counts are parsed before comparing, so 10 sorts after 9; as strings,
                        // "10" would sort before "9".
                        return Integer.compare(Integer.parseInt(quote1.getBusiness().getReviewCount()), Integer.parseInt(quote2.getBusiness().getReviewCount()));
                }
                return 0;
            }
        });

        mList = new CopyOnWriteArrayList<>(list);
        // Every position may have moved, so the whole set is redrawn rather than single items.
        notifyDataSetChanged();
        SSLog.i("quotelist", "sort notify1");

    }


    @Override
    public SSQuoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_list_hired, viewGroup, false);
        return new SSQuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SSQuoteViewHolder holder, int position) {
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);

        // The position comes from the RecyclerView and must be within mList's current size.
        final SSQuote data = mList.get(position);

        // The tag holds the quote this row shows now; the checkbox listener reads it, not a
        // captured variable.
        holder.mCheckBox.setTag(data);
        // The old listener is cleared before setChecked, so restoring a recycled checkbox does not
        // write its state into the quote the row showed before and does not trigger a recount.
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

        // Statuses are matched exactly and are case-sensitive. A status other than these two shows
        // no chosen label, no undo link and the default look.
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


        String price;

        // The price type is matched ignoring case. "rate" gives the price per unit, "range" gives
        // "$low - $high", and "visit" shows "Free Site Visit" when visitPrice is "free" (any
        // case); otherwise visitPrice is parsed as a number and followed by " Site Visit". Any
        // other type shows the price alone.
        if (data.getPriceType().compareToIgnoreCase("rate") == 0) {
            price = "$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " per " + SSConverterUtility.symbolToMetric(mActivity, data.getRate());
            holder.mPrice.setText(price);

        } else if (data.getPriceType().compareToIgnoreCase("range") == 0) {
            price = "$" + SSPriceUtility.noZero(data.getPrice().doubleValue()) + " - $" + SSPriceUtility.noZero(data.getUpperPrice().doubleValue());
            holder.mPrice.setText(price);
        } else if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            if (data.getVisitPrice().compareToIgnoreCase("free") == 0) {
                holder.mPrice.setText("Free Site Visit");
            } else {
                price = "$" + SSPriceUtility.noZero(Double.parseDouble(data.getVisitPrice()));
                holder.mPrice.setText(price + " Site Visit");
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


        // Except for visits, the capitalised type and the GST note are joined: "range" with GST
        // gives "Range Price | GST included".
        if (data.getPriceType().compareToIgnoreCase("visit") == 0) {
            holder.mType.setText("Price estimate to follow");
        } else {
            holder.mType.setText(WordUtils.capitalize(data.getPriceType()) + " Price | " + gst);
        }


        holder.mName.setText(data.getBusiness().getName());
        String locationTxt = data.getBusiness().getSuburb().getName() + ", " + data.getBusiness().getSuburb().getState() + ", " + data.getBusiness().getSuburb().getPostcode();
        holder.mLocation.setText(locationTxt);

        String val_reviewTxt;
        // A count of 0 gives "No reviews", above 1 the plural, and anything else, such as exactly
        // 1, the singular form. The count string must parse as an int.
        if (Integer.parseInt(data.getBusiness().getReviewCount()) == 0) {
            val_reviewTxt = "No reviews  |  ";
        } else if (Integer.parseInt(data.getBusiness().getReviewCount()) > 1) {
            val_reviewTxt = data.getBusiness().getReviewCount() + " reviews  |  ";
        } else {
            val_reviewTxt = data.getBusiness().getReviewCount() + " review  |  ";
        }

        holder.mReviews.setText(val_reviewTxt);

        // if rating is 0, write not available and hide the rating bar
        if ( Float.parseFloat(data.getBusiness().getReviewScoreOutofFive()) == 0 ) {
            holder.mRating.setText("No rating available");
            holder.mRatingBar.setVisibility(View.GONE);
        } else {
            holder.mRating.setText(data.getBusiness().getReviewScoreOutofFive());
            // The bar is set to visible again because a recycled row may have hidden it for a zero
            // rating. Its style is reapplied on each bind along with the rating.
            holder.mRatingBar.setVisibility(View.VISIBLE);
            holder.mRatingBar.setRating(Float.valueOf(data.getBusiness().getReviewScoreOutofFive()));
            holder.mRatingBar.setDrawBorderEnabled(false);
            holder.mRatingBar.setIndicator(true);
            holder.mRatingBar.setStarCornerRadius(0);
            holder.mRatingBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_14_dp));
            holder.mRatingBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_2_dp));
            holder.mRatingBar.setStarBackgroundColor(mActivity.getResources().getColor(R.color.gainsboro_shade_dc));
        }


        // Confirming logs the success event and sends the unhire request. Cancelling logs the
        // failed event and closes the dialog.
        holder.mUndo.setOnClickListener(new SSSingleClickListener() {

            @Override
            protected void onSingleClick(View view) {
                final SSDialog dialog = new SSDialog(mActivity);
                dialog.dialogConfirmation("You are about to undo choosing this business.", data.getBusiness().getName(),"Undo");
                dialog.setPositiveOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_SUCCESS, tracker, firebaseTracker);
                        unhireJobQuote(data.getId());
                    }
                });

                dialog.setNegativeOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_FAILED, tracker, firebaseTracker);
                        dialog.dismiss();
                    }
                });

            }
        });


        holder.mCard.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

                // Taps on discarded quotes do nothing. Other taps open the detail screen with the
                // quote, job and business identifiers.
                if (!data.getStatus().equals("discarded")) {

                    SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    factory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_QUOTE_DETAILS_PRESSED, tracker, firebaseTracker);

                    Intent i = new Intent(mActivity, SSQuoteDetailActivity.class);
                    i.putExtra("quoteId", data.getId());
                    i.putExtra("jobId", data.getJob().getId());
                    i.putExtra("businessId", data.getBusiness().getId());
                    i.putExtra("businessStatus", data.getBusiness().getStatus());
                    i.putExtra("businessHidden", data.getBusiness().getHidden());
                    // The request code depends on the host type, so each host can tell which
                    // result returns. Any other host starts nothing.
                    if(mActivity instanceof SSOtherListActivity) {
                        mActivity.startActivityForResult(i, 10402);
                    } else  if(mActivity instanceof SSQuoteActivity) {
                        mActivity.startActivityForResult(i, 10401);
                    }
                }

            }
        });

        // Set only after setChecked, so it fires only for changes made after binding. It copies
        // the new state into the tagged quote and recounts.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                SSQuote quote = (SSQuote) compoundButton.getTag();
                quote.setChecked(compoundButton.isChecked());
                getDiscardedCount();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Counts the checked quotes and shows the undo bar only when that count is above 0. The count
     * picks the plural form and also fills in the number, e.g. 3 checked quotes give the plural
     * text with 3 in it.
     */
    public int getDiscardedCount() {
        int count = 0;
        for (SSQuote quote : mList) {
            if (quote.isChecked()) {
                count++;
            }
        }

        if (count == 0) {
            mRelativeUndo.setVisibility(View.GONE);
        } else {
            mRelativeUndo.setVisibility(View.VISIBLE);
        }

        mTextUndoCount.setText(mActivity.getResources().getQuantityString(R.plurals.discard_undo_item, count, count));
        return count;
    }

    /**
     * Returns the checked quotes in their current list order, in a new list that the caller may
     * change without affecting the adapter.
     */
    public List<SSQuote> undiscardedList() {
        List<SSQuote> undiscardedList = new ArrayList<SSQuote>();

        for (SSQuote quote : mList) {
            if (quote.isChecked()) {
                undiscardedList.add(quote);
            }
        }

        return undiscardedList;
    }

    /**
     * Every quote whose id equals quoteId ignoring case is removed, and each match recounts and
     * redraws. Because the loop runs over a snapshot, removing inside it does not throw
     * ConcurrentModificationException.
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
     * quoteId must parse as an int, or parseInt throws before any request is made.
     */
    public void unhireJobQuote(final String quoteId) {
        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        httpRequestHelper.api
                .unhireQuote(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {

                    @Override
                    public void onComplete() {
                        // querySingle returns null when no local row has this id, so a new quote
                        // with only this id is created and saved with status "sent".
                        SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();

                        if (quote == null) {
                            quote = new SSQuote();
                            quote.setId(quoteId);
                        }
                        quote.setStatus("sent");
                        quote.save();

                        // Only an SSQuoteActivity host has result(); SSOtherListActivity has none.
                        if (mActivity instanceof SSQuoteActivity) {
                            ((SSQuoteActivity) mActivity).result();
                        }
                    }
                });
    }


    /**
     * quoteId must be an integer string. When the request completes, the local row is marked
     * shortlisted, or a new SSQuote is saved if none exists. An SSQuoteActivity host then reloads.
     */
    public void addToShortlist(final String quoteId) {
        SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
        httpRequestHelper.api
                .addToShortlist(Integer.parseInt(quoteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Void>(mActivity) {

                    @Override
                    public void onComplete() {
                        SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();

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
     * Looks up every row view once, when the row is created; onBindViewHolder then only sets their
     * content and style.
     */
    public static class SSQuoteViewHolder extends RecyclerView.ViewHolder {
        private TextView mChosen;
        private TextView mUndo;
        private TextView mPrice;
        private TextView mType;
        private TextView mName;
        private TextView mLocation;
        private TextView mRating;
        private SimpleRatingBar mRatingBar;
        private TextView mReviews;
        private CheckBox mCheckBox;
        private TextView mItems;
        private CardView mCard;

        public SSQuoteViewHolder(View view) {
            super(view);
            mChosen = view.findViewById(R.id.tv_hired_chosen);
            mUndo = view.findViewById(R.id.tv_hired_undo);
            mPrice = view.findViewById(R.id.tv_hired_price);
            mType = view.findViewById(R.id.tv_hired_type);
            mName = view.findViewById(R.id.tv_hired_name);
            mLocation = view.findViewById(R.id.tv_hired_location);
            mRating = view.findViewById(R.id.tv_hired_rating);
            mRatingBar = view.findViewById(R.id.chat_rating_bar);
            mReviews = view.findViewById(R.id.tv_hired_reviews);
            mCheckBox = view.findViewById(R.id.chk_undo);
            mItems = view.findViewById(R.id.tv_undo_items);
            mCard = view.findViewById(R.id.cv_hired_list);
        }
    }
}
