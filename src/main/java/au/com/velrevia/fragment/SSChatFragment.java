/*
 * Shows the user's job conversations as a list of quotes, loading seven per page from the
 * conversation endpoint and upserting each conversation, its latest message, job and quote into
 * the local DBFlow tables before handing new quotes to the adapter. Scrolling and swipe-refresh
 * append pages through getJobConversationList, counted by mPage. A countdown broadcast runs
 * updateConversations from page 1, which prepends unseen quotes and keeps fetching pages until one
 * holds a message already stored. Push messages of type "messages" are written to the same tables
 * in onMessage and drive the tab badge, while socket events update contact presence in the
 * adapter. onCreate registers the listeners and starts the timer service, onCreateView binds views
 * before init and the first load, the broadcast receiver lives between onResume and onPause, and
 * onDestroy stops the service and releases the push listener.
 */
package au.com.velrevia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.adapter.SSChatConversationAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.api.socket.SSSocketCore;
import au.com.velrevia.api.socket.SSSocketListener;
import au.com.velrevia.api.socket.SSocketModelSub;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.gcm.SSGcmListener;
import au.com.velrevia.listener.SSEndlessRecyclerViewScrollListener;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.JobConversations;
import au.com.velrevia.models.gson.Response.Notification;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.utility.SSTabController;
import au.com.velrevia.utility.SSTimerBackgroundService;
import au.com.velrevia.view.SSEmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SSChatFragment extends SSTemplateFragment implements SSGcmListener, SSSocketListener {

    private LinearLayout mLinPostJob;
    private SSEmptyRecyclerView mRecyclerViewChat;
    private SSChatConversationAdapter mChatListAdapter;
    /**
     * Next page for the appended list; starts at 1 and advances only after a non-empty page has
     * arrived.
     */
    private int mPage;
    private SSHttpRequestHelper mChatHttpRequest;
    private SwipeRefreshLayout mRefreshView;
    /**
     * Page reached by the background update chain; reset to 1 once the chain meets a message
     * already stored.
     */
    private int mServicePageCounter;
    /**
     * Sort key sent with every list request; onCreate sets it to "latest".
     */
    private String mSortType;

    /**
     * Receiver registered in onResume for the countdown action; each broadcast restarts the update
     * chain at page 1, whatever mServicePageCounter holds.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("BroadcastService", "BR onreceive");
            updateConversations(1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = 1;
        mServicePageCounter = 1;
        mSortType = "latest";

        // The fragment becomes socket and push listener before any view exists; onDestroy clears
        // the push listener only if it still points here.
        SSSocketCore.setSocketListener(this);
        SSGcmCore.setGcmListener(this);
        // Starts the timer background service; onDestroy stops it again.
        getActivity().startService(new Intent(getActivity(), SSTimerBackgroundService.class));

    }

    /**
     * Creates the HTTP helper, adapter and listeners; it dereferences the views bound in
     * onCreateView, so it must run after them, and refresh calls it again, building a fresh helper
     * and adapter.
     */
    private void init(){
        mChatHttpRequest = new SSHttpRequestHelper();
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewChat.setLayoutManager(linearlayoutManager);
        mRecyclerViewChat.setHasFixedSize(true);
        // The endless-scroll callback ignores its page argument and loads mPage instead, which the
        // success handler advances only after a non-empty page.
        mRecyclerViewChat.addOnScrollListener(new SSEndlessRecyclerViewScrollListener(linearlayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getJobConversationList(mPage,mSortType);
            }
        });
        // The host must be SSMainActivity; any other activity makes this cast throw
        // ClassCastException.
        mChatListAdapter = new SSChatConversationAdapter((SSMainActivity) getActivity());
        mRecyclerViewChat.setAdapter(mChatListAdapter);

        // A swipe clears the list and reloads it from page 1 through refresh.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Tapping the post-a-job row switches the host's ViewPager to the post-a-job tab.
        mLinPostJob.setOnClickListener(new SSSingleClickListener(){

            @Override
            protected void onSingleClick(View v) {
                ((SSMainActivity) getActivity()).getViewPager().setCurrentItem(SSTabController.TAB_POST_A_JOB);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_chat, container, false);
        mLinPostJob = mView.findViewById(R.id.lin_chat_post_a_job);
        mRecyclerViewChat = mView.findViewById(R.id.list_view_chat);
        mRecyclerViewChat.setEmptyView(mView.findViewById(R.id.cons_no_chat));
        mRefreshView = mView.findViewById(R.id.swipeContainer);
        mRefreshView.isInEditMode();

        // Must follow the findViewById calls above, since init uses the recycler view, refresh
        // layout and post-a-job row.
        init();

        // First load uses mPage, which onCreate set to 1; further pages come from the scroll
        // listener.
        getJobConversationList(mPage,mSortType);

        return mView;
    }

    /**
     * Fetches one page of seven conversations on the io scheduler and handles the result on the
     * main thread, upserting each item into the local tables and appending only quotes not yet in
     * the adapter.
     */
    public void getJobConversationList(final int page, final String sortType) {
        mChatHttpRequest.api.getJobConversationList(page, 7, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<JobConversations>(getActivity()) {
                    @Override
                    public void failed(Throwable e) {
                        // On failure only the spinner stops; mPage is unchanged, so the next
                        // scroll retries the same page.
                        mRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void success(JobConversations response) {
                        List<SSQuote> list = new ArrayList<>();

                        // An empty page marks the end of the list: mPage is not advanced, so later
                        // scroll events ask for the same page again.
                        if (response.getData().size() == 0) {
                            mRefreshView.setRefreshing(false);
                        } else {
                            for (Data data : response.getData()) {

                                // Each related row is looked up by its server id and created only
                                // when missing, so the saves below reuse existing rows instead of
                                // adding copies.
                                SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(data.getRelationships().getEoi().getData().getId())).querySingle();

                                if (quote == null) {
                                    quote = new SSQuote();

                                }
                                SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(data.getRelationships().getJob().getData().getId())).querySingle();

                                if (job == null) {
                                    job = new SSJob();
                                }

                                SSJobConversation jobConversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq(data.getId())).querySingle();

                                if (jobConversation == null) {
                                    jobConversation = new SSJobConversation();
                                }

                                SSMessage message = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(data.getRelationships().getLatest_message().getData().getId())).querySingle();

                                if (message == null) {
                                    message = new SSMessage();
                                }

                                // The conversation mirrors the server attributes and keeps the
                                // business id and latest message id as plain ids.
                                jobConversation.setId(data.getId());
                                jobConversation.setBody(data.getAttributes().getBody());
                                jobConversation.setRead(data.getAttributes().isRead());
                                jobConversation.setSender(data.getAttributes().getSender());
                                jobConversation.setSenderName(data.getAttributes().getSenderName());
                                jobConversation.setRecipientName(data.getAttributes().getRecipientName());
                                jobConversation.setUserUnread(data.getAttributes().getUserUnread());
                                jobConversation.setBusinessUnread(data.getAttributes().getBusinessUnread());
                                jobConversation.setBusinessName(data.getAttributes().getBusinessName());
                                jobConversation.setBusinessStatus(data.getAttributes().getBusinessStatus());
                                jobConversation.setBusinessRating(data.getAttributes().getBusinessRating());
                                jobConversation.setBusinessReviewsTotal(data.getAttributes().getBusinessReviewsTotal());
                                jobConversation.setActiveConversation(data.getAttributes().getActiveConversation());
                                jobConversation.setCreatedAt(data.getAttributes().getCreatedAt());
                                jobConversation.setUpdatedAt(data.getAttributes().getUpdatedAt());
                                jobConversation.setBusinessId(data.getRelationships().getBusiness().getData().getId());
                                jobConversation.setMessageId(data.getRelationships().getLatest_message().getData().getId());
                                jobConversation.setAuthor(data.getAttributes().isAuthor());
                                jobConversation.setContactName(data.getAttributes().getContactName());
                                jobConversation.setContactUserId(data.getAttributes().getContactUserId());
                                jobConversation.setContactOnline(data.getAttributes().isContactOnline());
                                jobConversation.setContactBlocked(data.getAttributes().isContactBlocked());
                                jobConversation.save();

                                message.setBody(data.getAttributes().getBody());
                                message.setId(data.getRelationships().getLatest_message().getData().getId());
                                // Messages whose sender is "User", compared ignoring case, are
                                // always marked read; any other sender takes the server flag.
                                // Example: sender "user" with isRead false still stores read true.
                                message.setRead((data.getAttributes().getSender().compareToIgnoreCase("User") == 0) ? true : data.getAttributes().isRead());
                                message.setCreatedAt(data.getAttributes().getCreatedAt());
                                message.setUpdatedAt(data.getAttributes().getUpdatedAt());
                                message.setEoiId(data.getRelationships().getEoi().getData().getId());
                                message.setSender(data.getAttributes().getSender());
                                message.save();

                                // Loads the messages stored for this eoi id and appends the latest
                                // message before the list is set on the quote.
                                List<SSMessage> messagesList = quote.getMessages(data.getRelationships().getEoi().getData().getId());
                                messagesList.add(message);

                                // Job and quote take their ids from the relationships, and the
                                // quote is saved after the job, conversation and message rows it
                                // points to.
                                job.setId(data.getRelationships().getJob().getData().getId());
                                job.save();
                                quote.setId(data.getRelationships().getEoi().getData().getId());
                                quote.setJobConversation(jobConversation);
                                quote.setMessages(messagesList);
                                quote.setJob(job);
                                quote.save();


                                // Compares quote ids, ignoring case, against everything already in
                                // the adapter, so an overlapping page adds only new quotes while
                                // database rows are still updated for the duplicates.
                                boolean isDuplicate = false;
                                for (SSQuote quoteTemp : ((SSChatConversationAdapter) mRecyclerViewChat.getAdapter()).getList()) {
                                    if (quoteTemp.getId().compareToIgnoreCase(quote.getId()) == 0) {
                                        isDuplicate = true;
                                        break;
                                    }
                                }

                                if (!isDuplicate) {
                                    list.add(quote);

                                }
                            }
                            // Hands only the non-duplicate quotes of this page to the adapter, in
                            // response order.
                            mChatListAdapter.addData(list);

                            // Badge index 2 gets the server's total unread conversation count; a
                            // NullPointerException, for example from a missing meta block or a
                            // detached activity, is swallowed so the counter and spinner below
                            // still update.
                            try {
                                SSLog.i("perrin","response.getMeta().getTotalUnreadConversations() : " + response.getMeta().getTotalUnreadConversations());
                                ((SSMainActivity) getActivity()).setBadgeValue(response.getMeta().getTotalUnreadConversations(), 2);
                            }catch (NullPointerException e){

                            }

                            // The only place mPage advances. Example: the first load of page 1
                            // leaves mPage at 2, so the next scroll requests page 2.
                            mPage++;
                            mRefreshView.setRefreshing(false);

                        }

                    }
                });
    }

    /**
     * Fetches the given page and, for each conversation, upserts the local rows and collects
     * quotes that have no stored row; the collected quotes are inserted at the top, then the
     * method calls itself for the next page until a page contains a message id already in the
     * database.
     */
    public void updateConversations(final int page) {
        SSLog.d("Marlow", "update page:" + page);
        mChatHttpRequest.api.getJobConversationList(page, 7, mSortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<JobConversations>(getActivity(), false) {

                    @Override
                    public void success(JobConversations response) {
                        // Becomes true once any latest message on this page is already stored; it
                        // decides after the loop whether the chain goes on.
                        boolean isMessageDuplicate = false;
                        List<SSQuote> list = new ArrayList<>();
                        // An empty page ends the chain with no changes to the list or
                        // mServicePageCounter.
                        if (response.getData().size() != 0) {
                            for (Data data : response.getData()) {

                                SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(data.getRelationships().getEoi().getData().getId())).querySingle();

                                if (quote == null) {
                                    quote = new SSQuote();

                                }
                                SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(data.getRelationships().getJob().getData().getId())).querySingle();

                                if (job == null) {
                                    job = new SSJob();
                                }

                                SSJobConversation jobConversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq(data.getId())).querySingle();

                                if (jobConversation == null) {
                                    jobConversation = new SSJobConversation();
                                }

                                SSMessage message = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(data.getRelationships().getLatest_message().getData().getId())).querySingle();

                                if (message == null) {
                                    message = new SSMessage();
                                }

                                // Unlike the paged load, the conversation and message are only
                                // filled here and saved further down, after the duplicate checks.
                                jobConversation.setId(data.getId());
                                jobConversation.setBody(data.getAttributes().getBody());
                                jobConversation.setRead(data.getAttributes().isRead());
                                jobConversation.setSender(data.getAttributes().getSender());
                                jobConversation.setSenderName(data.getAttributes().getSenderName());
                                jobConversation.setRecipientName(data.getAttributes().getRecipientName());
                                jobConversation.setUserUnread(data.getAttributes().getUserUnread());
                                jobConversation.setBusinessUnread(data.getAttributes().getBusinessUnread());
                                jobConversation.setBusinessName(data.getAttributes().getBusinessName());
                                jobConversation.setBusinessStatus(data.getAttributes().getBusinessStatus());
                                jobConversation.setBusinessRating(data.getAttributes().getBusinessRating());
                                jobConversation.setBusinessReviewsTotal(data.getAttributes().getBusinessReviewsTotal());
                                jobConversation.setActiveConversation(data.getAttributes().getActiveConversation());
                                jobConversation.setCreatedAt(data.getAttributes().getCreatedAt());
                                jobConversation.setUpdatedAt(data.getAttributes().getUpdatedAt());
                                jobConversation.setBusinessId(data.getRelationships().getBusiness().getData().getId());
                                jobConversation.setMessageId(data.getRelationships().getLatest_message().getData().getId());
                                jobConversation.setAuthor(data.getAttributes().isAuthor());
                                jobConversation.setContactName(data.getAttributes().getContactName());
                                jobConversation.setContactUserId(data.getAttributes().getContactUserId());
                                jobConversation.setContactOnline(data.getAttributes().isContactOnline());
                                jobConversation.setContactBlocked(data.getAttributes().isContactBlocked());

                                message.setBody(data.getAttributes().getBody());
                                message.setId(data.getRelationships().getLatest_message().getData().getId());
                                message.setRead((data.getAttributes().getSender().compareToIgnoreCase("User") == 0) ? true : data.getAttributes().isRead());
                                message.setCreatedAt(data.getAttributes().getCreatedAt());
                                message.setUpdatedAt(data.getAttributes().getUpdatedAt());
                                message.setEoiId(data.getRelationships().getEoi().getData().getId());
                                message.setSender(data.getAttributes().getSender());

                                job.setId(data.getRelationships().getJob().getData().getId());
                                job.save();

                                // Queried before message.save(), so a hit means an earlier load
                                // already stored this latest message, which is where known history
                                // begins.
                                List<SSMessage> messageDb = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(message.getId())).queryList();
                                if (!messageDb.isEmpty()) {
                                    isMessageDuplicate = true;
                                }

                                // Uses the quote's id as loaded from the database, since setId is
                                // applied only below.
                                List<SSMessage> messages = quote.getMessages(quote.getId());

                                // A quote is collected for prepending only when no row with its
                                // current id exists, so quotes already stored are not shown twice.
                                List<SSQuote> quoteDbList = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quote.getId())).queryList();

                                if (quoteDbList.size() == 0) {
                                    list.add(quote);
                                }

                                // Saved only after the duplicate check above, so this message does
                                // not count as already stored on the current pass.
                                message.save();
                                messages.add(message);
                                jobConversation.save();

                                quote.setId(data.getRelationships().getEoi().getData().getId());
                                quote.setMessages(messages);
                                quote.setJobConversation(jobConversation);
                                quote.setJob(job);
                                quote.save();

                            }

                            // Inserts the new quotes at position 0, ahead of the rows already
                            // shown.
                            mChatListAdapter.addData(0, list);

                            try {
                                ((SSMainActivity)getActivity()).setBadgeValue(response.getMeta().getTotalUnreadConversations(), 2);
                            } catch (NullPointerException npe) {
                            }
                            // Keep loading further pages until a message that is already stored shows up
                            if (!isMessageDuplicate) {
                                // Example: page 1 holds no stored message, so page 2 is requested,
                                // then 3, until a page yields a stored message or comes back
                                // empty.
                                mServicePageCounter = page + 1;
                                updateConversations(mServicePageCounter);
                            } else {
                                // Once known messages are reached the counter goes back to the
                                // first page.
                                mServicePageCounter = 1;
                            }
                        }
                    }

                    @Override
                    public void failed(Throwable e) {
                        // Failure is left to SSObserver's own handling; the chain stops and
                        // mServicePageCounter keeps its last value.
                        super.failed(e);
                    }

                });

    }

    /**
     * Clears the adapter, resets mPage to 1 and reloads after rebuilding helper, adapter and
     * listeners through init; a RuntimeException while clearing or a NullPointerException while
     * reloading, such as before the views are bound, is reported to Crashlytics instead of
     * crashing.
     */
    public void refresh() {
        try {
            mChatListAdapter.clearData();
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
        }

        mPage = 1;
        try {
            init();
            getJobConversationList(mPage,mSortType);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SSLog.i("BroadcastService" ,"BroadcastService onresume");
        // The receiver is only registered while the fragment is resumed, so broadcasts sent while
        // paused trigger no update.
        getActivity().registerReceiver(br, new IntentFilter("au.com.velrevia.android.countdown"));
        if(mChatListAdapter != null){
            // Redraws every row when the fragment returns to the foreground.
            mChatListAdapter.notifyDataSetChanged();
        }
        SSLog.i("BroadcastService" ,"BroadcastService onresume1");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the empty catch absorbs; onDestroy repeats the call for the same reason.
            getActivity().unregisterReceiver(br);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(br);
        } catch (Exception e) {
        }
        getActivity().stopService(new Intent(getActivity(), SSTimerBackgroundService.class));
        // The push listener is shared, so it is cleared only when it still refers to this fragment
        // and a listener set by another screen survives.
        if (SSGcmCore.getInstance().getGcmListener(getActivity()) == this)
            SSGcmCore.setGcmListener(null);
    }

    /**
     * Token registration has no work to do in this fragment.
     */
    @Override
    public void sendRegistrationIdToBackend(String token) {
    }

    /**
     * Parses the push payload under "data" as a Notification and, for type "messages" compared
     * ignoring case, upserts quote, job, conversation and message on the main thread and updates
     * the badge; other types are ignored.
     */
    @Override
    public void onMessage(String from, Bundle data) {
        String datum = data.getString("data");
        Gson gson = new Gson();
        final Notification notification = gson.fromJson(datum, Notification.class);
        if (notification.getData() != null) {
            if (notification.getData().getType().compareToIgnoreCase("messages") == 0) {
                // Posted to the main looper because the runnable updates the adapter and the
                // activity badge, which need the UI thread; the database writes run there too.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(notification.getData().getRelationships().getEoi().getData().getId())).querySingle();
                        if (quote == null) {
                            quote = new SSQuote();
                        }
                        quote.setId(notification.getData().getRelationships().getEoi().getData().getId());

                        SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(notification.getData().getRelationships().getJob().getData().getId())).querySingle();
                        if (job == null) {
                            job = new SSJob();
                        }
                        job.setId(notification.getData().getRelationships().getJob().getData().getId());


                        SSJobConversation conversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq(notification.getData().getRelationships().getJobs_conversation().getData().getId())).querySingle();
                        if (conversation == null) {
                            conversation = new SSJobConversation();
                        }
                        conversation.setId(notification.getData().getRelationships().getJobs_conversation().getData().getId());
                        conversation.setBody(notification.getData().getAttributes().getBody());
                        conversation.setCreatedAt(notification.getData().getAttributes().getCreatedAt());
                        // Pushed messages are recorded as sent by "ProviderAccount", the sender
                        // value the unread query below filters on.
                        conversation.setSender("ProviderAccount");
                        conversation.save();

                        SSMessage eoiMessage = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(notification.getData().getId())).querySingle();
                        if (eoiMessage == null) {
                            eoiMessage = new SSMessage();
                        }
                        eoiMessage.setBody(notification.getData().getAttributes().getBody());
                        eoiMessage.setCreatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setUpdatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setSender("ProviderAccount");
                        // A pushed message always starts out unread.
                        eoiMessage.setRead(false);
                        eoiMessage.setId(notification.getData().getId());
                        eoiMessage.setEoiId(quote.getId());
                        // Counted before this message is saved as unread, for the badge below.
                        List<SSMessage> messageUnreadList = SQLite.select().from(SSMessage.class).where(SSMessage_Table.eoiId.eq(quote.getId())).and(SSMessage_Table.isRead.eq(false)).and(SSMessage_Table.sender.eq("ProviderAccount")).orderBy(SSMessage_Table.createdAt, false).queryList();
                        eoiMessage.save();

                        // Looks for this eoi id, ignoring case, among the quotes the job already
                        // holds.
                        boolean isFound = false;
                        for (SSQuote jobQuote : job.getQuoteList()) {
                            if (notification.getData().getRelationships().getEoi().getData().getId().compareToIgnoreCase(jobQuote.getId()) == 0) {
                                isFound = true;
                                break;
                            }
                        }

                        if (isFound) {

                            // For a known quote, badge index 0 is set to 1 only if the quote had
                            // no unread provider messages before this one. Example: two earlier
                            // unread messages leave the badge as it is.
                            if (messageUnreadList.size() == 0) {
                                ((SSMainActivity) getActivity()).setBadgeValue(1, 0);
                            }

                            // Redraws the list so the known quote's row reflects the new message.
                            mRecyclerViewChat.getAdapter().notifyDataSetChanged();
                        } else {
                            // A quote not yet among the job's quotes always sets badge index 0 to
                            // 1.
                            SSLog.i("Marlow", "isFound : else");
                            ((SSMainActivity) getActivity()).setBadgeValue(1, 0);
                        }

                        // The job and the quote with its conversation and job links are saved only
                        // after the lookup and badge steps above.
                        job.save();
                        quote.setJobConversation(conversation);
                        quote.setJob(job);
                        quote.save();
                    }
                });
            }
        }
    }

    @Override
    public void onSocketMessage(SSocketModelSub message) {
        SSLog.d("socket", "SSChatConversationFragment  user_id: " + message.getUser_id() + " status: " + message.isOnline());

        // Passes the socket's user id and online flag to the adapter to update presence.
        mChatListAdapter.updateStatus(message.getUser_id(), message.isOnline());
    }
}
