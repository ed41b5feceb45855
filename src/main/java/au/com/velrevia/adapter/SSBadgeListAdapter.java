/*
 * Shows verification badges from Check responses in a RecyclerView: addData appends checks and
 * redraws, onCreateViewHolder inflates template_badge_list, and onBindViewHolder turns each
 * check's type and status into a label and an icon drawable.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.models.gson.Response.Check;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSBadgeListAdapter extends RecyclerView.Adapter<SSBadgeListAdapter.BadgeViewHolder> {
    private Activity mActivity;
    private List<Check> mList;

    public static class BadgeViewHolder extends RecyclerView.ViewHolder {
        private TextView mType, mDetail;
        private ImageView mIcon;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mType = itemView.findViewById(R.id.type);
            mDetail = itemView.findViewById(R.id.detail);
        }
    }

    public SSBadgeListAdapter(Activity activity) {
        mActivity = activity;
        // A CopyOnWriteArrayList copies its backing array on each add or clear, so a read made
        // during a write sees either the old contents or the new ones, never a half-written array.
        mList = new CopyOnWriteArrayList<>();
    }

    public void addData(List<Check> checks) {
        mList.addAll(checks);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView, so the rows on screen change only at
     * the next notify, such as the notifyDataSetChanged in addData.
     */
    public void clearData() {
        mList.clear();
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_badge_list,
                viewGroup, false);
        return new BadgeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BadgeViewHolder viewHolder, final int position) {
        final Check check = mList.get(position);
        viewHolder.mDetail.setText(check.getDescription());
        // The type is matched case-sensitively against three strings; any other value sets only
        // the detail text and leaves the type label and icon as they are.
        switch (check.getType()) {
            case "licence":
                viewHolder.mType.setText("Licence Check");
                // The status is compared ignoring case, so "active" and "ACTIVE" both show the
                // coloured licence badge, and any other status shows the gray one.
                if ( check.getStatus().compareToIgnoreCase("active") == 0) {
                    viewHolder.mIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.licence_badge));
                } else {
                    viewHolder.mIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.licence_badge_gray));
                }
                break;
            case "police":
                viewHolder.mType.setText("Police Check");
                if (check.getStatus().compareToIgnoreCase("active") == 0) {
                    viewHolder.mIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.police_badge));
                } else {
                    viewHolder.mIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.police_badge_gray));
                }
                break;
            // The pro badge has one drawable and ignores status.
            case "pro":
                viewHolder.mType.setText("Pro");
                viewHolder.mIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.pro_badge));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
