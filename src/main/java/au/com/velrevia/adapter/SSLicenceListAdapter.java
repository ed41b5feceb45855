/*
 * Lists licence entries, each shown as a name and a " - number" suffix. When an entry has a
 * details link, a detail label is shown that opens that link in SSTermsCondition with the title
 * "ABN". addData appends and notifies, while clearData only empties the list and leaves the
 * refresh to a following addData or notify call.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSTermsCondition;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSLicenceListAdapter extends RecyclerView.Adapter<SSLicenceListAdapter.LicenceViewHolder> {
    private List<SubAttribute> mList;
    private Activity mActivity;

    public SSLicenceListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mList = new CopyOnWriteArrayList<>();

    }

    public void addData(final List<SubAttribute> list){
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so RecyclerView keeps the old item count until the next
     * notify.
     */
    public void clearData(){
        this.mList.clear();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(LicenceViewHolder holder, int position) {
        final SubAttribute data = mList.get(position);
        holder.mName.setText(data.getName());
        // Prefixes the number with " - " so it reads as a suffix to the name, e.g. a number 12345
        // shows as " - 12345".
        holder.mId.setText(" - " + data.getNumber());

        // The else branch hides the label again because a recycled holder may still be showing it
        // from an entry that had a link.
        if(data.getAbnDetailsLink() != null){
            holder.mDetail.setVisibility(View.VISIBLE);
            holder.mDetail.setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // fromLogin is passed as false, and url carries the link of the item that was
                    // bound when this listener was created.
                    Intent newIntent = new Intent(mActivity, SSTermsCondition.class);
                    newIntent.putExtra("title", "ABN");
                    newIntent.putExtra("fromLogin", false);
                    newIntent.putExtra("url", data.getAbnDetailsLink());
                    mActivity.startActivity(newIntent);
                }
            });
        }else{
            holder.mDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public LicenceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_licence_list, viewGroup, false);
        return new LicenceViewHolder(view);
    }

    public static class LicenceViewHolder extends RecyclerView.ViewHolder{
        private TextView mName;
        private TextView mId;
        private TextView mDetail;

        public LicenceViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.name);
            mId = view.findViewById(R.id.id);
            mDetail = view.findViewById(R.id.detail);
        }
    }
}
