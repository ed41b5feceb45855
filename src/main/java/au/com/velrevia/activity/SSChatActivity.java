/*
 * Shows the message thread for one quote and keeps it current. onCreate seeds the list with up to
 * seven cached messages. getBeforeMessage then loads the server's first page and passes
 * mInitialCount to removeInitializeData, and it prepends older pages when the user drags at the
 * top. A timer calls getLatestMessage every five seconds to append newer messages. Push messages
 * arrive through onMessage and presence changes through onSocketMessage; both write to the local
 * database and to the same adapter. The paging fields, mIsFirst and the scroll positions are
 * shared by these paths, and setting httpRequest to null in onBackPressed stops further paging and
 * polling.
 */
package au.com.velrevia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSChatThreadAdapter;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.api.socket.SSSocketCore;
import au.com.velrevia.api.socket.SSSocketListener;
import au.com.velrevia.api.socket.SSocketModelSub;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.factory.dialog.SSDefaultCallSmsDialog;
import au.com.velrevia.factory.dialog.SSDialogFactory;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.gcm.SSGcmListener;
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
import au.com.velrevia.models.gson.Response.Quote;
import au.com.velrevia.models.v2.ModelFile;
import au.com.velrevia.models.v2.ModelTemplate;
import au.com.velrevia.models.v2.Response.ResponseModelMessages;
import au.com.velrevia.models.v2.Response.ResponseModelNotification;
import au.com.velrevia.utility.SSConverterUtility;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.utility.SSPriceUtility;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the push and socket listener in onCreate and unregisters in onDestroy; both
 * callbacks update the same adapter that the HTTP results feed.
 */
public class SSChatActivity extends SSTemplateActivity implements SSGcmListener, SSSocketListener {

    /**
     * Request codes for the storage permission prompt; onRequestPermissionsResult uses them to
     * open the photo picker or the document picker that asked, once permission is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_FILE_PHOTO = 30001;
    private static final int MY_PERMISSIONS_REQUEST_FILE_ATTACHMENT = 30002;

    /**
     * Quote passed in the intent as "quote". Its id is stamped on every message as eoiId and
     * filters the database queries in onBackPressed and onMessage. onCreate dereferences it at
     * once, so the extra must be present.
     */
    private SSQuote mQuote;
    /**
     * Backing list handed to the adapter in onCreate; the activity changes rows only through
     * adapter calls.
     */
    private List<SSMessage> mMessageList;

    private TextView mTextSubtitle;
    private EditText mThreadMessage;
    private RecyclerView mRecyclerViewThread;
    private SSChatThreadAdapter mChatThreadAdapter;
    /**
     * Customer or business id chosen in onCreate. getBeforeMessage and getLatestMessage parse it
     * with Integer.parseInt, so it must hold a decimal number.
     */
    private String mBusinessQuotedId;
    private String mJobId;
    /**
     * Page of older messages to ask for on the next drag. It starts at 1 and rises by one after
     * each successful getBeforeMessage, so after the first call from onCreate the next drag asks
     * for page 2.
     */
    private int mPage;
    /**
     * True until the first server page arrives from either getBeforeMessage or getLatestMessage.
     * Whichever succeeds first clears it and passes mInitialCount to removeInitializeData, so that
     * step runs once.
     */
    private boolean mIsFirst;
    /**
     * mTotalCounter is the count from the meta of the first older page. mCurrentCounter sums the
     * messages received from older pages, and a drag loads more only while it is below
     * mTotalCounter. Example: a count of 20 with pages of up to seven gives 7, 14, then 20, after
     * which no page is asked for. mInitialCount is the adapter's item count right after the cached
     * seed.
     */
    private int mTotalCounter, mCurrentCounter, mInitialCount;
    /**
     * Set while an older page is in flight so the drag handler does not start another; cleared on
     * success and on failure.
     */
    private boolean mIsLoadingMore;
    /**
     * Anchor id sent with every older-page request: the intent's messageId when opened from a
     * notification, otherwise the id of the first cached message.
     */
    private int mInitialMessageId;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * onScrolled refreshes the first three and onScrollStateChanged the fourth. A sum of first and
     * visible counts that reaches the total means the last item is laid out, which gates
     * auto-scrolling when messages are appended.
     */
    private int currentFirstVisibleItem, currentVisibleItemCount, currentTotalItemCount, currentScrollState, currentView;
    /**
     * Runs the five-second poll. It is cancelled in onBackPressed and again in onDestroy, where a
     * repeated cancel has no effect.
     */
    private Timer mTimer;

