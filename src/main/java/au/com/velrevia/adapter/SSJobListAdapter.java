/*
 * Binds a list of the user's jobs to cards. Each card shows the job name, posting date, suburb
 * location and a quote-count line, plus a status badge when the job has expired. addData appends
 * jobs and clearData empties the list, and each then refreshes the whole RecyclerView. For every
 * bound row the adapter reloads the job from the local SQLite database by id. It uses that stored
 * row for the expiry flag, quote count and open-job status, while the name, date, location and
 * launch extras come from the list item. Tapping a card logs an analytics event and opens
 * SSQuoteActivity for a result.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.activity.SSQuoteActivity;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSFont;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSJobListAdapter extends RecyclerView.Adapter<SSJobListAdapter.JobViewHolder> {
    /**
     * A copy-on-write list: each addAll or clear builds a new backing array rather than changing
     * one that an ongoing iteration is using.
     */
    private List<SSJob> mList;
    private Activity mActivity;
    /**
     * Both trackers are reassigned on every bind and are read later by the card's click listener
     * when it is tapped.
     */
    public Tracker tracker;
    public FirebaseAnalytics firebaseTracker;
    /**
     * Holds the status values that count as still open for quotes. It is reloaded from resources
     * on each bind and checked only when an open job has no quotes yet.
     */
    String [] statuses;

    public SSJobListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mList = new CopyOnWriteArrayList<>();
    }

    /**
     * Appends without removing duplicates, so adding the same jobs twice lists them twice; call
     * clearData first to replace the list.
     */
    public void addData(final List<SSJob> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
        Log.i("init", "notify dataset ");
    }

    public void clearData() {
        this.mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(JobViewHolder holder, int position) {
        VelreViaApplication application = (VelreViaApplication) mActivity.getApplication();
        tracker = application.getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(mActivity);
        final Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        final SSJob data = mList.get(position);
        statuses = mActivity.getResources().getStringArray(R.array.statuses);
        // Assumes a stored row with this id exists: querySingle returns null when nothing matches,
        // and job.isExpired() below would then throw.
        final SSJob job = SQLite.select()
                .from(SSJob.class)
                .where(SSJob_Table.id.eq(data.getId()))
                .querySingle();

        String quoteCountText = "";
        String location = data.getSuburb().getName() + ", " + data.getSuburb().getState() + ", " + data.getSuburb().getPostcode();
        // Open jobs hide the status badge explicitly because the holder may be recycled from an
        // expired row that made it visible.
        if (!job.isExpired()) {
            holder.mJobStatusIcon.setVisibility(View.GONE);
            holder.mJobStatus.setVisibility(View.GONE);
            // With no quotes the text depends on status. A status listed in R.array.statuses gives
            // a white card and "Getting quotes", while any other status gives a grey card and "No
            // quotes".
            if(job.getEoisCount() == 0){
                Log.i("data.getStatus()", "POSITION : " + position + "data.getStatus() : " + job.getStatus() + " Condition : " + Arrays.asList(statuses).contains(job.getStatus()));
                if(Arrays.asList(statuses).contains(job.getStatus())){
                    holder.mJobCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    quoteCountText = "Getting quotes";
                } else {
                    holder.mJobCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_smoke_f5));
                    quoteCountText = "No quotes";
                }
            }
            else
            {
                holder.mJobCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                // Pluralises by count, e.g. 1 gives "1 quote" and 3 gives "3 quotes".
                quoteCountText = job.getEoisCount() + " quote";
                if (job.getEoisCount() > 1) {
                    quoteCountText = job.getEoisCount() + " quotes";
                }

            }
        } else {

            // Expired jobs read the status from the list item, not the stored row. Only an exact
            // "hired" gets the green check badge, hired text and a white card; every other status
            // gets the grey alert badge, the job_quoting_closed text and a grey card.
            if (data.getStatus().compareTo("hired") == 0) {
                holder.mJobStatusIcon.setVisibility(View.VISIBLE);
                holder.mJobStatusIcon.setText(R.string.icon_case_check);
                holder.mJobStatusIcon.setTypeface(fontMaterialDesign);
                holder.mJobStatus.setVisibility(View.VISIBLE);
                holder.mJobStatus.setText(R.string.job_hired_business);
                holder.mJobStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.malachite));
                holder.mJobStatusIcon.setTextColor(ContextCompat.getColor(mActivity, R.color.malachite));
                holder.mJobCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                holder.mJobStatusIcon.setVisibility(View.VISIBLE);
                holder.mJobStatusIcon.setText(R.string.icon_alert_octagon);
                holder.mJobStatusIcon.setTypeface(fontMaterialDesign);
                holder.mJobStatus.setVisibility(View.VISIBLE);
                holder.mJobStatus.setText(R.string.job_quoting_closed);
                holder.mJobStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mJobStatusIcon.setTextColor(ContextCompat.getColor(mActivity, R.color.nobel));
                holder.mJobCard.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_smoke_f5));
            }

            // Unlike the open branch, zero quotes on an expired job always reads "No quotes",
            // whatever the status.
            if (job.getEoisCount() == 0) {
                quoteCountText = "No quotes";
            } else {
                quoteCountText = job.getEoisCount() + " quote";
                if (job.getEoisCount() > 1) {
                    quoteCountText = job.getEoisCount() + " quotes";
                }
            }

        }

        holder.mJobName.setText(data.getName());
        holder.mJobCount.setText(quoteCountText);
        holder.mJobDate.setText("Posted on " + SSDateUtility.parseDate(data.getCreatedAt()));
        holder.mJobLocation.setText(location);

        // A new listener replaces the old one on every bind, so a recycled card always opens the
        // job it currently shows.
        holder.mJobCard.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SSAbstractFactory googleFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                googleFactory.getAnalytics(SSAnalyticsFactory.ACTION_MY_JOBS_GO_TO_QUOTE_lIST_PRESSED, tracker, firebaseTracker); // Tracks event

                Intent i = new Intent(mActivity, SSQuoteActivity.class);
                // The whole SSJob goes along as an extra, which compiles only because it is
                // Parcelable or Serializable. The other extras repeat single fields, and jobName
                // joins the name to the suburb region rather than to the full location line.
                i.putExtra("job", data);
                i.putExtra("jobId", data.getId());
                i.putExtra("jobName", data.getName() + ", " + data.getSuburb().getRegion());
                i.putExtra("jobDetails", data.getDesc());
                i.putExtra("jobExpired", data.isExpired());
                i.putExtra("jobStatus", data.getStatus());
                Log.i("jobExpired", " jobExpired : " + data.isExpired());
                // Starts the screen for a result with request code 10600, which the hosting
                // activity's onActivityResult can use to recognise the return from this screen.
                mActivity.startActivityForResult(i, 10600);
            }
        });

    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_job_list, viewGroup, false);
        return new JobViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // mList is assigned in the constructor, so this returns the list size, and an empty list
        // yields no rows.
        return (mList != null) ? mList.size() : 0;
    }

    /**
     * Looks up each row view once, when the row is inflated, so that binds only set text, colours
     * and visibility.
     */
    public static class JobViewHolder extends RecyclerView.ViewHolder {
        private TextView mJobName;
        private TextView mJobStatus;
        private TextView mJobStatusIcon;
        private TextView mJobCount;
        private TextView mJobDate;
        private TextView mJobLocation;
        private CardView mJobCard;


        public JobViewHolder(View view) {
            super(view);
            mJobStatusIcon = view.findViewById(R.id.tv_job_alert_icon);
            mJobStatus = view.findViewById(R.id.tv_job_status);
            mJobName = view.findViewById(R.id.tv_job_title);
            mJobCount = view.findViewById(R.id.tv_job_count);
            mJobDate = view.findViewById(R.id.tv_job_date);
            mJobLocation = view.findViewById(R.id.tv_job_location);
            mJobCard = view.findViewById(R.id.cv_job);
        }
    }
}
