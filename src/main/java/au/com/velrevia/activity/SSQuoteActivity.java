/*
 * Shows one job's quotes in three swipeable lists, all drawn from the local database. onCreate
 * builds the adapters, which share one undo bar and its counter. reload then shows what is already
 * stored, and loadQuotes asks the server for the quotes and the matched businesses. Each answer is
 * written to the database before reload runs again and splits the stored rows into shortlisted,
 * hired, received, other, discarded and matched. Adapter edits come back through result, and they,
 * the receiving toggle and an RESULT_OK from SSOtherListActivity set mChanged, which back turns
 * into the toRefreshJob preference. Tab result codes, from this screen's bottom bar or from
 * SSOtherListActivity, are handed to the caller and close the screen.
 */
package au.com.velrevia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSHiredListAdapter;
import au.com.velrevia.adapter.SSQuoteListAdapter;
import au.com.velrevia.adapter.SSShortlistedAdapter;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSBusiness_Table;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Businesses;
import au.com.velrevia.models.gson.Response.Quotes;
import au.com.velrevia.utility.SSDialog;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "Quotes List" screen of one job: its shortlisted, hired and received quotes, with the
 * matched businesses, other quotes and discarded quotes one tap away in SSOtherListActivity.
 * Every list is read from the local database, which the server's answers fill.
 */
public class SSQuoteActivity extends SSTemplateActivity {

    /**
     * The three visible lists; reload clears and refills each of them after every database change.
     */
    private SSShortlistedAdapter mShortlistedAdapter;
    private SSHiredListAdapter mHiredAdapter;
    private SSQuoteListAdapter mQuoteAdapter;
    /**
     * Buttons that open the other lists and toggle quote receiving; showButton hides each of the
     * first three whenever its count is zero.
     */
    private TextView mTvMatched, mTvOther, mTvDiscarded, mTvReceive;

    /**
     * Read from the launching intent and parsed with Integer.parseInt for every API call, which
     * throws if the extra is missing or not a number; queries compare it as a string.
     */
    private String mJobId;
    /**
     * Set when an adapter, the other list or the receiving toggle changes data; onBackPressed then
     * sets the toRefreshJob preference.
     */
    private boolean mChanged;
    /**
     * Lists handed to SSOtherListActivity; reload clears and refills them, so each holds what the
     * last reload found.
     */
    private ArrayList<SSBusiness> mMatched = new ArrayList<>();
    private ArrayList<SSQuote> mOther = new ArrayList<>();
    private ArrayList<SSQuote> mDiscarded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        // tracker and firebaseTracker are set by SSTemplateActivity.onCreate, so this call must
        // stay after super.onCreate.
        SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(SSAnalyticsFactory.SCREEN_QUOTES_LIST, tracker, firebaseTracker);

