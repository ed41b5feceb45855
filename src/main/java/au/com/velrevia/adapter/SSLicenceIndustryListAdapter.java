/*
 * Shows the names of SSSubCategory items as a simple list with one text per row. addData appends
 * and refreshes the view, but clearData empties the list without notifying. The caller should
 * therefore follow clearData with addData or a notify call before the list is drawn again.
 */
package au.com.velrevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.models.database.SSSubCategory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSLicenceIndustryListAdapter extends RecyclerView.Adapter<SSLicenceIndustryListAdapter.IndustryViewHolder> {
    private List<SSSubCategory> mList;


    /**
     * Starts empty, so getItemCount returns 0 until addData is called.
     */
    public SSLicenceIndustryListAdapter() {
       this.mList = new CopyOnWriteArrayList<>();

    }

    /**
     * Appends without dropping duplicates, then refreshes every row.
     */
    public void addData(final List<SSSubCategory> list){
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        // Does not call notifyDataSetChanged, so RecyclerView keeps the old item count until the
        // next notify.
        this.mList.clear();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(IndustryViewHolder holder, int position) {
        final SSSubCategory data = mList.get(position);
        holder.mName.setText(data.getName());

    }

    @Override
    public IndustryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_industry_list, viewGroup, false);
        return new IndustryViewHolder(view);
    }

    public static class IndustryViewHolder extends RecyclerView.ViewHolder{
        private TextView mName;

        public IndustryViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.name);
        }
    }
}
