/*
 * Shows portfolio thumbnails in a RecyclerView and loads the larger image of the chosen item into
 * one preview ImageView that the host passes in. Each row binds its thumbnail through Picasso and
 * hides the row's own spinner when the load ends. A default item, or a tapped thumbnail, loads its
 * medium URL into the shared preview and drives the shared ProgressBar. The host must call
 * setLoadImageView and setProgressView before such a row binds or is tapped, because those fields
 * are used directly. Every change to the list refreshes the whole set.
 */
package au.com.velrevia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import au.com.velrevia.R;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSPortfolio;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSPortfolioListAdapter extends RecyclerView.Adapter<SSPortfolioListAdapter.AttachmentViewHolder> {
    private List<SSPortfolio> mList;
    private Activity mActivity;
    /**
     * The preview spinner and image are shared by every row; each medium-image load writes into
     * the same view, and the load started last sets the image that shows.
     */
    private ProgressBar mProgressBar;
    private ImageView mImageView;


    public SSPortfolioListAdapter(Activity activity) {
        mActivity = activity;
        mList = new CopyOnWriteArrayList<>();
    }

    /**
     * Appends after the current rows and redraws all of them, not just the new range.
     */
    public void addData(List<SSPortfolio> portfolios) {
        mList.addAll(portfolios);
        notifyDataSetChanged();
    }

    /**
     * Prepends in the given order, so the first element of portfolios becomes row 0.
     */
    public void addDataTop(List<SSPortfolio> portfolios) {
        mList.addAll(0, portfolios);
        notifyDataSetChanged();
    }


    public void setLoadImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public void setProgressView(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }


    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, int position) {
        final SSPortfolio data = mList.get(position);

        // Both callbacks hide the row spinner, so a failed thumbnail does not leave it spinning.
        Picasso.with(mActivity).load(data.getThumbUrl()).into(holder.mImage, new Callback() {
            @Override
            public void onSuccess() {
                holder.mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.mLoading.setVisibility(View.GONE);
            }
        });

        // This runs on every bind of a default item, so scrolling that row back into view loads
        // the medium image into the preview again.
        if(data.isDefault()) {
            mProgressBar.setVisibility(View.VISIBLE);
            Picasso.with(mActivity).load(data.getMediumUrl()).into(mImageView, new Callback() {
                @Override
                public void onSuccess() {
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }


        // The listener is set again on each bind so that it holds the data of the quote this
        // recycled row now shows.
        holder.mImage.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

                mProgressBar.setVisibility(View.VISIBLE);
                Picasso.with(mActivity).load(data.getMediumUrl()).into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public SSPortfolioListAdapter.AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_profile_attachment_list, viewGroup, false);
        return new AttachmentViewHolder(view);
    }


    /**
     * Looks up the spinner and image once, when the row is created, so binds do not search the
     * view tree.
     */
    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mLoading;
        private ImageView mImage;

        public AttachmentViewHolder(View view) {
            super(view);
            mLoading = view.findViewById(R.id.progress_bar);
            mImage = view.findViewById(R.id.image);

        }
    }
}
