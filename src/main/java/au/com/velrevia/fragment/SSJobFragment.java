/*
 * Shows a paged list of jobs with swipe-to-refresh and loading on scroll, and copies each received
 * job and its suburb into the local database. onCreateView wires the views, init attaches the
 * adapter and listeners, and getJobList sends the request. Its success handler updates or inserts
 * the rows, appends them to the adapter and advances mPage. mPage is the one cursor shared by the
 * first load, the scroll listener and refresh: it moves forward only when a page arrives and
 * returns to 1 only in refresh, which also empties the adapter so the reloaded first page does not
 * follow stale rows.
 */
package au.com.velrevia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSJobListAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.listener.SSEndlessRecyclerViewScrollListener;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.database.SSSuburb_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Jobs;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.view.SSEmptyRecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SSJobFragment extends Fragment {

    private SSEmptyRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;
    private SSHttpRequestHelper mJobHttpRequest;

    private SSJobListAdapter mListAdapter;
    /**
     * Next page to request, starting at 1; it survives view recreation because only onCreate and
     * refresh set it to 1.
     */
    private int mPage;
    /**
     * Sort key sent with every request; it is set only in onCreate, so every page comes in
     * "latest" order.
     */
    private String mSortType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = 1;
        mSortType = "latest";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView =  inflater.inflate(R.layout.fragment_job, container, false);
        mRecyclerView = mView.findViewById(R.id.linear_list_view);
        // The empty-jobs view is handed to the list so it can be shown in place of rows when the
        // adapter holds none.
        mRecyclerView.setEmptyView(mView.findViewById(R.id.tv_job_empty));
        mRefreshView      = mView.findViewById(R.id.swipeContainer);
        mRefreshView.isInEditMode();

        init();

        // The first page (for a recreated view, the next one) is requested as soon as the views
        // and listeners exist; init must run first because getJobList uses the helper and adapter
        // it sets.
        getJobList(mPage, mSortType);

        return mView;
    }

    public void init() {
        // A new helper is made on each view creation; getJobList calls through this field, so it
        // must be set before the first request.
        mJobHttpRequest = new SSHttpRequestHelper();
        // Made once, like mPage, so a recreated view shows the pages already loaded.
        if (mListAdapter == null)
            mListAdapter = new SSJobListAdapter(getActivity());

        mRecyclerView.setAdapter(mListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The listener's own page argument is ignored and the request uses mPage, which only the
        // success handler advances. If a page fails, mPage stays put and the next scroll asks for
        // the same page again.
        mRecyclerView.addOnScrollListener(new SSEndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                getJobList(mPage, mSortType);
            }
        });

        // A pull gesture calls refresh, which restarts paging from page 1.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });

        Log.i("init", " init last");
    }

    public void getJobList(int page, String sortType) {

        // The spinner goes on for every request, scroll loads included, and is turned off in both
        // the failure and the success handler.
        mRefreshView.setRefreshing(true);

        // The call runs on the IO scheduler and its result is observed on the main thread, so the
        // handlers below may touch views and the adapter directly.
        mJobHttpRequest.api.getJobList(page, 7, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SSObserver<Jobs>(getActivity()) {
                    @Override
                    public void failed(@NonNull Throwable e) {

                        // Only the spinner is reset here; mPage and the adapter are left alone, so
                        // nothing from the failed page is shown and it can be requested again.
                        mRefreshView.setRefreshing(false);

                        Log.i("JOOOOBS!", "Error" + e.getMessage());
                    }

                    @Override
                    public void success(@NonNull Jobs mResponse) {

                        List<SSJob> mJobList = new ArrayList<SSJob>();
                        for (Data mData : mResponse.getData()) {

                            // If it exists in local SQL Database. update existing data //
                            // If it is a new data. create a new one //
                            SSJob mJob;
                            // Looks up a stored job with the same id so that saving updates that
                            // row instead of adding a second one; null means the job is new.
                            mJob = SQLite.select()
                                    .from(SSJob.class)
                                    .where(SSJob_Table.id.eq(mData.getId()))
                                    .querySingle();
                            if (mJob == null) {
                                mJob = new SSJob();
                            }
                            // If it exists in local SQL Database. update existing data //
                            // If it is a new data. create a new one //
                            SSSuburb mSuburb;
                            // The suburb is found by the id in the job's suburb relationship, so
                            // an existing row is reused and overwritten when its details change.
                            mSuburb = SQLite.select()
                                    .from(SSSuburb.class)
                                    .where(SSSuburb_Table.id.eq(mData.getRelationships().getSuburb().getData().getId()))
                                    .querySingle();
                            if (mSuburb == null) {
                                mSuburb = new SSSuburb();
                            }

                            // [== DEBUG ==] //
                            SSLog.d("Robin", "Job Id: "+mData.getId());
                            // [== DEBUG ==] //

                            mJob.setId(mData.getId());
                            mJob.setName(mData.getAttributes().getName());
                            mJob.setDesc(mData.getAttributes().getDescription());
                            mJob.setSize(mData.getAttributes().getSize());
                            mJob.setBudget(mData.getAttributes().getBudget());
                            mJob.setFinishedOn(mData.getAttributes().getFinishedOn());
                            mJob.setStarting(mData.getAttributes().getStarting());
                            mJob.setStatus(mData.getAttributes().getStatus());
                            mJob.setBiddingClosesOn(mData.getAttributes().getBiddingClosesOn());
                            mJob.setEoisCount(mData.getAttributes().getEoisCount());
                            mJob.setFreeListing(mData.getAttributes().getFreeListing());
                            mJob.setExpired(mData.getAttributes().getExpired());
                            mJob.setSurveyShowable(mData.getAttributes().getSurveyShowable());
                            mJob.setCreatedAt(mData.getAttributes().getCreatedAt());
                            mJob.setUpdatedAt(mData.getAttributes().getUpdatedAt());
                            // Ids are compared as ints, so an included entry with id "07" matches
                            // a relationship id of "7"; both strings must parse as integers.
                            int relationshipId = Integer.parseInt(mData.getRelationships().getSuburb().getData().getId());
                            // Scans every included entry. When several share the id, the last one
                            // wins; when none does, the suburb keeps what it already had (blank
                            // fields for a new one) and is still saved.
                            for (Data mIncludedData: mResponse.getIncluded()) {

                                int includedId = Integer.parseInt(mIncludedData.getId());
                                if (relationshipId == includedId) {

                                    mSuburb.setId(String.valueOf(mIncludedData.getId()));
                                    mSuburb.setName(mIncludedData.getAttributes().getName());
                                    mSuburb.setState(mIncludedData.getAttributes().getState());
                                    mSuburb.setPostcode(mIncludedData.getAttributes().getPostcode());
                                    mSuburb.setLatitude(mIncludedData.getAttributes().getLat());
                                    mSuburb.setLongtitude(mIncludedData.getAttributes().getLng());
                                    mSuburb.setArea(mIncludedData.getAttributes().getArea());
                                    mSuburb.setRegion(mIncludedData.getAttributes().getRegion());
                                }
                            }
                            // Saved first so that the suburb row exists by the time the job that
                            // refers to it is saved.
                            mSuburb.save();

                            mJob.setSuburb(mSuburb);
                            mJob.save();

                            mJobList.add(mJob);
                        }

                        // Appends rather than replaces, so pages pile up in arrival order; refresh
                        // is the only place the adapter is cleared.
                        mListAdapter.addData(mJobList);

                        for (SSJob mJob: mJobList) {
                            Log.i("jobid", "jobid : "+ mJob.getId());
                        }

                        // Advanced only after a page is stored and shown: with mPage at 1, the
                        // first success makes the next scroll request page 2.
                        mPage++;

                        mRefreshView.setRefreshing(false);

                        Log.i("init", "list : "+mJobList.size());
                        Log.i("ADAPTER","mListAdapter : "+mListAdapter.getItemCount());
                    }
                });
    }

    public void refresh()
    {
        // Clearing first keeps the reloaded first page from being appended after old rows; after
        // the reset, the next scroll continues from page 2 once page 1 lands.
        mListAdapter.clearData();
        mPage = 1;

        getJobList(mPage, mSortType);
    }
}