    /**
     * The dot and label are set from the cached conversation in onCreate and from socket updates
     * in onSocketMessage.
     */
    private TextView mChatIconCall, mStatus, mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Listeners are set here and removed in onDestroy, bracketing the activity's lifetime.
        SSGcmCore.addGcmListener(this);
        SSSocketCore.setSubSocketListener(this);
        TextView textBack = findViewById(R.id.tv_thread_back);
        TextView textTitle = findViewById(R.id.tv_thread_title);
        mTextSubtitle = findViewById(R.id.tv_thread_sub);
        mRecyclerViewThread = findViewById(R.id.recycler_thread_list);
        mThreadMessage = findViewById(R.id.txt_thread_message);
        mStatus = findViewById(R.id.chat_thread_icon_online);
        mStatusText = findViewById(R.id.chat_thread_text_online);
        mChatIconCall = findViewById(R.id.chat_thread_icon_call);
        TextView textSend = findViewById(R.id.tv_send);
        TextView textCamera = findViewById(R.id.tv_camera);
        TextView textAttachment = findViewById(R.id.tv_attachment);

        // Vertical list. Fixed size tells RecyclerView that content changes do not change its own
        // size, so it can skip re-measuring.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewThread.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewThread.setHasFixedSize(true);

        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
        // Records the screen view.
        factory.getAnalytics(SSAnalyticsFactory.SCREEN_MESSAGE_THREAD, tracker, firebaseTracker);

        // The icon font gives these text views their glyphs.
        textBack.setTypeface(fontMaterialDesign);
        textCamera.setTypeface(fontMaterialDesign);
        textAttachment.setTypeface(fontMaterialDesign);
        mChatIconCall.setTypeface(fontMaterialDesign);
        mStatus.setTypeface(fontMaterialDesign);

        Intent intent = getIntent();

        mQuote = (SSQuote) intent.getSerializableExtra("quote");
        // name appears in the title and in the input hint.
        String name = intent.getStringExtra("name");
        String messageId = intent.getStringExtra("messageId");

        // fromNotif chooses where the two ids come from, as below.
        boolean fromNotif = intent.getBooleanExtra("fromNotif", false);

        if (fromNotif) {
            SSLog.i("devtag", "from notif true");
            // From a notification, mBusinessQuotedId is the job's customer id (the push's sender),
            // not the conversation's business id, which a conversation made from a push lacks.
            mBusinessQuotedId = mQuote.getJob().getCustomer().getId();
            // Integer.parseInt throws NumberFormatException if messageId is missing or is not a
            // number.
            mInitialMessageId = Integer.parseInt(messageId);
        } else {
            SSLog.i("devtag", "from notif false");
            mBusinessQuotedId = mQuote.getJobConversation().getBusinessId();
            // Both lines read the first cached message, so the quote must hold at least one; an
            // empty list throws IndexOutOfBoundsException.
            SSLog.i("devtag", "hello : " + mQuote.getMessages(mQuote.getId()).get(0).getId());
            mInitialMessageId = Integer.parseInt(mQuote.getMessages(mQuote.getId()).get(0).getId());
        }

