/*
 * Drives a chat thread between the signed-in user and one business on the job behind a quote, as
 * rows of a RecyclerView. Two lists are kept side by side: mMessageList holds only real messages,
 * while mMessageListWithDate is what the view shows, with day header rows placed between the
 * messages. Older pages come in through addData and addDataBottom, and a newly composed message
 * comes in through addDatum. Binding a row whose message still has isSending set starts
 * sendMessage or sendAttachment, which post to the API, save the reply in the local SSMessage
 * table and refresh the rows. Attachment rows fetch text and PDF files into a "velrevia" folder on
 * external storage and open them through a FileProvider. setHttpRequestHelper and setQuote must be
 * called before any row that needs sending is bound.
 */
package au.com.velrevia.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSChatActivity;
import au.com.velrevia.activity.SSImagePreviewActivity;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Main.Sub.SubRelationship;
import au.com.velrevia.models.gson.Request.MessageRequest;
import au.com.velrevia.models.gson.Response.Job;
import au.com.velrevia.models.gson.Response.User;
import au.com.velrevia.models.v2.ModelAttribute;
import au.com.velrevia.models.v2.ModelDatum;
import au.com.velrevia.models.v2.ModelRelationship;
import au.com.velrevia.models.v2.ModelTemplate;
import au.com.velrevia.models.v2.Request.RequestModelMessageUploadItem;
import au.com.velrevia.models.v2.Response.ResponseModelMessage;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSFileDownloader;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.utility.SSLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The adapter also implements the permission result callback, but its handler only forwards the
 * result to the host activity, so opening a file after a grant still needs another tap on the row.
 */