        Intent intent = getIntent();
        // jobId must be read before reload and loadQuotes at the end of onCreate; jobName and
        // jobDetails only fill the header.
        mJobId = intent.getStringExtra("jobId");
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("jobName"));
        ((TextView) findViewById(R.id.tv_quote_details)).setText(intent.getStringExtra("jobDetails"));

        // The same undo bar and counter are given to all three adapters, so the screen has one
        // shared undo area rather than one per list.
        RelativeLayout relativeUndo = findViewById(R.id.relativeLayout);
        TextView textUndoCount = findViewById(R.id.tv_discarded_details);
        mShortlistedAdapter = new SSShortlistedAdapter(this);
        mShortlistedAdapter.setRelativeUndo(relativeUndo);
        mShortlistedAdapter.setTextUndoCount(textUndoCount);
        mHiredAdapter = new SSHiredListAdapter(this);
        mHiredAdapter.setRelativeUndo(relativeUndo);
        mHiredAdapter.setTextUndoCount(textUndoCount);
        mQuoteAdapter = new SSQuoteListAdapter(this);
        mQuoteAdapter.setRelativeUndo(relativeUndo);
        mQuoteAdapter.setTextUndoCount(textUndoCount);

        // setupList attaches a swipe handler to each list; swiped tells the lists apart by the
        // type of the swiped view holder.
        setupList((RecyclerView) findViewById(R.id.recycler_shortlisted), mShortlistedAdapter);
        setupList((RecyclerView) findViewById(R.id.recycler_hired), mHiredAdapter);
        setupList((RecyclerView) findViewById(R.id.recycler_quote), mQuoteAdapter);

        mTvMatched = findViewById(R.id.tv_quote_matched);
        mTvOther = findViewById(R.id.tv_quote_other);
        mTvDiscarded = findViewById(R.id.tv_quote_discarded);
        mTvReceive = findViewById(R.id.tv_quote_receive);
        TextView tvBack = findViewById(R.id.tv_back);
        TextView tvFilter = findViewById(R.id.tv_filter);
        // The icon font draws the back and sort glyphs held as text in these views.
        tvBack.setTypeface(fontMaterialDesign);
        tvFilter.setTypeface(fontMaterialDesign);

        tvBack.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        tvFilter.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                new AlertDialog.Builder(SSQuoteActivity.this).setTitle("Sort by:")
                        .setItems(R.array.sort_by, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // 0 name, 1 price, 2 rating, 3 reviews; the last choice cancels
                                if (item < 4) {
                                    // Sorting reaches the received and hired lists only; the
                                    // shortlisted list keeps the order reload gave it.
                                    mQuoteAdapter.sort(item);
                                    mHiredAdapter.sort(item);
                                }
                                // The analytics id is the sort-by-name action plus the choice
                                // capped at 4, so the four sort ids and the cancel id must be
                                // consecutive: choosing price (1) sends
                                // ACTION_QUOTE_LIST_SORT_BY_NAME + 1, and cancel (4 or above)
                                // sends + 4.
                                SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_NAME + Math.min(item, 4), tracker, firebaseTracker);
                            }
                        }).show();
            }
        });
        mTvMatched.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Each button opens SSOtherListActivity with a list name, the extra key that list
                // is read from, and the matching list from the last reload.
                openOtherList("mbd", "otherMbdList", mMatched, SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_OTHER_GREAT_BUSINESSES_PRESSED);
            }
        });
        mTvOther.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openOtherList("sent", "otherQuote", mOther, SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_OTHER_QUOTES_PRESSED);
            }
        });
        mTvDiscarded.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openOtherList("discarded", "otherDiscarded", mDiscarded, SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_DISCARDED_QUOTES_PRESSED);
            }
        });
        mTvReceive.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                confirmReceiving();
            }
        });

        int[] holders = {R.id.holder_post, R.id.holder_chat, R.id.holder_more};
        // icon_job gets the icon font like the others but has no click handler in this loop.
        int[] icons = {R.id.icon_job, R.id.icon_post, R.id.icon_chat, R.id.icon_more};
        for (int icon : icons) {
            ((TextView) findViewById(icon)).setTypeface(fontMaterialDesign);
        }
        for (int i = 0; i < holders.length; i++) {
            // Post, Chat and More hand 20100, 20200 and 20300 to SSMainActivity's tabs
            final int code = 20100 + 100 * i;
            findViewById(holders[i]).setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The result code alone carries the tab; the intent is empty. With i running 0
                    // to 2 the codes are the same three that onActivityResult passes on.
                    setResult(code, new Intent());
                    finish();
                }
            });
        }

        // Order matters: showReceiving needs mTvReceive found above, and reload shows the stored
        // rows at once while loadQuotes waits for the network.
        showReceiving(intent.getStringExtra("jobStatus"), intent.getBooleanExtra("jobExpired", false));
        reload();
        loadQuotes();
    }

    /**
     * Shared setup for the three lists: vertical layout, nested scrolling off so each list scrolls
     * with the page, and a swipe handler for left and right with no drag directions.
     */
    private void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                // Returning false refuses every move; the callback's drag flags are 0, so dragging
                // never starts anyway.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                // getAdapterPosition is the row's index in its own adapter; the holder's type
                // tells swiped which adapter that index belongs to.
                swiped(holder.getAdapterPosition(), holder instanceof SSShortlistedAdapter.SSShortlistViewHolder,
                        holder instanceof SSHiredListAdapter.SSListHiredViewHolder);
            }
        }).attachToRecyclerView(recyclerView);
    }

    /**
     * Both swipe directions do the same: a shortlisted row leaves the shortlist, and a hired or
     * received row joins it. A holder of neither checked type is treated as a received row.
     */
    private void swiped(int position, boolean shortlisted, boolean hired) {
        if (shortlisted) {
            mShortlistedAdapter.removeShortlist(position);
            SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_REMOVE_FROM_SHORT_LIST_SWIPE, tracker, firebaseTracker);
            // Returning here sends only the remove event and skips the shortlist event below.
            return;
        }
        if (hired) {
            mHiredAdapter.addtoShotlist(position);
        } else {
            mQuoteAdapter.addtoShotlist(position);
        }
        SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_LIST_SHORT_LIST_SWIPE, tracker, firebaseTracker);
    }

    /**
     * Logs the button's event, then sends the list with its name and the job id. onActivityResult
     * checks only the result code, not the request code given here.
     */
    private void openOtherList(String list, String key, ArrayList<?> items, int analyticsId) {
        SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(analyticsId, tracker, firebaseTracker);
        Intent intent = new Intent(this, SSOtherListActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("jobId", mJobId);
        intent.putExtra(key, items);
        startActivityForResult(intent, 10402);
    }

    /**
     * Loads the job's quotes, with their businesses, suburbs and conversations, and its matched
     * businesses into the database, then shows them.
     */
    private void loadQuotes() {
        // Both requests start together and can finish in either order. Each success saves its rows
        // and then calls reload, so the screen redraws once per answer. Work runs on the io
        // scheduler and results arrive on the main thread, so the database writes and reload below
        // run on the UI thread.
        httpRequest.api.getJobQuoteList(Integer.parseInt(mJobId), 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Quotes>(this, false) {
                    @Override
                    public void success(Quotes response) {
                        // findJob saves a job row when none exists, so every quote below can be
                        // linked to one.
                        SSJob job = findJob();
                        for (Data data : response.getData()) {
                            // Reusing the stored row when the id exists updates that quote instead
                            // of adding a second row for it.
                            SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(data.getId())).querySingle();
                            if (quote == null) {
                                quote = new SSQuote();
                            }
                            quote.setId(data.getId());
                            quote.setGst(data.getAttributes().getGst());
                            quote.setStatus(data.getAttributes().getStatus());
                            quote.setPriceType(data.getAttributes().getPriceType());
                            quote.setPrice(data.getAttributes().getPrice());
                            quote.setUpperPrice(data.getAttributes().getUpperPrice());
                            quote.setRate(data.getAttributes().getRate());
                            quote.setCreatedAt(data.getAttributes().getCreatedAt());
                            quote.setUpdatedAt(data.getAttributes().getUpdatedAt());
                            quote.setMessageBody(data.getAttributes().getMessageBody());
                            quote.setRatedByJobOwner(data.getAttributes().isRatedByJobOwner());
                            quote.setVisitPrice(data.getAttributes().getVisitPrice());
                            quote.setVisitType(data.getAttributes().getVisitType());
                            quote.setShortlisted(data.getAttributes().isShortlisted());

                            // The quote's business id selects both its business and its
                            // conversation from the included resources.
                            String businessId = data.getRelationships().getBusiness().getData().getId();
                            quote.setBusiness(saveBusiness(find(response.getIncluded(), "businesses", businessId), response.getIncluded()));
                            // saveConversation returns null when no conversation with this
                            // business is included, and the quote is then saved with no
                            // conversation.
                            quote.setJobConversation(saveConversation(businessId, response.getIncluded()));
                            quote.setJob(job);
                            quote.save();
                        }
                        // Runs once, after all quotes of this answer are saved.
                        reload();
                    }
                });

        httpRequest.api.getJobListMatchedBusinesses(Integer.parseInt(mJobId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Businesses>(this, false) {
                    @Override
                    public void success(Businesses response) {
                        for (Data data : response.getData()) {
                            // saveBusiness takes the user and suburb for this business from this
                            // response's included resources.
                            SSBusiness business = saveBusiness(data, response.getIncluded());
                            // jobId marks the business as matched to this job; reload finds the
                            // matched businesses by this column.
                            business.setJobId(mJobId);
                            business.save();
                        }
                        reload();
                    }
                });
    }

    /**
     * Returns the stored job with mJobId, saving a new one that has only its id when none exists,
     * so quotes and the receiving status always have a job row.
     */
    private SSJob findJob() {
        SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(mJobId)).querySingle();
        if (job == null) {
            job = new SSJob();
            job.setId(mJobId);
            job.save();
        }
        return job;
    }

    /**
     * Saves the business, with its user and its suburb from the included resources.
     */
    private SSBusiness saveBusiness(Data result, List<Data> included) {
        // The stored business is reused when the id exists, so fields not set below keep their
        // stored values.
        SSBusiness business = SQLite.select().from(SSBusiness.class).where(SSBusiness_Table.id.eq(result.getId())).querySingle();
        if (business == null) {
            business = new SSBusiness();
        }
        business.setId(result.getId());
        business.setName(result.getAttributes().getName());
        business.setNumber(result.getAttributes().getNumber());
        business.setPhone(result.getAttributes().getPhone());
        business.setDesc(result.getAttributes().getDescription());
        business.setMobilePhone(result.getAttributes().getMobilePhone());
        business.setFaxNumber(result.getAttributes().getFaxNumber());
        business.setAddress(result.getAttributes().getAddress());
        business.setWebsiteUrl(result.getAttributes().getWebsiteUrl());
        business.setStatus(result.getAttributes().getStatus());
        business.setHidden(result.getAttributes().getHidden());
        business.setReviewCount(result.getAttributes().getReviewsCount());
        business.setReviewScore(result.getAttributes().getReviewsScore());
        business.setReviewScoreOutofFive(result.getAttributes().getReviewsScoreOutOfFive());
        business.setCreatedAt(result.getAttributes().getCreatedAt());
        business.setUpdatedAt(result.getAttributes().getUpdatedAt());

        // A customer row holding only the user id is saved each time; no other customer field is
        // set here.
        SSCustomer customer = new SSCustomer();
        customer.setId(result.getRelationships().getUser().getData().getId());
        customer.save();
        business.setCustomer(customer);

        Data place = find(included, "suburbs", result.getRelationships().getSuburb().getData().getId());
        // The suburb is set only when the response includes it; otherwise a reused business keeps
        // the suburb it already had.
        if (place != null) {
            SSSuburb suburb = new SSSuburb();
            suburb.setId(place.getId());
            suburb.setName(place.getAttributes().getName());
            suburb.setState(place.getAttributes().getState());
            suburb.setPostcode(place.getAttributes().getPostcode());
            suburb.setLatitude(place.getAttributes().getLat());
            suburb.setLongtitude(place.getAttributes().getLng());
            suburb.setArea(place.getAttributes().getArea());
            suburb.setRegion(place.getAttributes().getRegion());
            suburb.save();
            business.setSuburb(suburb);
        }
        business.save();
        return business;
    }

    /**
     * Saves the included conversation with this business, if there is one.
     */
    private SSJobConversation saveConversation(String businessId, List<Data> included) {
        for (Data result : included) {
            // The type test comes first, and && stops there for other types, so only conversations
            // are asked for a business relationship. The first matching conversation is saved and
            // returned; later ones are ignored.
            if (result.getType().equals("jobs-conversations")
                    && result.getRelationships().getBusiness().getData().getId().equals(businessId)) {
                SSJobConversation jobConversation = new SSJobConversation();
                jobConversation.setId(result.getId());
                jobConversation.setBody(result.getAttributes().getBody());
                jobConversation.setRead(result.getAttributes().isRead());
                jobConversation.setSender(result.getAttributes().getSender());
                jobConversation.setSenderName(result.getAttributes().getSenderName());
                jobConversation.setRecipientName(result.getAttributes().getRecipientName());
                jobConversation.setUserUnread(result.getAttributes().getUserUnread());
                jobConversation.setBusinessUnread(result.getAttributes().getBusinessUnread());
                jobConversation.setBusinessName(result.getAttributes().getBusinessName());
                jobConversation.setBusinessStatus(result.getAttributes().getBusinessStatus());
                jobConversation.setBusinessRating(result.getAttributes().getBusinessRating());
                jobConversation.setBusinessReviewsTotal(result.getAttributes().getBusinessReviewsTotal());
                jobConversation.setActiveConversation(result.getAttributes().getActiveConversation());
                jobConversation.setCreatedAt(result.getAttributes().getCreatedAt());
                jobConversation.setUpdatedAt(result.getAttributes().getUpdatedAt());
                // The business id is the caller's value, the same one the match above compared
                // against.
                jobConversation.setBusinessId(businessId);
                jobConversation.setMessageId(result.getRelationships().getLatest_message().getData().getId());
                jobConversation.setAuthor(result.getAttributes().isAuthor());
                jobConversation.setContactName(result.getAttributes().getContactName());
                jobConversation.setContactUserId(result.getAttributes().getContactUserId());
                jobConversation.setContactOnline(result.getAttributes().isContactOnline());
                jobConversation.setContactBlocked(result.getAttributes().isContactBlocked());
                jobConversation.save();
                return jobConversation;
            }
        }
        return null;
    }

    /**
     * Linear search of the included resources by type and id; it returns the first match, or null
     * when none matches.
     */
    private static Data find(List<Data> included, String type, String id) {
        for (Data result : included) {
            if (result.getType().equals(type) && result.getId().equals(id)) {
                return result;
            }
        }
        return null;
    }

    /**
     * The adapters call it after each change: the lists are reloaded, and My Jobs refreshed later.
     */
    public void result() {
        mChanged = true;
        reload();
    }

    /**
     * Rebuilds every list from this job's stored quotes. Discarded wins first, then selected
     * (hired), then the shortlisted flag, so a selected quote that is also shortlisted shows only
     * under hired. Example: quotes sent and shortlisted, sent, and selected give one row each to
     * shortlisted, received and hired; since hired is not empty, the received row then moves
     * behind the other quotes button, which counts 2 with the shortlisted row.
     */
    private void reload() {
        List<SSQuote> shortlisted = new ArrayList<>();
        List<SSQuote> hired = new ArrayList<>();
        List<SSQuote> received = new ArrayList<>();
        mDiscarded.clear();
        for (SSQuote quote : SQLite.select().from(SSQuote.class).where(SSQuote_Table.job_id.eq(mJobId)).queryList()) {
            if (quote.getStatus() == null) {
                continue; // stored by the chat list with its conversation only, until loadQuotes fills it
            }
            if ("discarded".equals(quote.getStatus())) {
                mDiscarded.add(quote);
            } else if ("selected".equals(quote.getStatus())) {
                hired.add(quote);
            } else if (Boolean.TRUE.equals(quote.isShortlisted())) {
                shortlisted.add(quote);
            } else {
                received.add(quote);
            }
        }
        // Once a business is hired, the other received quotes move behind "other quotes", which
        // holds every "sent" quote (shortlisted too), as SSOtherListActivity reloads it
        mOther.clear();
        if (!hired.isEmpty()) {
            mOther.addAll(shortlisted);
            mOther.addAll(received);
            // Only the received list is cleared; shortlisted quotes stay on screen and also count
            // in mOther.
            received.clear();
        }
        mMatched.clear();
        // Matched businesses are those loadQuotes saved with this job's id.
        mMatched.addAll(SQLite.select().from(SSBusiness.class).where(SSBusiness_Table.jobId.eq(mJobId)).queryList());

        // Each adapter is cleared before it is filled, so rows from the previous reload do not
        // stay.
        mShortlistedAdapter.clearList();
        mShortlistedAdapter.addData(shortlisted);
        mHiredAdapter.clearList();
        mHiredAdapter.addData(hired);
        mQuoteAdapter.clearList();
        mQuoteAdapter.addData(received);
        // Each section heading hides when its list is empty; the hired list has no heading toggled
        // here.
        findViewById(R.id.tv_quote_shortlisted).setVisibility(shortlisted.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_quote_received).setVisibility(received.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty message shows only when all three visible lists are empty, even if the other,
        // discarded or matched lists have rows.
        boolean none = shortlisted.isEmpty() && hired.isEmpty() && received.isEmpty();
        findViewById(R.id.tv_quote_empty).setVisibility(none ? View.VISIBLE : View.GONE);
        showButton(mTvMatched, R.string.quote_view_matched, mMatched.size());
        showButton(mTvOther, R.string.quote_view_other, mOther.size());
        showButton(mTvDiscarded, R.string.quote_view_discarded, mDiscarded.size());
    }

    /**
     * The count fills the string's format argument and decides visibility; for example, 3
     * discarded quotes show quote_view_discarded formatted with 3, and 0 hides the button.
     */
    private void showButton(TextView button, int text, int count) {
        button.setText(getString(text, count));
        button.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The job counts as receiving when its status is in the statuses array, and the answer is
     * stored in the button's tag for confirmReceiving. A null or unlisted status reads as not
     * receiving, so the button offers to start. An expired job hides the button.
     */
    private void showReceiving(String status, boolean expired) {
        boolean receiving = Arrays.asList(getResources().getStringArray(R.array.statuses)).contains(status);
        mTvReceive.setTag(receiving);
        mTvReceive.setText(receiving ? R.string.quote_stop_receiving : R.string.quote_start_receiving);
        mTvReceive.setVisibility(expired ? View.GONE : View.VISIBLE);
    }

    /**
     * Pauses or resumes the job's quotes after a confirmation, and keeps the job's new status.
     */
    private void confirmReceiving() {
        // The tag is set by showReceiving, which onCreate calls before the button can be tapped.
        final boolean receiving = (Boolean) mTvReceive.getTag();
        final SSDialog dialog = new SSDialog(this);
        dialog.dialogConfirmation(mTvReceive.getText().toString(),
                getString(receiving ? R.string.quote_stop_receiving_detail : R.string.quote_start_receiving_detail), "Proceed");
        dialog.setNegativeOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancelling is logged as the failed event, and no request is sent.
                SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(receiving ? SSAnalyticsFactory.ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_FAILED : SSAnalyticsFactory.ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_FAILED, tracker, firebaseTracker);
            }
        });
        dialog.setPositiveOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS).getAnalytics(receiving ? SSAnalyticsFactory.ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_SUCCESS : SSAnalyticsFactory.ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_SUCCESS, tracker, firebaseTracker);
                int jobId = Integer.parseInt(mJobId);
                // The request follows the current state: pause while receiving, start otherwise.
                Observable<Void> call = receiving ? httpRequest.api.pauseReceivingQuotes(jobId) : httpRequest.api.startReceivingQuotes(jobId);
                call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SSObserver<Void>(SSQuoteActivity.this) {
                            // RxJava 2 cannot emit null, so a Void call only signals completion,
                            // and the new status is stored there.
                            @Override
                            public void onComplete() {
                                // The status is set locally without fetching the job again;
                                // showReceiving derives the new label and tag from it through the
                                // statuses array, and false keeps the button visible.
                                String status = receiving ? "paused" : "quoting";
                                SSJob job = findJob();
                                job.setStatus(status);
                                job.save();
                                mChanged = true;
                                showReceiving(status, false);
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tab codes coming back from SSOtherListActivity are passed straight to the caller;
        // RESULT_OK runs result, which reloads the lists and marks the screen changed.
        if (resultCode == 20100 || resultCode == 20200 || resultCode == 20300) {
            setResult(resultCode, new Intent());
            finish();
        } else if (resultCode == RESULT_OK) {
            result();
        }
    }

    @Override
    public void onBackPressed() {
        if (mChanged) {
            // The flag is only set here, never cleared.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("toRefreshJob", true).apply();
        }
        // Back returns 20400 whether or not anything changed; the refresh request travels through
        // the preference instead.
        setResult(20400, new Intent());
        finish();
    }
}
