/*
 * Shows one of three lists handed over by the calling screen: matched businesses, other sent
 * quotes, or discarded quotes, picked by the "list" extra. The chosen list arrives as a serialized
 * extra and is loaded into an adapter that feeds a single recycler view. For quote lists, a sort
 * dialog reorders the quote adapter and logs a matching analytics event. Selected discarded quotes
 * can be restored through one undo-discard API call each, after which the local record is marked
 * "sent" and dropped from the list. Back and the bottom tab icons end the screen with result codes
 * the caller reads.
 */
package au.com.velrevia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSMatchedBusinessListAdapter;
import au.com.velrevia.adapter.SSQuoteListAdapter;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.view.SSEmptyRecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SSOtherListActivity extends SSTemplateActivity {

    private SSEmptyRecyclerView mRecyclerView;
    /**
     * Undo bar holding the discarded-count label and the check and close buttons; it is passed to
     * the quote adapter, and the close button hides it again.
     */
    private RelativeLayout      mRelativeDiscard;
    /**
     * Created only in the "mbd" case, so it stays null for the quote lists.
     */
    private SSMatchedBusinessListAdapter mOtherMbdListAdapter;
    /**
     * Always created in onCreate, even for "mbd", so the discard and activity-result handlers
     * never see a null adapter.
     */
    private SSQuoteListAdapter mOtherQuoteListAdapter;

    /**
     * Raw "list" extra. It picks the screen mode and is also used as the status value in the local
     * reload query in onActivityResult.
     */
    private String mType;
    /**
     * Job whose quotes are reloaded from the local database when an activity result comes back.
     */
    private String mJobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_list);

        TextView tvBack = findViewById(R.id.tv_back);
        TextView tvFilter = findViewById(R.id.tv_filter);
        TextView tvTitle = findViewById(R.id.tv_title);

        // Discarded
        TextView tvDiscardCheck = findViewById(R.id.tv_discarded_check);
        TextView tvDiscardDetails = findViewById(R.id.tv_discarded_details);
        TextView tvDiscardClose = findViewById(R.id.tv_discarded_x);

        mRecyclerView = findViewById(R.id.recycler_other_list);
        mRelativeDiscard = findViewById(R.id.relativeLayout);

        // These views show glyphs from the icon font rather than plain text.
        tvBack.setTypeface(fontMaterialDesign);
        tvFilter.setTypeface(fontMaterialDesign);

        tvDiscardCheck.setTypeface(fontMaterialDesign);
        tvDiscardClose.setTypeface(fontMaterialDesign);

        setupTabIcons();

        // Order matters: the dialog maps positions 0 to 3 straight to sort(0) to sort(3), and any
        // later position logs a cancel event without sorting.
        final String[] sortBy = getResources().getStringArray(R.array.sort_by);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll gestures to an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        mOtherQuoteListAdapter = new SSQuoteListAdapter(SSOtherListActivity.this);
        // Hands the adapter the undo bar and its count label before any data is added, so both are
        // in place for every quote mode.
        mOtherQuoteListAdapter.setRelativeUndo(mRelativeDiscard);
        mOtherQuoteListAdapter.setTextUndoCount(tvDiscardDetails);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        mType = intent.getStringExtra("list");
        mJobId = intent.getStringExtra("jobId");

        // compareToIgnoreCase means "MBD" or "Mbd" select this branch too.
        if (mType.compareToIgnoreCase("mbd") == 0) {

            // Unchecked cast: the caller must store a List of SSBusiness under "otherMbdList", or
            // a ClassCastException surfaces later when items are read.
            List<SSBusiness> otherMbd = (List<SSBusiness>) extras.getSerializable("otherMbdList");

            tvTitle.setText(getString(R.string.quote_title_matched_business));
            // Hidden because the sort dialog only handles the two quote modes.
            tvFilter.setVisibility(View.GONE);


            mOtherMbdListAdapter = new SSMatchedBusinessListAdapter(SSOtherListActivity.this);
            mOtherMbdListAdapter.addData(otherMbd);

            mRecyclerView.setAdapter(mOtherMbdListAdapter);

        } else if (mType.compareToIgnoreCase("sent") == 0) {

            tvTitle.setText(getString(R.string.quote_title_other));

            List<SSQuote> otherQuotes = (List<SSQuote>) extras.getSerializable("otherQuote");

            mOtherQuoteListAdapter.addData(otherQuotes);
            mRecyclerView.setAdapter(mOtherQuoteListAdapter);


        } else {

            tvTitle.setText(getString(R.string.quote_title_discarded));

            List<SSQuote> otherQuotes = (List<SSQuote>) extras.getSerializable("otherDiscarded");

            mOtherQuoteListAdapter.addData(otherQuotes);
            mRecyclerView.setAdapter(mOtherQuoteListAdapter);

        }

        tvFilter.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SSOtherListActivity.this);
                builder.setTitle("Sort by:");
                builder.setItems(sortBy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Branches on mType, not on the chosen item's label. For example, in
                        // "sent" mode picking position 2 calls sort(2) and logs the rating event,
                        // while position 4 or above only logs the cancel event.
                        if (mType.compareToIgnoreCase("sent") == 0) {
                            if (item == 0) {

                                mOtherQuoteListAdapter.sort(0);

                                // A factory is fetched for each choice, and getAnalytics records
                                // the event through the tracker and firebaseTracker fields
                                // supplied by the template activity.
                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_NAME, tracker, firebaseTracker);

                            } else if (item == 1) {

                                mOtherQuoteListAdapter.sort(1);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_PRICE, tracker, firebaseTracker);

                            } else if (item == 2) {

                                mOtherQuoteListAdapter.sort(2);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_RATING, tracker, firebaseTracker);

                            } else if (item == 3) {

                                mOtherQuoteListAdapter.sort(3);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_REVIEW, tracker, firebaseTracker);

                            } else {

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_CANCEL, tracker, firebaseTracker);
                            }
                        } else if (mType.compareToIgnoreCase("discarded") == 0) {
                            if (item == 0) {

                                mOtherQuoteListAdapter.sort(0);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_NAME, tracker, firebaseTracker);

                            } else if (item == 1) {

                                mOtherQuoteListAdapter.sort(1);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_PRICE, tracker, firebaseTracker);

                            } else if (item == 2) {

                                mOtherQuoteListAdapter.sort(2);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_RATING, tracker, firebaseTracker);

                            } else if (item == 3) {

                                mOtherQuoteListAdapter.sort(3);

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_REVIEW, tracker, firebaseTracker);

                            } else {

                                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_CANCEL, tracker, firebaseTracker);

                            }
                        }

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        tvBack.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Routed through onBackPressed so the back arrow also sets RESULT_OK before
                // closing.
                onBackPressed();
            }
        });

        tvDiscardCheck.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // The discarded count is passed twice: once to pick the plural form and once as
                // the format argument, so 1 and 3 produce the singular and plural wording of
                // R.plurals.item.
                String itemCount = getResources().getQuantityString(R.plurals.item, mOtherQuoteListAdapter.getDiscardedCount(), mOtherQuoteListAdapter.getDiscardedCount());

                final SSDialog dialog = new SSDialog(SSOtherListActivity.this);
                dialog.dialogConfirmation(getString(R.string.discard_dialog_question), itemCount, "Proceed");

                dialog.setPositiveOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Sends one independent request per quote from undiscardedList(). The
                        // requests are not chained, so their completions may arrive in any order.
                        for (final SSQuote quote : mOtherQuoteListAdapter.undiscardedList()) {
                            // parseInt throws NumberFormatException if a quote id is not a decimal
                            // integer. The network call runs on the io scheduler, and onComplete
                            // runs on the main thread, where the database and adapter are touched.
                            httpRequest.api.undoDiscard(Integer.parseInt(quote.getId()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SSObserver<Void>(SSOtherListActivity.this) {
                                        @Override
                                        public void onComplete() {
                                            // Looks up the stored row by id. If there is none, the
                                            // in-memory quote is saved instead, so the status
                                            // change is persisted either way.
                                            SSQuote quoteDb = SQLite.select().from(SSQuote.class)
                                                    .where(SSQuote_Table.id.eq(quote.getId())).querySingle();

                                            if (quoteDb == null) {
                                                quoteDb = quote;
                                            }

                                            // Setting "sent" is what the status query in
                                            // onActivityResult filters on, so a later reload in
                                            // discarded mode no longer returns this quote.
                                            quoteDb.setStatus("sent");
                                            quoteDb.save();

                                            // Removed from the adapter only after the local save,
                                            // and only on success, so a failed request leaves the
                                            // quote listed.
                                            mOtherQuoteListAdapter.removeQuote(quote.getId());

                                        }
                                    });
                        }
                    }
                });

                dialog.setNegativeOnClickListener(new SSSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Only the negative button dismisses the dialog here.
                        dialog.dismiss();
                    }
                });

            }
        });

        tvDiscardClose.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Clears the adapter's selection before hiding the bar, so the hidden bar and the
                // selection state agree.
                mOtherQuoteListAdapter.unselectAll();
                mRelativeDiscard.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10402 with RESULT_OK triggers a reload; every other result is ignored.
        switch (requestCode) {
            case 10402:
                if (resultCode == RESULT_OK) {
                    // Cleared first so the reloaded rows replace the old ones instead of being
                    // appended to them.
                    mOtherQuoteListAdapter.clearList();

                    // Reloads quotes for this job whose status equals mType. For example, mType
                    // "sent" returns the job's sent quotes.
                    List<SSQuote> quoteDb = SQLite.select().from(SSQuote.class)
                            .where(SSQuote_Table.job_id.eq(mJobId))
                            .and(SSQuote_Table.status.eq(mType)).queryList();

                    mOtherQuoteListAdapter.addData(quoteDb);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller the list was closed normally, unlike the tab buttons, which
        // return their own codes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Fills in the bottom-bar icons and labels. Only the post, chat and more holders get click
     * listeners, and each finishes with a distinct result code the caller can use to tell which
     * tab was tapped.
     */
    private void setupTabIcons() {
        TextView myJobIcon = findViewById(R.id.icon_job);
        myJobIcon.setText(R.string.jobs_icon);
        myJobIcon.setTypeface(fontMaterialDesign);

        TextView nameJobs = findViewById(R.id.name_job);
        nameJobs.setText("My Jobs");

        LinearLayout postHolder = findViewById(R.id.holder_post);
        TextView postJobIcon = findViewById(R.id.icon_post);
        postJobIcon.setText(R.string.post_icon);
        postJobIcon.setTypeface(fontMaterialDesign);

        TextView namePost = findViewById(R.id.name_post);
        namePost.setText("Post A Job");

        LinearLayout chatHolder = findViewById(R.id.holder_chat);
        TextView chatIcon = findViewById(R.id.icon_chat);
        chatIcon.setText(R.string.chat_icon);
        chatIcon.setTypeface(fontMaterialDesign);

        TextView nameChat = findViewById(R.id.name_chat);
        nameChat.setText("Chat");

        LinearLayout moreHolder = findViewById(R.id.holder_more);
        TextView moreIcon = findViewById(R.id.icon_more);
        moreIcon.setText(R.string.more_icon);
        moreIcon.setTypeface(fontMaterialDesign);

        TextView nameMore = findViewById(R.id.name_more);
        nameMore.setText("More");

        postHolder.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The result is set before finish() so the code reaches the caller's
                // onActivityResult.
                setResult(20100);
                finish();
            }
        });

        chatHolder.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setResult(20200);
                finish();
            }
        });

        moreHolder.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setResult(20300);
                finish();
            }
        });
    }

    /**
     * Gives outside code the quote adapter, which exists in every mode.
     */
    public SSQuoteListAdapter getmOtherQuoteListAdapter() {
        return mOtherQuoteListAdapter;
    }

    /**
     * Replacing the field does not change the adapter already attached to the recycler view, but
     * the discard, sort and reload handlers use whichever adapter the field holds at that moment.
     */
    public void setmOtherQuoteListAdapter(SSQuoteListAdapter mOtherQuoteListAdapter) {
        this.mOtherQuoteListAdapter = mOtherQuoteListAdapter;
    }
}