public class SSChatThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * View type values come back from getItemViewType and are matched in onCreateViewHolder and
     * onBindViewHolder, so each value must stay distinct. ITEM_TYPE_CUSTOMER is the only public
     * one.
     */
    public static final int ITEM_TYPE_CUSTOMER = 1;
    private static final int ITEM_TYPE_FILE_PROVIDER = 4;
    private static final int ITEM_TYPE_FILE_CUSTOMER = 3;
    private static final int ITEM_TYPE_PROVIDER = 0;
    private static final int ITEM_TYPE_DATE = 2;
    /**
     * Rows that are actually shown, in display order, with day header rows placed between the
     * messages. getItemCount and getItemViewType read only this list, so every change to it must
     * be followed by a matching notify call.
     */
    private List<SSMessage> mMessageListWithDate;
    /**
     * Real messages only, with no header rows. After the constructor this is the caller's own list
     * object, so changes made here are seen by the caller and the other way round.
     */
    private List<SSMessage> mMessageList;
    /**
     * Quote whose job id and quote id go into each outgoing message. While it is null, sendMessage
     * and sendAttachment return at once and nothing is sent.
     */
    private SSQuote mQuote;
    private SSHttpRequestHelper mHttpRequest;
    private Activity mActivity;
    /**
     * Request code passed with the READ_EXTERNAL_STORAGE request made when a text or PDF row is
     * tapped, so the result can be told apart in the activity's permission callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_FILE_OPEN = 30003;
    /**
     * Id of the business that receives each message sent from this thread; it becomes the
     * "businesses" recipient in both send requests.
     */
    private String mBusinessId;

    /**
     * Nothing is shown until data arrives, because the display list starts empty even when
     * messageList already holds messages; addData or addDataBottom builds the rows with their day
     * headers.
     */
    public SSChatThreadAdapter(SSChatActivity activity, List<SSMessage> messageList, String businessId) {
        this.mActivity = activity;
        mMessageListWithDate = new ArrayList<>();
        mMessageList = new ArrayList<>();
        // The field is pointed at the caller's list, and no copy is made. The empty list created
        // on the line above is thrown away.
        mMessageList = messageList;
        mBusinessId = businessId;
    }

    public void setHttpRequestHelper(SSHttpRequestHelper httpRequest) {
        this.mHttpRequest = httpRequest;
    }

    public void setQuote(SSQuote quote) {
        this.mQuote = quote;
    }

    /**
     * Inserts an older page above the rows already shown. The incoming list is reversed in place,
     * so the caller's list changes as well. Each message whose id matches an existing id, ignoring
     * case, is skipped. The rest go in at position one at a time, so the reversal restores their
     * order: [A,B,C] becomes [C,B,A], then inserting C, B and A at 0 leaves [A,B,C]. The number of
     * messages actually added is then passed to addDateToListTop.
     */
    public void addData(List<SSMessage> messageList, int position) {
        int newItem = 0;
        Collections.reverse(messageList);
        for (SSMessage addedMessage : messageList) {
            boolean add = true;
            for (SSMessage existingMessage : mMessageList) {
                // The inner loop does not stop at the first match, but a single match is enough to
                // skip the message, and the loop only reads mMessageList, so nothing is changed
                // while it iterates.
                if (existingMessage.getId().compareToIgnoreCase(addedMessage.getId()) == 0 ) {
                    Log.d("Data", "duplicate: " + addedMessage.getId() + "msg: " + addedMessage.getBody());
                    add = false;
                }
            }
            if(add) {
                newItem++;
                Log.d("Data", "add to mMessageList: " + addedMessage.getId() + "msg: " + addedMessage.getBody());
                mMessageList.add(position, addedMessage);
            }
        }

        addDateToListTop(newItem);
    }

    /**
     * Puts the first newItem entries of the sorted mMessageList at the top of the display list,
     * with headers where the day changes. This relies on the new messages being older than
     * everything already shown, so after sorting they sit at indices 0 to newItem-1.
     */
    private void addDateToListTop(int newItem) {
        Log.d("Data", "Size: " + newItem);
        //add date to list
        int ctr = newItem;
        // Sorting compares createdAt as plain strings, so the result is in time order only when
        // the stored timestamps sort that way as text.
        Collections.sort(mMessageList, new Comparator<SSMessage>() {
            public int compare(SSMessage m1, SSMessage m2) {
                return m1.getCreatedAt().compareTo(m2.getCreatedAt());
            }
        });
        // When older messages arrive, the header at the top may belong to a day that now continues
        // above it. A top row with an empty id is a date header; when the newest new message is of
        // its day, it is dropped here and rebuilt by the loop below.
        if (newItem != 0) {
            if (mMessageListWithDate.size() != 0) {
                // The header text is made with the same SSDateUtility.parseDate call used below,
                // so a header and a message of the same day produce equal strings, ignoring case.
                if (mMessageListWithDate.get(0).getId().compareToIgnoreCase("") == 0 && mMessageListWithDate.get(0).getBody().compareToIgnoreCase(SSDateUtility.parseDate(mMessageList.get(newItem - 1).getCreatedAt())) == 0) {
                    Log.d("Data", "removing in mMessageListWithDate: " + mMessageListWithDate.get(0).getBody());
                    mMessageListWithDate.remove(0);
                    // Each removal is reported at once, so the view's row count stays in step
                    // before the inserts that follow.
                    notifyItemRemoved(0);
                }
            }
        }

        // Walks the new messages from newest to oldest, inserting each at index 0, so they end up
        // in ascending order above the old rows. With three new messages on Mon, Mon, Tue: ctr 2
        // inserts the Tue message, then a Tue header because the message before it is on Mon; ctr
        // 1 inserts a Mon message with no header; ctr 0 inserts the oldest message and a Mon
        // header, giving [Mon, m0, m1, Tue, m2, old rows].
        while (ctr > 0) {
            ctr--;

            Log.d("Data", "adding to mMessageListWithDate: " + mMessageList.get(ctr).getBody() + "   id: " + mMessageList.get(ctr).getId());
            mMessageListWithDate.add(0, mMessageList.get(ctr));
            notifyItemInserted(0);
            String messageCurrent = mMessageList.get(ctr).getCreatedAt();

            // The oldest new message always gets a header above it, because nothing older is
            // shown.
            if (ctr == 0) {
                SSMessage dateRow = new SSMessage();
                dateRow.setBody(SSDateUtility.parseDate(messageCurrent));
                Log.d("Data", "adding @ 0: " + dateRow.getBody());
                mMessageListWithDate.add(0, dateRow);
                notifyItemInserted(0);
            } else {
                // A message gets a header above it only when its day differs from the next older
                // message. That is why the loop reads index ctr - 1 before that message has been
                // inserted.
                String messageBefore = mMessageList.get(ctr - 1).getCreatedAt();
                if (SSDateUtility.parseDate(messageCurrent).compareToIgnoreCase(SSDateUtility.parseDate(messageBefore)) != 0) {
                    SSMessage dateRow = new SSMessage();
                    dateRow.setBody(SSDateUtility.parseDate(messageCurrent));
                    Log.d("Data", "adding else: " + dateRow.getBody());
                    mMessageListWithDate.add(0, dateRow);
                    notifyItemInserted(0);
                }
            }

        }
    }

    /**
     * Takes away the first sizeData rows of the display list, and for each of them the first
     * message in mMessageList with the same id, ignoring case. sizeData must not be larger than
     * the display list, or get(i) throws.
     */
    public void removeInitializeData(int sizeData) {
        for (int i = 0; i < sizeData; i++) {
            for (SSMessage message : mMessageList) {
                if (message.getId().compareToIgnoreCase(mMessageListWithDate.get(i).getId()) == 0) {
                    Log.d("Data", "init Removing in mMessageList: " + message.getId() + " msg: " + message.getBody());
                    // The break after the removal ends the for-each at once. Going on to iterate
                    // after changing mMessageList would throw ConcurrentModificationException.
                    mMessageList.remove(message);
                    break;

                }
            }
        }
        // Rows are removed from the highest index down, so the indices still to be visited do not
        // shift. A single range notification then covers rows 0 to sizeData - 1.
        for (int i = sizeData - 1; i >= 0; i--) {
            Log.d("Data", "init Removing in mMessageListWithDate: " + mMessageListWithDate.get(i).getId() + " msg: " + mMessageListWithDate.get(i).getBody());
            mMessageListWithDate.remove(mMessageListWithDate.get(i));

        }
        notifyItemRangeRemoved(0, sizeData);
    }

    /**
     * Adds a page of messages near the bottom of the display list, placed by page number. The
     * incoming list is reversed in place, so the caller's list changes too, and the result is
     * copied into a CopyOnWriteArrayList. That copy lets data.remove run inside the loop over
     * data, because its iterator works on a snapshot and never throws
     * ConcurrentModificationException.
     */
    public void addDataBottom(List<SSMessage> messageList, int page) {
        List<SSMessage> data = new CopyOnWriteArrayList<>();
        Collections.reverse(messageList);
        data.addAll(messageList);


        //remove duplicates
        for (SSMessage dataWithDate : mMessageListWithDate) {
            for (SSMessage dataList : data) {
                if (dataList.getId().compareTo("") == 0) {
                    if (dataList.getBody().compareToIgnoreCase(dataWithDate.getBody()) == 0) {
                        Log.d("Data", " removed: " + dataList.getBody());
                        data.remove(dataList);
                    }
                }
                if (dataList.getId().compareTo(dataWithDate.getId()) == 0) {
                    if (dataList.getBody().compareToIgnoreCase(dataWithDate.getBody()) == 0) {
                        Log.d("Data", " removed: " + dataList.getBody());
                        data.remove(dataList);
                    }
                }
            }
        }
        for (int i = 0; i < data.size(); i++) {
            // Every remaining message is appended to the end of mMessageList, whatever position it
            // takes in the display list.
            mMessageList.add(data.get(i));
            // Insertion point counted back from the end of the display list: page 1 gives size, so
            // the row is appended; page 3 with 30 rows gives 30 - 2 * 7 = 16. The point is worked
            // out again for each message, so it moves as the list grows.
            int position = mMessageListWithDate.size() - ((page - 1) * 7);
            String messageCurrent = data.get(i).getCreatedAt();


            // At index 0 there is no earlier row to compare days with, so the message goes in
            // without a header.
            if (position == 0) {

                mMessageListWithDate.add(position, data.get(i));
                Log.d("Data", "adding to mMessageListWithDate: " + data.get(i).getBody() + "   id: " + data.get(i).getId());
                notifyItemInserted(position);
            } else {
                String messageBefore;
                try {
                    // When position - 1 is out of range, the catch compares with the row at
                    // position instead.
                    messageBefore = mMessageListWithDate.get(position - 1).getCreatedAt();
                } catch (IndexOutOfBoundsException e) {
                    messageBefore = mMessageListWithDate.get(position).getCreatedAt();
                }

                // A day change against the row above means a header is inserted at position first
                // and the message goes just below it at position + 1. Each insert is reported
                // separately.
                if (SSDateUtility.parseDate(messageCurrent).compareToIgnoreCase(SSDateUtility.parseDate(messageBefore)) != 0) {
                    SSMessage dateRow = new SSMessage();
                    dateRow.setBody(SSDateUtility.parseDate(messageCurrent));
                    Log.d("Data", "adding date to mMessageListWithDate: " + dateRow.getBody());
                    mMessageListWithDate.add(position, dateRow);
                    notifyItemInserted(position);
                    mMessageListWithDate.add(position + 1, data.get(i));
                    notifyItemInserted(position + 1);
                } else {
                    mMessageListWithDate.add(position, data.get(i));
                    Log.d("Data", "adding to mMessageListWithDate: " + data.get(i).getBody() + "   id: " + data.get(i).getId());
                    notifyItemInserted(position);
                }
            }
        }
    }

    /**
     * Appends a message composed on this device to the end of the thread. All list changes run
     * inside runOnUiThread, so the lists are only changed on the main thread, even when this is
     * called from a background thread.
     */
    public void addDatum(final SSMessage newMessage) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (SSMessage message : mMessageList) {
                    // A message is ignored when one in mMessageList has the same body, id and
                    // path, all compared exactly. This stops the same local message from being
                    // added twice.
                    if (newMessage.getBody().compareTo(message.getBody()) == 0 && newMessage.getId().compareTo(message.getId()) == 0 && newMessage.getPath().compareTo(message.getPath()) == 0)
                        return;
                }
                Date date = new Date();
                // Today's date is formatted with the default locale, for example "Tue, 04 Jun
                // 2019" as the pattern shows. It is then compared, ignoring case, with parseDate
                // of the last row's createdAt to decide if a header for today is needed.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
                String dateCurrent = dateFormat.format(date);
                String dateBefore = "";
                try {
                    dateBefore = mMessageListWithDate.get(mMessageListWithDate.size() - 1).getCreatedAt();
                } catch (ArrayIndexOutOfBoundsException e) {
                    dateBefore = "";
                }
                if (dateCurrent.compareToIgnoreCase(SSDateUtility.parseDate(dateBefore)) != 0) {
                    SSMessage dateRow = new SSMessage();
                    dateRow.setBody(SSDateUtility.parseDate(dateCurrent));
                    // A header row for today goes at the end, before the new message, and is
                    // reported at its own index so the view stays in step with the list.
                    mMessageListWithDate.add(mMessageListWithDate.size(), dateRow);
                    notifyItemInserted(mMessageListWithDate.size() - 1);

                }
                // The message goes at the end of both lists, so mMessageList keeps it even though
                // it was not sorted in.
                mMessageListWithDate.add(mMessageListWithDate.size(), newMessage);
                mMessageList.add(mMessageList.size(), newMessage);

                // This code is already on the main thread, and Activity.runOnUiThread runs its
                // action at once in that case, so the insert is reported straight after both lists
                // change.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemInserted(mMessageListWithDate.size() - 1);

                    }
                });
            }
        });
    }

    /**
     * Does nothing while mQuote is null. The current user id is read from the "user" preference,
     * and that user must exist in the local SSUser table, because user.getId() is dereferenced
     * below.
     */
    public void sendMessage(final SSMessage message, final SSChatUserViewHolder holder) {
        if (mQuote != null) {
            Log.d("Data", "sending: " + message.getBody());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
            String userId = prefs.getString("user", "");
            SSUser user = SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq(String.valueOf(userId))).querySingle();

            // The request is built as a JSON API document: a "messages" record with the body,
            // three relationships (sender as "users", recipient as "businesses", job as "jobs")
            // and one included "message-source" record.
            MessageRequest messageRequest = new MessageRequest();
            Data data = new Data();
            data.setType("messages");
            SubAttribute sub = new SubAttribute();
            sub.setBody(message.getBody());

            SubRelationship relationships = new SubRelationship();
            User sender = new User();
            Data dataSend = new Data();
            // The sender is the local user found through the "user" preference; a missing row
            // makes user null here.
            dataSend.setId(user.getId());
            dataSend.setType("users");
            sender.setData(dataSend);

            User recipient = new User();
            Data dataRecipient = new Data();
            dataRecipient.setId(mBusinessId);
            dataRecipient.setType("businesses");
            recipient.setData(dataRecipient);
            Job job = new Job();
            Data dataJob = new Data();
            dataJob.setId(mQuote.getJob().getId());
            dataJob.setType("jobs");
            job.setData(dataJob);

            relationships.setJob(job);
            relationships.setRecipient(recipient);
            relationships.setSender(sender);

            //include
            SubAttribute inclSub = new SubAttribute();
            // Version text is the app version, the letter "b" and the version code joined, taken
            // from string resources.
            inclSub.setVersion(mActivity.getString(R.string.app_version) + "b" + mActivity.getString(R.string.app_version_code));
            inclSub.setSource(mActivity.getString(R.string.app_notification_name));

            Data incl = new Data();
            incl.setType("message-source");
            incl.setAttributes(inclSub);

            List<Data> dataList = new ArrayList<>();
            dataList.add(incl);


            data.setAttributes(sub);
            data.setRelationships(relationships);
            data.setIncluded(dataList);

            messageRequest.setData(data);
            // isSending is cleared before the request starts. onBindViewHolder calls sendMessage
            // for any message with isSending set, so leaving it set would send again on every
            // rebind, including the one notifyDataSetChanged does in the callbacks below.
            message.isSending = false;
            // The call runs on the IO scheduler and its results come back on the main thread,
            // which the callbacks need because they change views and list contents.
            mHttpRequest.api.createMessage(messageRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SSObserver<ResponseModelMessage>(mActivity) {
                        @Override
                        public void success(ResponseModelMessage messageResponse) {
                            super.success(messageResponse);
                            // The server's id is looked up in the local table, so a copy already
                            // saved by another path is updated rather than duplicated; otherwise a
                            // new row is made and saved.
                            SSMessage chatData = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(messageResponse.getData().getId())).querySingle();
                            if (chatData == null) {
                                chatData = new SSMessage();
                            }
                            chatData.setEoiId(mQuote.getId());
                            chatData.setBody(messageResponse.getData().getAttributes().getBody());
                            chatData.setCreatedAt(messageResponse.getData().getAttributes().getCreatedAt());
                            chatData.setUpdatedAt(messageResponse.getData().getAttributes().getUpdatedAt());
                            chatData.setSender(messageResponse.getData().getAttributes().getSender());
                            chatData.setRead(messageResponse.getData().getAttributes().isRead());
                            chatData.setId(messageResponse.getData().getId());
                            chatData.setEoiId(mQuote.getId());

                            // Only the first file of the reply is kept, as the original URL and
                            // type; a reply with no files leaves the file fields unchanged.
                            if (messageResponse.getData().getAttributes().getFile().size() != 0) {
                                chatData.setFileLink(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getUrl());
                                chatData.setFileType(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getType());
                            }
                            chatData.save();

                            // Every message in mMessageList whose id matches the server id exactly
                            // and whose body matches ignoring case is removed from the display
                            // list only; mMessageList keeps it.
                            for (SSMessage listedMessage : mMessageList) {
                                if (listedMessage.getId().compareTo(chatData.getId()) == 0 && listedMessage.getBody().compareToIgnoreCase(chatData.getBody()) == 0) {
                                    mMessageListWithDate.remove(listedMessage);
                                }
                            }

                            for (int i = 0; i > mMessageListWithDate.size(); i++) {
                                SSMessage listedMessage = mMessageList.get(i);
                                if (listedMessage.getId().compareTo(chatData.getId()) == 0 && listedMessage.getBody().compareToIgnoreCase(chatData.getBody()) == 0) {
                                    mMessageListWithDate.remove(listedMessage);

                                    notifyItemRemoved(i);

                                }
                            }

                            // The message object bound to this row is updated in place with the
                            // server's values, so it now has a non-empty id. On the next bind,
                            // onBindViewHolder hides the "Sending..." label for it.
                            message.setEoiId(mQuote.getId());
                            message.setBody(messageResponse.getData().getAttributes().getBody());
                            message.setCreatedAt(messageResponse.getData().getAttributes().getCreatedAt());
                            message.setUpdatedAt(messageResponse.getData().getAttributes().getUpdatedAt());
                            message.setSender(messageResponse.getData().getAttributes().getSender());
                            message.setId(messageResponse.getData().getId());
                            message.isSendingFailed = false;
                            holder.mSending.setVisibility(View.GONE);
                            holder.mAlertIcon.setVisibility(View.GONE);
                            // A full rebind is used instead of a single-row notify, because the
                            // row's index is not known here.
                            notifyDataSetChanged();

                        }


                        @Override
                        public void failed(Throwable e) {
                            // isSendingFailed is stored on the message so the failed look survives
                            // a rebind; onBindViewHolder reads it to show the red "Sending Failed"
                            // label and the alert icon that retries the send.
                            message.isSendingFailed = true;
                            holder.mSending.setVisibility(View.VISIBLE);
                            holder.mAlertIcon.setVisibility(View.VISIBLE);
                            holder.mSending.setText("Sending Failed");
                            holder.mSending.setTextColor(mActivity.getResources().getColor(R.color.venetian_red));
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Uploads the local file at message.getPath() as a multipart request and sets up the
     * attachment row while the upload runs. The request matches sendMessage's, except that the
     * body is made from the file and the included source is the app_package_name resource. Nothing
     * happens while mQuote is null.
     */
    private void sendAttachment(final SSMessage message, final SSChatCustomerAttachmentViewHolder holder) {
        if (mQuote != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
            String userId = prefs.getString("user", "");
            SSUser user = SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq(userId)).querySingle();

            File file = new File(message.getPath());

            String bodyMessage = "";
            String type = "";
            // When the platform map gives no MIME type, the last three characters of the path are
            // used: "png" becomes image/png, "jpg" and "peg" (from ".jpeg") become image/jpeg,
            // "txt" becomes text/plain and "pdf" becomes application/pdf. Any other ending stays
            // as the raw three characters, so "/x/a.docx" gives "ocx".
            if (getMimeType(message.getPath()) == null) {
                type = message.getPath().substring(message.getPath().length() - 3).toLowerCase();
                switch (type.toLowerCase()) {
                    case "png":
                        type = "image/png";
                        break;
                    case "jpg":
                    case "peg":
                        type = "image/jpeg";
                        break;
                    case "txt":
                        type = "text/plain";
                        break;
                    case "pdf":
                        type = "application/pdf";
                        break;
                    default:
                        break;
                }
            } else {
                type = getMimeType(message.getPath());
            }
            SSLog.d("Jordan", "Type: " + type + "path: " + message.getPath());
            //regulate message image on new line
            ViewGroup.LayoutParams params = holder.mHolder.getLayoutParams();


            // This switch accepts both raw endings and MIME types. Images get a fixed body and the
            // 175dp row height. Text and PDF files send the file name as body, show the extension
            // label and get the 125dp height. Any other type leaves the body empty and the row
            // layout unchanged.
            switch (type.toLowerCase()) {
                case "png":
                case "jpg":
                case "peg":
                case "image/png":
                case "image/jpeg":
                    bodyMessage = "Image uploaded from Android";
                    params.height = (int) mActivity.getResources().getDimension(R.dimen.size_175_dp);
                    holder.mHolder.setLayoutParams(params);
                    break;
                case "txt":
                case "text/plain":
                    holder.mFileType.setText(".txt");
                    bodyMessage = file.getName();
                    params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                    holder.mHolder.setLayoutParams(params);
                    break;
                case "pdf":
                case "application/pdf":
                    holder.mFileType.setText(".pdf");
                    bodyMessage = file.getName();
                    params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                    holder.mHolder.setLayoutParams(params);
                    break;
                default:
                    break;
            }
            // OkHttp's MediaType.parse returns null for a string that is not a well-formed media
            // type, such as a leftover three-letter ending, and the file part is then built with
            // no content type.
            RequestBody requestFile = RequestBody.create(MediaType.parse(type), file);

            // The Content-Disposition header is written by hand, so the part is named "file" and
            // carries the local file name as the upload's filename.
            MultipartBody.Part body =
                    MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + file.getName() + "\""), requestFile);
            RequestModelMessageUploadItem messageRequest = new RequestModelMessageUploadItem();
            ModelTemplate data = new ModelTemplate();
            data.setType("messages");
            ModelAttribute attribute = new ModelAttribute();
            attribute.setBody(bodyMessage);
            data.setAttributes(attribute);


            ModelRelationship relationship = new ModelRelationship();
            ModelDatum job = new ModelDatum();
            ModelTemplate jobData = new ModelTemplate();
            jobData.setId(mQuote.getJob().getId());
            jobData.setType("jobs");
            job.setData(jobData);
            relationship.setJob(job);

            ModelDatum sender = new ModelDatum();
            ModelTemplate senderData = new ModelTemplate();
            senderData.setId(user.getId());
            senderData.setType("users");
            sender.setData(senderData);
            relationship.setSender(sender);

            ModelDatum recipient = new ModelDatum();
            ModelTemplate recipientData = new ModelTemplate();
            recipientData.setId(mBusinessId);
            recipientData.setType("businesses");
            recipient.setData(recipientData);
            relationship.setRecipient(recipient);

            data.setRelationships(relationship);
            messageRequest.setData(data);


            List<ModelTemplate> dataIncluded = new ArrayList<>();
            ModelTemplate include = new ModelTemplate();
            include.setType("message-source");

            ModelAttribute includeAttribute = new ModelAttribute();
            includeAttribute.setVersion(mActivity.getResources().getString(R.string.app_version) + "b" + mActivity.getResources().getString(R.string.app_version_code));
            includeAttribute.setSource(mActivity.getResources().getString(R.string.app_package_name));
            include.setAttributes(includeAttribute);

            dataIncluded.add(include);
            messageRequest.setIncluded(dataIncluded);
            // Cleared before the upload for the same reason as in sendMessage: each rebind of a
            // row with isSending set starts sendAttachment again.
            message.isSending = false;

            // While uploading, the row shows "Attachment: " and the body chosen above, with the
            // image spinner on. The rebind after success or failure sets the row again from the
            // message's file fields.
            holder.mMessage.setText("Attachment: " + bodyMessage);
            holder.mLoading.setVisibility(View.VISIBLE);

            // The request JSON goes as a form field named "json_data", made by Gson, next to the
            // file part in the same multipart body.
            mHttpRequest.api.uploadMessageItem(MultipartBody.Part.createFormData("json_data", new
                    Gson().toJson(messageRequest)), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SSObserver<ResponseModelMessage>(mActivity) {
                        @Override
                        public void success(ResponseModelMessage messageResponse) {
                            SSMessage chatData = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(messageResponse.getData().getId())).querySingle();
                            if (chatData == null) {
                                chatData = new SSMessage();
                            }
                            chatData.setEoiId(mQuote.getId());
                            chatData.setBody(messageResponse.getData().getAttributes().getBody());
                            chatData.setCreatedAt(messageResponse.getData().getAttributes().getCreatedAt());
                            chatData.setUpdatedAt(messageResponse.getData().getAttributes().getUpdatedAt());
                            // Unlike sendMessage, which copies the read flag from the reply, an
                            // uploaded attachment is always saved as read.
                            chatData.setRead(true);
                            chatData.setSender(messageResponse.getData().getAttributes().getSender());
                            chatData.setId(messageResponse.getData().getId());
                            if (messageResponse.getData().getAttributes().getFile().size() != 0) {
                                chatData.setFileLink(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getUrl());
                                chatData.setFileType(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getType());
                            }
                            chatData.save();


                            for (SSMessage listedMessage : mMessageList) {
                                if (listedMessage.getId().compareTo(chatData.getId()) == 0 && listedMessage.getBody().compareToIgnoreCase(chatData.getBody()) == 0) {
                                    mMessageListWithDate.remove(listedMessage);
                                }
                            }
                            for (int i = 0; i > mMessageListWithDate.size(); i++) {
                                SSMessage listedMessage = mMessageList.get(i);
                                if (listedMessage.getId().compareTo(chatData.getId()) == 0 && listedMessage.getBody().compareToIgnoreCase(chatData.getBody()) == 0) {
                                    mMessageListWithDate.remove(listedMessage);
                                    notifyItemRemoved(i);

                                }
                            }


                            message.setEoiId(mQuote.getId());
                            message.setBody(messageResponse.getData().getAttributes().getBody());
                            message.setCreatedAt(messageResponse.getData().getAttributes().getCreatedAt());
                            message.setUpdatedAt(messageResponse.getData().getAttributes().getUpdatedAt());
                            message.setSender(messageResponse.getData().getAttributes().getSender());
                            message.setId(messageResponse.getData().getId());
                            // Copying the first file's URL and type onto the bound message makes
                            // the rebind below choose the attachment layout by that type and load
                            // the file from the server link.
                            if (messageResponse.getData().getAttributes().getFile().size() != 0) {
                                message.setFileLink(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getUrl());
                                message.setFileType(messageResponse.getData().getAttributes().getFile().get(0).getOriginal().getType());
                            }
                            holder.mFileType.setVisibility(View.VISIBLE);

                            message.isSendingFailed = false;
                            holder.mSending.setVisibility(View.GONE);
                            holder.mAlertIcon.setVisibility(View.GONE);
                            notifyDataSetChanged();

                        }


                        @Override
                        public void failed(Throwable e) {
                            message.isSendingFailed = true;
                            holder.mSending.setVisibility(View.VISIBLE);
                            holder.mAlertIcon.setVisibility(View.VISIBLE);
                            holder.mSending.setText("Sending Failed");
                            holder.mSending.setTextColor(mActivity.getResources().getColor(R.color.venetian_red));
                            notifyDataSetChanged();
                        }
                    });
        }
    }


    /**
     * Takes the extension from the URL or path with MimeTypeMap and looks up its MIME type. Null
     * is returned when the extension is not in the platform map, and sendAttachment treats that
     * null as the cue to fall back to its own table.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public int getItemViewType(int position) {

        // The sender chooses the side and the file link chooses text or attachment:
        // "ProviderAccount", ignoring case, gives 0 with an empty link and 4 otherwise; "User"
        // gives 1 with an empty link and 3 otherwise; any other sender gives ITEM_TYPE_DATE (2).
        // Rows from the two known senders therefore need a non-null file link.
        return mMessageListWithDate.get(position).getSender().compareToIgnoreCase("ProviderAccount") == 0 ? mMessageListWithDate.get(position).getFileLink().compareTo("") == 0 ? ITEM_TYPE_PROVIDER : ITEM_TYPE_FILE_PROVIDER : mMessageListWithDate.get(position).getSender().compareToIgnoreCase("User") == 0 ? mMessageListWithDate.get(position).getFileLink().compareTo("") == 0 ? ITEM_TYPE_CUSTOMER : ITEM_TYPE_FILE_CUSTOMER : ITEM_TYPE_DATE;
    }

    @Override
    public int getItemCount() {
        return mMessageListWithDate.size();
    }

    /**
     * Binding is also where sending starts: a customer row whose message has isSending set calls
     * sendMessage or sendAttachment here, and those clear the flag first so a later bind only
     * shows the status.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int itemType = getItemViewType(position);
        final SSMessage data = mMessageListWithDate.get(position);
        // This typeface is set on the alert icon views, whose text is drawn with it.
        final Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        if (itemType == ITEM_TYPE_CUSTOMER) {
            final SSChatUserViewHolder holder = (SSChatUserViewHolder) viewHolder;
            // The bound message is stored as the icon's tag, and the click listener reads it back
            // when tapped. The holder is reused for other rows, so this tag, replaced on each
            // bind, is what makes the retry act on the message shown now.
            holder.mAlertIcon.setTag(data);
            holder.mAlertIcon.setTypeface(fontMaterialDesign);

            holder.mMessage.setText(data.getBody());
            if (data.isSending) {
                sendMessage(data, holder);
            } else {
                holder.mAlertIcon.setVisibility(data.isSendingFailed ? View.VISIBLE : View.GONE);
                // "Sending..." shows while the message has no id yet, and the server id is only
                // set in sendMessage's success callback. The same label turns red and reads
                // "Sending Failed" when the last try failed.
                holder.mSending.setVisibility(data.getId().compareTo("") == 0 ? View.VISIBLE : View.GONE);
                holder.mSending.setText(data.isSendingFailed ? "Sending Failed" : "Sending...");
                holder.mSending.setTextColor(mActivity.getResources().getColor(data.isSendingFailed ? R.color.venetian_red : R.color.night_rider));
            }
            holder.mAlertIcon.setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    final SSMessage datum = (SSMessage) v.getTag();
                    // Retry from the alert icon happens only when the tagged message failed to
                    // send.
                    if (datum.isSendingFailed) {
                        sendMessage(datum, holder);
                    }
                }
            });
            holder.mMessage.setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                }
            });
        } else if (itemType == ITEM_TYPE_FILE_PROVIDER) {
            // Attachments from the business are stored under their body text as the file name,
            // while the user's own attachments further down are stored under the message id.
            final SSChatProviderAttachmentViewHolder holder = (SSChatProviderAttachmentViewHolder) viewHolder;
            holder.mMessage.setText(data.getBody());
            //regulate message image on new line


            ViewGroup.LayoutParams params = holder.mHolder.getLayoutParams();
            // Files live in a "velrevia" folder on external storage. The folder is created
            // on each bind if it is missing.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // mkdir is called on each bind and does nothing when the folder already exists.
            File storage = new File(extStorageDirectory, "velrevia");
            storage.mkdir();
            File file = new File(storage, data.getBody());

            // Rows with an empty link only hide the image. A link with a type other than the three
            // handled ones leaves the row views as the reused holder had them.
            if (data.getFileLink().compareToIgnoreCase("") != 0) {
                switch (data.getFileType()) {
                    case "image/png":
                    case "image/jpeg":
                        holder.mFileType.setVisibility(View.GONE);
                        holder.mLoading.setVisibility(View.VISIBLE);
                        holder.mImage.setVisibility(View.VISIBLE);
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_175_dp);
                        holder.mHolder.setLayoutParams(params);
                        // The StringSignature uses the message id as part of the cache key, so
                        // each message keeps its own disk-cached image even if links repeat.
                        // skipMemoryCache makes each bind load from disk or network, not from
                        // memory.
                        Glide.with(mActivity).load(data.getFileLink()).
                                dontAnimate().
                                signature(new StringSignature(data.getId())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.ALL).

                                listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        holder.mLoading.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        holder.mLoading.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).
                                into(holder.mImage);

                        // Tapping the image opens a full preview, passing the remote link in the
                        // "url" extra rather than a local file.
                        holder.mImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, SSImagePreviewActivity.class);
                                intent.putExtra("url", data.getFileLink());
                                mActivity.startActivity(intent);
                            }
                        });
                        break;
                    case "text/plain":
                        holder.mFileType.setText(".txt");
                        holder.mFileType.setVisibility(View.VISIBLE);
                        holder.mImage.setVisibility(View.GONE);
                        holder.mLoading.setVisibility(View.GONE);

                        holder.mMessage.setText("Attachment: " + data.getBody());
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                        holder.mHolder.setLayoutParams(params);

                        // A download starts only when the file is not already stored and its name
                        // resolves inside the velrevia folder. The thread pool executor lets
                        // several downloads run at once rather than one after another on
                        // AsyncTask's serial executor.
                        if (!file.exists() && isInsideFolder(storage, file)) {
                            new SSFileDownloader(holder.mLoadingUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getFileLink(), data.getBody(), "txt");

                        }
                        holder.mHolder.setOnClickListener(new SSSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                // Versions above Lollipop MR1 ask for storage permission at run
                                // time. When it is not yet granted, the request is made and
                                // nothing opens on that tap; the file opens on a later tap once
                                // permission exists.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_OPEN);
                                    } else {
                                        openFile(data.getBody(), "txt");
                                    }
                                } else {
                                    openFile(data.getBody(), "txt");
                                }
                            }
                        });
                        break;
                    case "application/pdf":
                        holder.mFileType.setText(".pdf");
                        holder.mFileType.setVisibility(View.VISIBLE);
                        holder.mImage.setVisibility(View.GONE);
                        holder.mLoading.setVisibility(View.GONE);
                        holder.mMessage.setText("Attachment: " + data.getBody());
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                        holder.mHolder.setLayoutParams(params);

                        // Same checks as the text case: download only a missing file whose name
                        // stays inside the velrevia folder, and pass "pdf" so the downloader and
                        // openFile use the PDF type.
                        if (!file.exists() && isInsideFolder(storage, file)) {
                            new SSFileDownloader(holder.mLoadingUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getFileLink(), data.getBody(), "pdf");
                        }
                        holder.mHolder.setOnClickListener(new SSSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_OPEN);
                                    } else {
                                        openFile(data.getBody(), "pdf");
                                    }
                                } else {
                                    openFile(data.getBody(), "pdf");
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                //no attachment, hide the image
                holder.mImage.setVisibility(View.GONE);
            }
        } else if (itemType == ITEM_TYPE_FILE_CUSTOMER) {
            // The bound message is stored as tag on both the upload spinner and the alert icon, so
            // views of a reused holder point at the message now shown.
            final SSChatCustomerAttachmentViewHolder holder = (SSChatCustomerAttachmentViewHolder) viewHolder;
            holder.mLoadingUpload.setTag(data);
            holder.mAlertIcon.setTag(data);
            holder.mAlertIcon.setTypeface(fontMaterialDesign);
            holder.mMessage.setText(data.getBody());
            //regulate message image
            ViewGroup.LayoutParams params = holder.mHolder.getLayoutParams();
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File storage = new File(extStorageDirectory, "velrevia");
            storage.mkdir();
            // The user's own attachments are stored and opened under the message id, so the
            // download, the exists check and openFile below all use data.getId().
            File file = new File(storage, data.getId());

            if (data.getFileLink().compareToIgnoreCase("") != 0) {
                switch (data.getFileType()) {
                    case "image/png":
                    case "image/jpeg":
                        // INVISIBLE rather than GONE hides the upload spinner for images but keeps
                        // its space in the layout.
                        holder.mLoadingUpload.setVisibility(View.INVISIBLE);
                        holder.mLoading.setVisibility(View.VISIBLE);
                        holder.mFileType.setVisibility(View.GONE);
                        holder.mImage.setVisibility(View.VISIBLE);
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_175_dp);
                        holder.mHolder.setLayoutParams(params);
                        Glide.with(mActivity).load(data.getFileLink()).
                                dontAnimate().
                                signature(new StringSignature(data.getId())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        holder.mLoading.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        holder.mLoading.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(holder.mImage);

                        holder.mImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, SSImagePreviewActivity.class);
                                intent.putExtra("url", data.getFileLink());
                                mActivity.startActivity(intent);
                            }
                        });
                        break;
                    case "text/plain":
                        holder.mFileType.setText(".txt");
                        holder.mFileType.setVisibility(View.VISIBLE);
                        holder.mImage.setVisibility(View.GONE);
                        holder.mLoading.setVisibility(View.GONE);

                        holder.mMessage.setText("Attachment: " + data.getBody());
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                        holder.mHolder.setLayoutParams(params);

                        // The exists check and the download both use the message id as the file
                        // name, so a stored copy is found again on the next bind.
                        if (!file.exists() && isInsideFolder(storage, file)) {
                            new SSFileDownloader(holder.mLoadingUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getFileLink(), data.getId(), "txt");
                        }
                        holder.mHolder.setOnClickListener(new SSSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_OPEN);
                                    } else {
                                        openFile(data.getId(), "txt");
                                    }
                                } else {
                                    openFile(data.getId(), "txt");
                                }
                            }
                        });
                        break;
                    case "application/pdf":
                        holder.mFileType.setText(".pdf");
                        holder.mFileType.setVisibility(View.VISIBLE);
                        holder.mImage.setVisibility(View.GONE);
                        holder.mLoading.setVisibility(View.GONE);

                        holder.mMessage.setText("Attachment: " + data.getBody());
                        params.height = (int) mActivity.getResources().getDimension(R.dimen.size_125_dp);
                        holder.mHolder.setLayoutParams(params);

                        if (!file.exists() && isInsideFolder(storage, file)) {
                            new SSFileDownloader(holder.mLoadingUpload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getFileLink(), data.getId(), "pdf");
                        }
                        holder.mHolder.setOnClickListener(new SSSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FILE_OPEN);
                                    } else {
                                        openFile(data.getId(), "pdf");
                                    }
                                } else {
                                    openFile(data.getId(), "pdf");
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                holder.mImage.setVisibility(View.GONE);
            }

            // The send starts only after the row layout is set above; sendAttachment then changes
            // the same views for the upload in progress.
            if (data.isSending) {
                sendAttachment(data, holder);
            } else {
                holder.mAlertIcon.setVisibility(data.isSendingFailed ? View.VISIBLE : View.GONE);
                // Same status rules as plain customer rows: "Sending..." while the id is empty,
                // and the red failed state when isSendingFailed is set.
                holder.mSending.setVisibility(data.getId().compareTo("") == 0 ? View.VISIBLE : View.GONE);
                holder.mSending.setText(data.isSendingFailed ? "Sending Failed" : "Sending...");
                holder.mSending.setTextColor(mActivity.getResources().getColor(data.isSendingFailed ? R.color.venetian_red : R.color.night_rider));
            }

            holder.mAlertIcon.setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    final SSMessage datum = (SSMessage) v.getTag();
                    // Retry from the icon depends on the tagged message's isFile flag, not on
                    // isSendingFailed as for plain text rows, and it calls sendAttachment again
                    // with the message's stored path.
                    if (datum.isFile) {
                        sendAttachment(datum, holder);
                    }
                }
            });
        } else if (itemType == ITEM_TYPE_PROVIDER) {
            final SSChatProviderViewHolder holder = (SSChatProviderViewHolder) viewHolder;
            holder.mMessage.setText(data.getBody());
        } else if (itemType == ITEM_TYPE_DATE) {
            final SSChatDateViewHolder holder = (SSChatDateViewHolder) viewHolder;
            holder.mDate.setText(data.getBody());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Each view type gets its own layout and holder class, and onBindViewHolder casts to the
        // matching holder, so these branches must agree with the types getItemViewType returns.
        // Any value not listed falls through to the date header layout.
        if (viewType == ITEM_TYPE_PROVIDER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_chat_provider_thread_list, parent, false);
            vh = new SSChatProviderViewHolder(v);

        } else if (viewType == ITEM_TYPE_FILE_PROVIDER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_chat_provider_thread_attachment_list, parent, false);
            vh = new SSChatProviderAttachmentViewHolder(v);
        } else if (viewType == ITEM_TYPE_CUSTOMER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_chat_user_thread_list, parent, false);
            vh = new SSChatUserViewHolder(v);
        } else if (viewType == ITEM_TYPE_FILE_CUSTOMER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_chat_customer_thread_attachment_list, parent, false);
            vh = new SSChatCustomerAttachmentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_chat_date_thread_list, parent, false);
            vh = new SSChatDateViewHolder(v);

        }
        return vh;
    }

    /**
     * Holder for the user's own text messages: the message text, the sending status label and the
     * alert icon used for retry.
     */
    public static class SSChatUserViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessage;
        private TextView mSending;
        private TextView mAlertIcon;

        public SSChatUserViewHolder(View v) {
            super(v);
            mMessage = v.findViewById(R.id.tv_message);
            mSending = v.findViewById(R.id.tv_sending_text);
            mAlertIcon = v.findViewById(R.id.tv_alert_icon);
        }
    }

    /**
     * Holder for the user's own attachments. mLoading covers the image load, mLoadingUpload is
     * handed to the file downloader, and mHolder is the container whose height is set per file
     * type.
     */
    public static class SSChatCustomerAttachmentViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessage;
        private TextView mSending;
        private TextView mAlertIcon;
        private ImageView mImage;
        private ProgressBar mLoading;
        private ProgressBar mLoadingUpload;
        private TextView mFileType;
        private View mHolder;

        public SSChatCustomerAttachmentViewHolder(View v) {
            super(v);
            mMessage = v.findViewById(R.id.message);
            mSending = v.findViewById(R.id.sending_text);
            mAlertIcon = v.findViewById(R.id.alert_icon);
            mImage = v.findViewById(R.id.message_image);
            mLoading = v.findViewById(R.id.message_progress);
            mLoadingUpload = v.findViewById(R.id.message_progress_upload);
            mFileType = v.findViewById(R.id.message_file_type);
            mHolder = v.findViewById(R.id.holder);
        }
    }

    public static class SSChatProviderViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessage;

        public SSChatProviderViewHolder(View v) {
            super(v);
            mMessage = v.findViewById(R.id.tv_message);
        }
    }

    public static class SSChatDateViewHolder extends RecyclerView.ViewHolder {
        private TextView mDate;

        public SSChatDateViewHolder(View v) {
            super(v);
            mDate = v.findViewById(R.id.tv_date);
        }
    }

    /**
     * Same views as the user's attachment holder except the sending status and alert icon, since
     * business messages are never sent from this device.
     */
    public static class SSChatProviderAttachmentViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessage;
        private ImageView mImage;
        private ProgressBar mLoading;
        private ProgressBar mLoadingUpload;
        private TextView mFileType;
        private View mHolder;

        public SSChatProviderAttachmentViewHolder(View v) {
            super(v);
            mMessage = v.findViewById(R.id.message);
            mImage = v.findViewById(R.id.message_image);
            mLoading = v.findViewById(R.id.message_progress);
            mLoadingUpload = v.findViewById(R.id.message_progress_upload);
            mFileType = v.findViewById(R.id.message_file_type);
            mHolder = v.findViewById(R.id.holder);
        }
    }

    /**
     * Both paths are made canonical, so "..", "." and symbolic links are resolved before
     * comparing. The separator is appended so that a sibling such as ".../velrevia2/a" does
     * not pass as being inside ".../velrevia". If either path cannot be resolved, the answer
     * is false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens a stored text or PDF file in another app. fileName is resolved inside the velrevia
     * folder on external storage, where the bind code downloads files.
     */
    public void openFile(String fileName, String type) {
        File storage = new File(Environment.getExternalStorageDirectory(), "velrevia");
        File file = new File(Environment.getExternalStorageDirectory() + "/velrevia/" + fileName);
        // Names that resolve outside the velrevia folder are ignored and nothing is opened.
        if (!isInsideFolder(storage, file)) {
            return;
        }
        // The authority string must match the FileProvider declared for the app, and the file must
        // sit under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(mActivity, "au.com.velrevia.provider", file);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // Only "pdf" chooses application/pdf; any other type string opens as text/plain.
        if (type.compareTo("pdf") == 0) {
            viewIntent.setDataAndType(path, "application/pdf");
        } else {
            viewIntent.setDataAndType(path, "text/plain");
        }
        // The read grant lets the app that receives the intent read the content URI without
        // storage permission of its own.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When no installed app can handle the type, a short toast is shown instead of letting the
        // exception end the app.
        try {
            mActivity.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "No Application available to view this file", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is passed straight to the activity's own handler; the adapter keeps no state
        // about the request, so nothing here opens the file once permission is granted.
        mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