        // Called on the main thread here, so runOnUiThread runs the block at once. The presence
        // shown is the cached value until a socket update arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatus.setTextColor(getResources().getColor(mQuote.getJobConversation().isContactOnline() ? R.color.malachite : R.color.white_smoke));
                mStatusText.setText(mQuote.getJobConversation().isContactOnline() ? "Online Now" : "Offline");
            }
        });

        // Job id, parsed as an int for every thread request.
        mJobId = mQuote.getJob().getId();
        textTitle.setText(name + " from " + mQuote.getJobConversation().getBusinessName());
        mThreadMessage.setHint("Message " + name);
        // Runs alongside the thread loading and only fills the subtitle and the call button.
        getQuote(Integer.parseInt(mQuote.getId()));

        // Paging state is set before any request below is made, since their callbacks read it.
        mIsFirst = true;
        mPage = 1;
        mTotalCounter = 0;
        mCurrentCounter = 0;
        mIsLoadingMore = false;

        mMessageList = new ArrayList<>();
        // The adapter holds mMessageList and the same quote; every later row change goes through
        // it.
        mChatThreadAdapter = new SSChatThreadAdapter(this, mMessageList, mBusinessQuotedId);
        mChatThreadAdapter.setHttpRequestHelper(httpRequest);
        mChatThreadAdapter.setQuote(mQuote);

        mRecyclerViewThread.setAdapter(mChatThreadAdapter);
        mRecyclerViewThread.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                currentScrollState = newState;
                // Dragging at the top of the list loads older messages
                if (currentVisibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_DRAGGING && currentFirstVisibleItem == 0 && !mIsLoadingMore) {
                    // post defers the check until after the current frame, and the further 30 ms
                    // delay then starts the request. mPage is read when the delayed block runs,
                    // not when the drag starts.
                    mRecyclerViewThread.post(new Runnable() {
                        @Override
                        public void run() {

                            // No request is made once every message the server counted has been
                            // loaded.
                            if (mCurrentCounter < mTotalCounter) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both ids are parsed again each time.
                                        getBeforeMessage(Integer.parseInt(mJobId), Integer.parseInt(mBusinessQuotedId), mInitialMessageId, mPage);
                                    }
                                }, 30);

                            }
                        }
                    });
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Snapshot of layout positions, used by the drag check and by the append paths to
                // tell whether the user is at the bottom.
                currentFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                currentVisibleItemCount = mLinearLayoutManager.getChildCount();
                currentTotalItemCount = mLinearLayoutManager.getItemCount();
            }
        });

        // Tapping the subtitle only records an analytics event.
        mTextSubtitle.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                factory.getAnalytics(SSAnalyticsFactory.ACTION_MESSAGE_TOP_NAV_PRESS, tracker, firebaseTracker);
            }
        });

        textSend.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Trimmed text equal to "" is ignored, so blank or whitespace-only input sends
                // nothing. Example: "  hi " is sent as "hi".
                if(mThreadMessage.getText().toString().trim().compareToIgnoreCase("") != 0) {
                    SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    factory.getAnalytics(SSAnalyticsFactory.ACTION_MESSAGE_SEND, tracker, firebaseTracker);
                    sendMessage(mThreadMessage.getText().toString().trim());
                    // The input is cleared once the row has been added.
                    mThreadMessage.setText(null);
                }
            }
        });

        textBack.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        // Seeds the list from the cache with at most seven messages, so the screen has content
        // before the first page arrives. Example: ten cached messages show indices 0 to 6, and
        // five cached messages show all five.
        if (mQuote.getMessages(mQuote.getId()).size() > 7) {
            List<SSMessage> messages = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                messages.add(mQuote.getMessages(mQuote.getId()).get(i));

            }
            // Position 0 puts the seed at the top of the empty list.
            mChatThreadAdapter.addData(messages, 0);
        } else {
            mChatThreadAdapter.addData(mQuote.getMessages(mQuote.getId()), 0);

        }
        // Recorded so that the first server page can hand the seeded count to
        // removeInitializeData.
        mInitialCount = mChatThreadAdapter.getItemCount();
        // First older page, requested with page 1 directly. mPage is still 1 here, so its success
        // also stores mTotalCounter.
        getBeforeMessage(Integer.parseInt(mJobId), Integer.parseInt(mBusinessQuotedId), mInitialMessageId, 1);
        mTimer = new Timer();
        // TimerTask runs on the Timer's own thread. The request below delivers its result on the
        // main thread through observeOn. The first poll starts after 5000 ms, once the first page
        // has replaced the cached rows, and repeats every 5000 ms until onBackPressed or onDestroy
        // cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getLatestMessage(1);
            }
        }, 5000, 5000);

        textCamera.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Storage permission is asked for at run time only above API 22, that is from
                // Android 6.0; older versions open the picker directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(SSChatActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The picker opens after a grant, in onRequestPermissionsResult with this
                        // code; a denial leaves the screen unchanged.
                        ActivityCompat.requestPermissions(SSChatActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_PHOTO);
                    } else {
                        // Earlier picks are cleared so a new pick starts empty. Allows up to five
                        // photos, with no videos or GIFs; the paths come back in onActivityResult.
                        PickerManager.getInstance().clearSelections();
                        FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                                .setMaxCount(5)
                                .enableVideoPicker(false)
                                .showGifs(false)
                                .showFolderView(false)
                                .pickPhoto(SSChatActivity.this);
                    }
                } else {
                    // Same picker as the granted branch above, opened without asking.
                    PickerManager.getInstance().clearSelections();
                    FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                            .setMaxCount(5)
                            .enableVideoPicker(false)
                            .showGifs(false)
                            .showFolderView(false)
                            .pickPhoto(SSChatActivity.this);
                }
            }
        });

        textAttachment.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(SSChatActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SSChatActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_ATTACHMENT);
                    } else {
                        // Document picker offering .pdf and .txt files, up to five, starting with
                        // no selection; the paths come back in onActivityResult.
                        String pdf[] = {".pdf"};
                        String txt[] = {".txt"};
                        PickerManager.getInstance().clearSelections();
                        FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                                .setMaxCount(5)
                                .setSelectedFiles(new ArrayList<String>())
                                .addFileSupport("PDF", pdf)
                                .addFileSupport("TXT", txt)
                                .enableDocSupport(false)
                                .pickFile(SSChatActivity.this);
                    }
                } else {
                    // Same document picker as the granted branch above, opened without asking.
                    String pdf[] = {".pdf"};
                    String txt[] = {".txt"};
                    PickerManager.getInstance().clearSelections();
                    FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                            .setMaxCount(5)
                            .setSelectedFiles(new ArrayList<String>())
                            .addFileSupport("PDF", pdf)
                            .addFileSupport("TXT", txt)
                            .enableDocSupport(false)
                            .pickFile(SSChatActivity.this);
                }
            }
        });
    }

    /**
     * Loads the quote to build the subtitle "price | GST text" and to set up the call and SMS
     * button. The price type is compared ignoring case: rate, range, visit and fixed each have
     * their own format, and any other type is shown as Approximate.
     */
    public void getQuote(int quoteId) {
        httpRequest.api.getQuote(quoteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SSObserver<Quote>(this, true) {
            @Override
            public void success(final Quote response) {
                super.success(response);

                // The GST flag picks one of two fixed texts.
                String gst = response.getData().getAttributes().getGst() ? " GST included" : "GST not included";
                String quotePrice;

                // Example: type "RANGE" matches range and shows the low and high prices, each
                // passed through noZero, followed by "Range".
                if (response.getData().getAttributes().getPriceType().compareToIgnoreCase("rate") == 0) {
                    // SSConverterUtility turns the rate unit symbol into a word.
                    String type = response.getData().getAttributes().getRate();
                    quotePrice = "$" + SSPriceUtility.noZero(response.getData().getAttributes().getPrice()) + " per " + SSConverterUtility.symbolToMetric(SSChatActivity.this, type) + " Rate";
                } else if (response.getData().getAttributes().getPriceType().compareToIgnoreCase("range") == 0) {
                    quotePrice = "$" + SSPriceUtility.noZero(response.getData().getAttributes().getPrice()) + " - $" + SSPriceUtility.noZero(response.getData().getAttributes().getUpperPrice()) + " Range";
                } else if (response.getData().getAttributes().getPriceType().compareToIgnoreCase("visit") == 0) {
                    // A visit price of "free" in any case shows Free Site Visit. Any other value
                    // goes through Double.parseDouble, which throws NumberFormatException on text
                    // that is not a number.
                    if (response.getData().getAttributes().getVisitPrice().compareToIgnoreCase("free") == 0) {
                        quotePrice = "Free Site Visit";
                    } else {
                        quotePrice = "$" + SSPriceUtility.noZero(Double.parseDouble(response.getData().getAttributes().getVisitPrice())) + " Site Visit";
                    }

                } else if (response.getData().getAttributes().getPriceType().compareToIgnoreCase("fixed") == 0) {
                    quotePrice = "$" + SSPriceUtility.noZero(response.getData().getAttributes().getPrice()) + " Fixed";

                } else {
                    quotePrice = "$" + SSPriceUtility.noZero(response.getData().getAttributes().getPrice()) + " Approximate";
                }

                String quoteDetail = quotePrice + " | " + gst;
                mTextSubtitle.setText(quoteDetail);

                String number = null;
                String user = null;
                String business = null;

                // A businesses record gives the phone and business name, and a jobs-conversations
                // record gives the contact name. If several records match, the last one wins.
                for (Data data : response.getIncluded()) {
                    if (data.getType().compareTo("businesses") == 0) {
                        number = data.getAttributes().getMobilePhone();
                        business = data.getAttributes().getName();
                    }
                    if (data.getType().compareTo("jobs-conversations") == 0) {
                        user = data.getAttributes().getContactName();
                    }
                }

                // The call button is made visible only when a business phone was found; otherwise
                // its visibility stays as the layout set it.
                if (number != null) {
                    mChatIconCall.setVisibility(View.VISIBLE);
                    // Copied into final locals so the click listeners can capture them.
                    final String finalNumber = number;
                    final String finalUser = user;
                    final String finalBusiness = business;
                    mChatIconCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog gets the contact and business names through putData; each
                            // of its two actions dismisses it first.
                            final SSDefaultCallSmsDialog dialog = (SSDefaultCallSmsDialog) SSFactoryProducer.getFactory(SSFactoryProducer.DIALOG).getDialog(SSDialogFactory.DIALOG_CALL_SMS);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", finalUser);
                            bundle.putString("business", finalBusiness);
                            dialog.putData(bundle, SSChatActivity.this);
                            dialog.setCallClickListener(new SSSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    dialog.dismiss();
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    callIntent.setData(Uri.parse("tel:" + finalNumber));
                                    // ACTION_DIAL only fills in the number, so it needs no permission.
                                    startActivity(callIntent);
                                }
                            });

                            dialog.setSmsOnClickListener(new SSSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    dialog.dismiss();

                                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                    // ACTION_VIEW with an sms: URI opens a messaging app addressed
                                    // to the number.
                                    sendIntent.setData(Uri.parse("sms:" + finalNumber));
                                    startActivity(sendIntent);

                                }
                            });
                        }
                    });

                }
            }
        });
    }

    /**
     * Prepends one page of older messages. The flag set here is cleared when the page arrives or
     * fails.
     */
    public void getBeforeMessage(int jobId, int businessQuotedId, int messageId, final int page) {
        // onBackPressed clears httpRequest; a page asked for after leaving is not requested.
        if (httpRequest == null) {
            return;
        }
        mIsLoadingMore = true;

        // Asks for up to seven messages per page, anchored at messageId; the result is handled on
        // the main thread.
        httpRequest.api.getChatThread(jobId, businessQuotedId, messageId, page, 7).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SSObserver<ResponseModelMessages>(this) {
                    @Override
                    public void failed(Throwable e) {
                        SSLog.i("getChatThread", "error" + e.getMessage());
                        mIsLoadingMore = false;
                    }

                    @Override
                    public void success(ResponseModelMessages success) {
                        List<SSMessage> list = new ArrayList<>();


                        // The total is read only while mPage is still 1, that is on the first
                        // successful page; later pages leave it unchanged.
                        if (mPage == 1) {
                            mTotalCounter = Integer.parseInt(success.getMeta().getCount());
                        }

                        for (ModelTemplate data : success.getData()) {
                            // An existing database row is reused, so fields this page does not
                            // carry keep their stored values. The objects are only added to the
                            // list; nothing is saved here.
                            SSMessage messageModel = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(data.getId())).querySingle();
                            if (messageModel == null) {
                                messageModel = new SSMessage();

                            }

                            messageModel.setId(data.getId());
                            messageModel.setAuthor(data.getAttributes().isAuthor());
                            messageModel.setBody(data.getAttributes().getBody());
                            messageModel.setRead(data.getAttributes().isRead());
                            messageModel.setSender(data.getAttributes().getSender());
                            messageModel.setSenderName(data.getAttributes().getSenderName());
                            messageModel.setRecipientName(data.getAttributes().getRecipientName());
                            messageModel.setCreatedAt(data.getAttributes().getCreatedAt());
                            messageModel.setUpdatedAt(data.getAttributes().getUpdatedAt());

                            // Only the first file of a message is kept.
                            if (data.getAttributes().getFile().size() != 0) {
                                messageModel.setFileLink(data.getAttributes().getFile().get(0).getOriginal().getUrl());
                                messageModel.setFileType(data.getAttributes().getFile().get(0).getOriginal().getType());

                            }
                            messageModel.setEoiId(mQuote.getId());

                            list.add(messageModel);
                        }

                        // Counts the messages received, which the drag handler compares with
                        // mTotalCounter.
                        mCurrentCounter = mCurrentCounter + list.size();

                        boolean isFirstAfter = false;
                        if (mIsFirst) {
                            mIsFirst = false;
                            isFirstAfter = true;
                            // The seeded count is passed so that the first page takes the place of
                            // the cached rows.
                            mChatThreadAdapter.removeInitializeData(mInitialCount);
                        }
                        // Older pages go in at position 0, above what is shown.
                        mChatThreadAdapter.addData(list, 0);


                        // Only after the first page does the list scroll to the newest message at
                        // the bottom; later pages do not scroll.
                        if (isFirstAfter)
                            mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());

                        mIsLoadingMore = false;
                        // Advanced only on success, so a failed page is asked for again on the
                        // next drag.
                        mPage++;


                    }
                }
        );
    }

    /**
     * Appends messages newer than those already stored. A page containing only unseen messages
     * triggers a request for the next page. The chain stops at the first page that is empty or
     * contains any message already in the database, or once onBackPressed has cleared httpRequest.
     */
    public void getLatestMessage(final int page) {
        if (httpRequest == null) {
            return;
        }
        // Both ids are parsed on every call. The first call comes from the timer thread and the
        // chained calls come from the main thread inside success.
        int jobId = Integer.parseInt(mJobId);
        int businessQuotedId = Integer.parseInt(mBusinessQuotedId);
        // Up to seven messages per page.
        httpRequest.api.getChatThreadLatest(jobId, businessQuotedId, page, 7).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SSObserver<ResponseModelMessages>(this, false) {
                    @Override
                    public void success(ResponseModelMessages success) {

                        boolean isFirstAfter = false;
                        if (mIsFirst) {
                            mIsFirst = false;
                            isFirstAfter = true;
                            // If the poll answers before the first older page, this call is the
                            // one that removes the seeded rows.
                            mChatThreadAdapter.removeInitializeData(mInitialCount);
                        }

                        boolean isDuplicate = false;

                        List<SSMessage> list = new ArrayList<>();

                        for (ModelTemplate data : success.getData()) {
                            // Reuses a stored row when the id is known, then overwrites its body,
                            // times, sender, read flag and file.
                            SSMessage eoiMessage = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(data.getId())).querySingle();
                            if (eoiMessage == null) {
                                eoiMessage = new SSMessage();
                            }

                            eoiMessage.setBody(data.getAttributes().getBody());
                            eoiMessage.setCreatedAt(data.getAttributes().getCreatedAt());
                            eoiMessage.setUpdatedAt(data.getAttributes().getUpdatedAt());
                            eoiMessage.setSender(data.getAttributes().getSender());
                            eoiMessage.setRead(data.getAttributes().isRead());

                            if (data.getAttributes().getFile().size() != 0) {
                                eoiMessage.setFileLink(data.getAttributes().getFile().get(0).getOriginal().getUrl());
                                eoiMessage.setFileType(data.getAttributes().getFile().get(0).getOriginal().getType());

                            }
                            eoiMessage.setId(data.getId());
                            eoiMessage.setEoiId(mQuote.getId());

                            // This second lookup by the same id decides whether the message is
                            // new. A stored id, including one saved by onMessage from a push,
                            // marks the page as containing a duplicate and is not added again.
                            // Only new ids are saved and listed.
                            List<SSMessage> messageDb = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(eoiMessage.getId())).queryList();

                            if (messageDb.isEmpty()) {
                                eoiMessage.save();
                                list.add(eoiMessage);
                            } else {
                                isDuplicate = true;
                            }

                        }
                        // A page of only new messages means there may be more on the next page
                        if (!isDuplicate && !list.isEmpty()) {
                            int nextPage = page;

                            // New messages are appended at the bottom.
                            mChatThreadAdapter.addDataBottom(list, page);
                            // Auto-scrolls only when the last item is laid out and the last fully
                            // visible position equals the new item count minus 2. Example: with
                            // position 19 and 21 items now reported, 19 == 21 - 2, so the list
                            // scrolls to the end.
                            if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount) {
                                if (((LinearLayoutManager) mRecyclerViewThread.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mChatThreadAdapter.getItemCount() - 2) {
                                    mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
                                }
                            }
                            // The following page is asked for at once; the chain ends on an empty
                            // page or on one with a known id.
                            nextPage++;
                            getLatestMessage(nextPage);

                        } else if (!list.isEmpty()) {
                            mChatThreadAdapter.addDataBottom(list, page);
                            if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount) {
                                if (((LinearLayoutManager) mRecyclerViewThread.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mChatThreadAdapter.getItemCount() - 2) {
                                    mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
                                }
                            }
                        }
                        // Diagnostics only; nothing from here on changes state except the
                        // first-page scroll.
                        if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount) {
                            Log.d("Date", "farthest");
                        }
                        Log.d("Date", " mList.getLayoutManager()).findLastCompletelyVisibleItemPosition()" + ((LinearLayoutManager) mRecyclerViewThread.getLayoutManager()).findLastCompletelyVisibleItemPosition() + " mListAdapter.getItemCount() +" + (mChatThreadAdapter.getItemCount() - 1));
                        // Only for the first page does the list scroll to the newest message.
                        if (isFirstAfter)
                            mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
                    }
                }
        );
    }

    /**
     * Adds a pending file row. The type comes from the lowercased extension: "Scan.PDF" gives
     * application/pdf with the file name as body, "a.txt" gives text/plain, and anything else,
     * such as "b.png", is treated as image/jpeg with a fixed body text.
     */
    private void addAttachment(String path) {
        final SSMessage newMessage = new SSMessage();
        newMessage.setEoiId(mQuote.getId());
        // The document picker gives PDF and TXT files, shown under their file name; anything else
        // is a photo.
        String name = new File(path).getName();
        String type = name.toLowerCase().endsWith(".pdf") ? "application/pdf" : name.toLowerCase().endsWith(".txt") ? "text/plain" : "image/jpeg";
        newMessage.setBody(type.startsWith("image/") ? "Image uploaded from Android" : name);
        newMessage.setSender("User");
        // Date.toString gives the local time in the form "EEE MMM dd HH:mm:ss zzz yyyy".
        newMessage.setCreatedAt(new Date().toString());
        newMessage.setRead(true);
        // These flags, the local path and the "loading" link are handed to the adapter with the
        // row; the row is not saved to the database here.
        newMessage.isSendingFailed = false;
        newMessage.isSending = true;
        newMessage.isFile = true;
        newMessage.setPath(path);
        newMessage.setFileType(type);
        newMessage.setFileLink("loading");
        // The row is appended, then the list scrolls to it.
        mChatThreadAdapter.addDatum(newMessage);
        mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
    }

    /**
     * Adds the typed text as a row from "User", marked read and sending, at the bottom of the
     * list, then scrolls to it. The row is not saved to the database here.
     */
    public void sendMessage(final String message) {
        final SSMessage newMessage = new SSMessage();
        newMessage.setEoiId(mQuote.getId());
        newMessage.setBody(message);
        newMessage.setSender("User");
        newMessage.setCreatedAt(new Date().toString());
        newMessage.setRead(true);
        newMessage.isSendingFailed = false;
        newMessage.isSending = true;

        mChatThreadAdapter.addDatum(newMessage);
        mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
    }

    /**
     * Finishes the screen. If there are unread provider messages, they are marked read locally and
     * on the server, and the screen finishes with RESULT_OK; otherwise it finishes with no result
     * set.
     */
    @Override
    public void onBackPressed() {
        // Unread messages from the provider for this quote, newest first. DBFlow's orderBy with
        // false sorts in descending order.
        List<SSMessage> messageList = SQLite.select().from(SSMessage.class).where(SSMessage_Table.eoiId.eq(mQuote.getId())).and(SSMessage_Table.isRead.eq(false)).and(SSMessage_Table.sender.eq("ProviderAccount")).orderBy(SSMessage_Table.createdAt, false).queryList();
        if (messageList.size() == 0) {
            // Nulling httpRequest makes getBeforeMessage and getLatestMessage return at once, so a
            // pending delayed page or a polling chain stops.
            httpRequest = null;
            mTimer.cancel();

            finish();
        } else {
            // Same query as above, so it is non-null here: the list has at least one entry, and
            // querySingle returns its first row, the newest message.
            SSMessage message = SQLite.select().from(SSMessage.class).where(SSMessage_Table.eoiId.eq(mQuote.getId())).and(SSMessage_Table.isRead.eq(false)).and(SSMessage_Table.sender.eq("ProviderAccount")).orderBy(SSMessage_Table.createdAt, false).querySingle();

            // Every unread row is marked read and saved locally; the server receives only the
            // newest id.
            for (SSMessage eoiMessage : messageList) {
                eoiMessage.setRead(true);
                eoiMessage.save();
            }
            int id = Integer.parseInt(message.getId());

            // httpRequest is still set here and is nulled in either callback once the server
            // answers.
            httpRequest.api.messageMarkAsRead(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new SSObserver<Void>(this) {
                        @Override
                        public void success(Void success) {
                            super.success(success);
                            httpRequest = null;

                        }

                        @Override
                        public void failed(Throwable e) {
                            super.failed(e);
                            httpRequest = null;
                        }
                    }
            );
            mTimer.cancel();
            // RESULT_OK is set only on this path, after unread messages were marked read.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onMessage(String from, Bundle data) {
        String datum = data.getString("data");
        Gson gson = new Gson();
        ResponseModelNotification responseModelNotification = gson.fromJson(datum, ResponseModelNotification.class);

        // getData is checked for null first; the type is compared ignoring case and the quote id
        // exactly.
        if (responseModelNotification.getData() != null && responseModelNotification.getData().getType().compareToIgnoreCase("messages") == 0 && responseModelNotification.getData().getRelationships().getEoi().getData().getId().compareTo(mQuote.getId()) == 0) {
            Log.d("GCM", "Payload in Chat Activity: " + data.getString("data"));

            // Quote, job and conversation rows are each loaded or created, then given the ids from
            // the payload relationships.
            SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(responseModelNotification.getData().getRelationships().getEoi().getData().getId())).querySingle();
            if (quote == null) {
                quote = new SSQuote();
            }
            quote.setId(responseModelNotification.getData().getRelationships().getEoi().getData().getId());

            SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(responseModelNotification.getData().getRelationships().getJob().getData().getId())).querySingle();
            if (job == null) {
                job = new SSJob();
            }

            job.setId(responseModelNotification.getData().getRelationships().getJob().getData().getId());
            SSJobConversation conversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq(responseModelNotification.getData().getRelationships().getConversationV1().getData().getId())).querySingle();
            if (conversation == null) {
                conversation = new SSJobConversation();
            }

            conversation.setId(responseModelNotification.getData().getRelationships().getConversationV1().getData().getId());


            SSMessage eoiMessage = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(responseModelNotification.getData().getId())).querySingle();
            if (eoiMessage == null) {
                eoiMessage = new SSMessage();
            }


            eoiMessage.setBody(responseModelNotification.getData().getAttributes().getBody());
            eoiMessage.setCreatedAt(responseModelNotification.getData().getAttributes().getCreatedAt());
            eoiMessage.setUpdatedAt(responseModelNotification.getData().getAttributes().getCreatedAt());
            // A pushed message is stored as coming from "ProviderAccount" and unread, so the
            // onBackPressed query finds it and marks it read. Saving it also makes
            // getLatestMessage treat its id as known and skip it.
            eoiMessage.setSender("ProviderAccount");
            if (responseModelNotification.getData().getAttributes().getFile().size() != 0) {
                eoiMessage.setFileLink(responseModelNotification.getData().getAttributes().getFile().get(0).getOriginal().getUrl());
                eoiMessage.setFileType(responseModelNotification.getData().getAttributes().getFile().get(0).getOriginal().getType());
            }
            eoiMessage.setRead(false);
            eoiMessage.setId(responseModelNotification.getData().getId());

            eoiMessage.setEoiId(quote.getId());

            // The message and the job are saved; then the quote is linked to the conversation and
            // the job and saved. The conversation itself is not saved here.
            eoiMessage.save();
            job.save();

            quote.setJobConversation(conversation);
            quote.setJob(job);

            quote.save();

            // Appended at the bottom; the scroll check below is the same as in getLatestMessage.
            mChatThreadAdapter.addDatum(eoiMessage);
            if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount) {
                if (((LinearLayoutManager) mRecyclerViewThread.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mChatThreadAdapter.getItemCount() - 2) {
                    mRecyclerViewThread.smoothScrollToPosition(mChatThreadAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * Required by SSGcmListener; this screen does nothing with a new token.
     */
    @Override
    public void sendRegistrationIdToBackend(String token) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poll and the listeners end with the screen, however it finishes.
        mTimer.cancel();
        SSGcmCore.removeGcmListener(this);
        // Clears the socket listener only if it is still this activity, so a screen that
        // registered after it keeps its own.
        if (SSSocketCore.getInstance().getSubSocketListener(this) == this)
            SSSocketCore.setSubSocketListener(null);
    }

    /**
     * Turns picked paths into attachment rows. Three request codes are read: 10200 with the
     * "all_path" string array, and the two switch cases with the "SELECTED_PHOTOS" and
     * "SELECTED_DOCS" lists. Each path becomes one addAttachment call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10200 && resultCode == RESULT_OK) {
            String[] all_path = data.getStringArrayExtra("all_path");
            for(String path: all_path) {
                addAttachment(path);
            }

        }
        switch (requestCode) {
            case 233: {
                // A cancelled pick or a missing result adds nothing.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> photoPaths = new ArrayList<>();
                    // The paths are copied into a new list before iterating.
                    photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                    for(String path: photoPaths) {
                        addAttachment(path);
                    }
                }
                break;
            }
            case 234: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));

                    for(String path: docPaths) {
                        addAttachment(path);
                    }
                }
                break;
            }
        }
    }

    /**
     * A grant opens the picker that asked, with the same settings as in onCreate; a denial or a
     * cancelled prompt does nothing, and other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FILE_PHOTO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    PickerManager.getInstance().clearSelections();
                    FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                            .setMaxCount(5)
                            .enableVideoPicker(false)
                            .showGifs(false)
                            .showFolderView(false)
                            .pickPhoto(this);

                }
                break;
            }

            case MY_PERMISSIONS_REQUEST_FILE_ATTACHMENT: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String pdf[] = {".pdf"};
                    String txt[] = {".txt"};
                    PickerManager.getInstance().clearSelections();
                    FilePickerBuilder.getInstance().setActivityTheme(R.style.PickerTheme)
                            .setMaxCount(5)
                            .setSelectedFiles(new ArrayList<String>())
                            .addFileSupport("PDF", pdf)
                            .addFileSupport("TXT", txt)
                            .enableDocSupport(false)
                            .pickFile(this);
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Socket presence update. It is acted on only when the update's user_id, as a string, matches
     * the conversation's contact user id, ignoring case.
     */
    @Override
    public void onSocketMessage(final SSocketModelSub message) {
        if (mQuote.getJobConversation().getContactUserId().compareToIgnoreCase(String.valueOf(message.getUser_id())) == 0) {
            // The views change on the main thread; the database update below runs on the calling
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStatus.setTextColor(getResources().getColor(message.isOnline() ? R.color.malachite : R.color.white_smoke));
                    mStatusText.setText(message.isOnline() ? "Online Now" : "Offline");
                }
            });

            // Stores the new presence in the first conversation row with this contact user id; if
            // there is no such row, nothing is written.
            SSJobConversation conversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.contactUserId.eq(String.valueOf(message.getUser_id()))).querySingle();
            if (conversation != null) {
                SSLog.d("socket", "business id: " + conversation.getContactUserId());
                conversation.setContactOnline(message.isOnline());
                conversation.save();

            }
        }
    }
}
