package au.com.velrevia.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last visible item comes within VISIBLE_THRESHOLD of the end, in
 * either orientation. After asking it waits until the item count grows before asking again, and it
 * starts over when the count drops (a refresh clears the list).
 */
public abstract class SSEndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private static final int STARTING_PAGE = 1;

    private final LinearLayoutManager mLayoutManager;

    // The page last loaded, and the item count when it arrived.
    private int mCurrentPage = STARTING_PAGE;
    private int mPreviousTotalItemCount = 0;
    // True from a request until the item count grows; the first page is requested by the caller.
    private boolean mLoading = true;

    public SSEndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = STARTING_PAGE;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }

        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        if (!mLoading && totalItemCount > 0 && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            mLoading = true;
            mCurrentPage++;
            onLoadMore(mCurrentPage, totalItemCount);
        }
    }
}
