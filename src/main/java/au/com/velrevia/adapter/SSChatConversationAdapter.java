/*
 * Lists a user's job quote conversations in a RecyclerView and opens a chat screen when a row is
 * tapped. Callers fill the in-memory list of SSQuote through the addData overloads.
 * onBindViewHolder uses each listed quote only for its id, then reads the stored quote, its
 * conversation and the unread provider messages from the DBFlow database to build the row.
 * updateStatus takes a contact's online state, writes it to the stored conversation, and then
 * posts a rebind of each matching row to the UI thread. There the status text colour is read back
 * from the database.
 */
package au.com.velrevia.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.activity.SSChatActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.utility.SSLog;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSChatConversationAdapter extends RecyclerView.Adapter<SSChatConversationAdapter.ChatViewHolder> {
    /**
     * A CopyOnWriteArrayList, so updateStatus can read it by index on a socket thread while the UI
     * thread adds to it, without ConcurrentModificationException.
     */
    private List<SSQuote> mList;
    private SSMainActivity mActivity;

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView mChatName, mChatReviews, mChatRating, mChatTimestamp, mChatBody, mStatus;
        private SimpleRatingBar mChatRatingBar;
        private View mChatCard;

        public ChatViewHolder(View itemView) {
            super(itemView);
            mChatName = itemView.findViewById(R.id.chat_user_name);
            mChatReviews = itemView.findViewById(R.id.chat_review_number);
            mChatRating = itemView.findViewById(R.id.chat_rating_number);
            mChatRatingBar = itemView.findViewById(R.id.chat_rating_bar);
            mChatTimestamp = itemView.findViewById(R.id.chat_list_timestamp);
            mChatBody = itemView.findViewById(R.id.chat_message);
            mChatCard = itemView.findViewById(R.id.chat_holder);
            mStatus = itemView.findViewById(R.id.chat_status);
        }
    }

    public SSChatConversationAdapter(SSMainActivity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<>();
    }

    public void clearData() {
        mList.clear();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes to it reach the
     * adapter without any notify call.
     */
    public List<SSQuote> getList() {
        return mList;
    }

    public void addData(List<SSQuote> quotes) {
        mList.addAll(quotes);
        notifyDataSetChanged();
        SSLog.i("init", "notify dataset chat ");
    }

    /**
     * Inserts the quotes before index position, which must be from 0 to the current size;
     * otherwise addAll throws IndexOutOfBoundsException.
     */
    public void addData(int position, List<SSQuote> quotes) {
        mList.addAll(position, quotes);
        notifyDataSetChanged();
    }

    /**
     * Prepends a single quote, so the newest conversation is shown first.
     */
    public void addData(SSQuote quote) {
        mList.add(0, quote);
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_chat_list, viewGroup, false);
        return new ChatViewHolder(itemView);
    }

    /**
     * Both trackers are reassigned on every bind, and the click listener reads these fields when
     * the tap happens, so it uses the values set by the most recent bind of any row.
     */
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;

    @Override
    public void onBindViewHolder(final ChatViewHolder viewHolder, final int position) {
        final SSQuote listedQuote = mList.get(position);
        String createDate = "";
        Date date = null;
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);

        // The row is bound from the stored SSQuote fetched by id, so a conversation change saved
        // to the database shows up on rebind even if the object in mList is stale.
        final SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(listedQuote.getId())).querySingle();
        try {
            // If the timestamp fails to parse, date stays null and createDate stays empty, so the
            // timestamp view is blank.
            date = SSDateUtility.parseDate(quote.getJobConversation().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZ");
            SSLog.d("UNREAD", " date : " + date + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            createDate = SSDateUtility.convertToChatDate(mActivity, date);
        }

        viewHolder.mStatus.setTypeface(SSFont.getTypeFace(mActivity));
        viewHolder.mStatus.setTextColor(mActivity.getResources().getColor(quote.getJobConversation().isContactOnline() ? R.color.malachite : R.color.white_smoke));

        SSLog.d("UNREAD", " createDate : " + createDate);

        String reviews;
        // Worked cases: "" or "0" gives "No reviews", "1" gives "1 review", and "12" gives "12
        // reviews". Trailing spaces are appended to each text.
        if (quote.getJobConversation().getBusinessReviewsTotal().compareTo("") != 0 && Integer.parseInt(quote.getJobConversation().getBusinessReviewsTotal()) != 0) {
            if (Integer.parseInt(quote.getJobConversation().getBusinessReviewsTotal()) == 1) {
                reviews = quote.getJobConversation().getBusinessReviewsTotal() + " review    ";
            } else {
                reviews = quote.getJobConversation().getBusinessReviewsTotal() + " reviews    ";
            }
        } else {
            reviews = "No reviews    ";
        }

        String fullName = "";
        String body = "";

        // unread messages from the provider decide whether the row is highlighted
        List<SSMessage> messageUnreadList = SQLite.select().from(SSMessage.class).where(SSMessage_Table.eoiId.eq(quote.getId())).
                and(SSMessage_Table.isRead.eq(false)).and(SSMessage_Table.sender.eq("ProviderAccount")).orderBy(SSMessage_Table.createdAt, false).queryList();

        // Rows without unread provider messages are greyed out entirely (nobel). Otherwise the
        // name and timestamp are drawn in nero and the rest in dark_gray, which highlights the
        // row.
        viewHolder.mChatName.setTextColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.nero));
        viewHolder.mChatReviews.setTextColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.dark_gray));
        viewHolder.mChatRating.setTextColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.dark_gray));
        viewHolder.mChatBody.setTextColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.dark_gray));
        viewHolder.mChatTimestamp.setTextColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.nero));
        viewHolder.mChatRatingBar.setFillColor(ContextCompat.getColor(mActivity, messageUnreadList.size() == 0 ? R.color.nobel : R.color.dark_gray));

        // When the last message came from the user (sender "User", any case), the row shows the
        // other party as the recipient and prefixes the body with "You: ". Otherwise it shows the
        // sender's name and the body unchanged.
        if (quote.getJobConversation().getSender().compareToIgnoreCase("User") == 0) {
            fullName = quote.getJobConversation().getRecipientName();
            body = "You: " + quote.getJobConversation().getBody();
        } else {
            fullName = quote.getJobConversation().getSenderName();
            body = quote.getJobConversation().getBody();
        }

        viewHolder.mChatName.setText(fullName + " from " + quote.getJobConversation().getBusinessName());
        viewHolder.mChatReviews.setText(reviews);
        viewHolder.mChatRating.setText(quote.getJobConversation().getBusinessRating());
        viewHolder.mChatBody.setText(body);
        viewHolder.mChatTimestamp.setText(createDate);
        // The same rating string shown as text at the row is parsed as a float for the star bar,
        // so it must hold a number.
        viewHolder.mChatRatingBar.setRating(Float.parseFloat(quote.getJobConversation().getBusinessRating()));
        viewHolder.mChatRatingBar.setDrawBorderEnabled(true);
        viewHolder.mChatRatingBar.setBorderColor(mActivity.getResources().getColor(R.color.dark_gray));
        viewHolder.mChatRatingBar.setStarBorderWidth(mActivity.getResources().getDimension(R.dimen.size_1_dp));
        viewHolder.mChatRatingBar.setIndicator(true);
        viewHolder.mChatRatingBar.setStarCornerRadius(0.0f);
        viewHolder.mChatRatingBar.setStarSize(mActivity.getResources().getDimension(R.dimen.size_10_dp));
        viewHolder.mChatRatingBar.setStarsSeparation(mActivity.getResources().getDimension(R.dimen.size_3_dp));

        // Copies fullName into a final local so the anonymous click listener can capture it.
        final String finalFullName = fullName;
        viewHolder.mChatCard.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                    SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_CONVERSATION_CARD_PRESSED, tracker, firebaseTracker);

                    // Only rows that had unread provider messages at bind time call setBadgeValue
                    // before the chat opens.
                    if (messageUnreadList.size() != 0)
                        mActivity.setBadgeValue(1, 1);

                    Intent intent = new Intent(mActivity, SSChatActivity.class);
                    // The stored quote fetched during bind is passed as the extra, not the object
                    // held in mList.
                    intent.putExtra("quote", quote);
                    intent.putExtra("name", finalFullName);
                    mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Quote ids are strings; Integer.parseInt needs a numeric id in int range, or it throws
        // NumberFormatException.
        return Integer.parseInt(mList.get(position).getId());
    }

    /**
     * Visits every row, because several quotes can share the same contact. Each match is looked up
     * by both contact id and conversation id before its online flag is saved.
     */
    public void updateStatus(int recipientId, boolean isOnline) {

        for (int i = 0; i < mList.size(); i++) {
            // recipientId is turned into a string and compared ignoring case with the stored
            // contactUserId. For example, 42 matches "42".
            if (mList.get(i).getJobConversation().getContactUserId().compareToIgnoreCase(String.valueOf(recipientId)) == 0) {

                SSJobConversation conversation = SQLite.select().from(SSJobConversation.class).
                        where(SSJobConversation_Table.contactUserId.eq(String.valueOf(recipientId))).
                        and(SSJobConversation_Table.id.eq(mList.get(i).getJobConversation().getId())).
                        querySingle();

                // A missing stored conversation ends the whole method, so rows after this one are
                // not updated in this call.
                if (conversation == null) return;

                SSLog.d("socket", "business id: " + conversation.getContactUserId() + " conversation id: " + conversation.getId() + "   i: " + i);

                conversation.setContactOnline(isOnline);
                conversation.save();
                // Saving must come before this call. The rebind reads the online flag from the
                // database, not from mList. Socket frames arrive on OkHttp's thread, so the change
                // is posted to the main thread, where the list lays out.
                final int row = i;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(row);
                    }
                });
            }
        }
    }
}
