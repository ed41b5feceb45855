/*
 * Lists a business's reviews page by page on the profile screen, loading more as the list scrolls.
 * onCreateView sets up the list and asks for page 1; the scroll listener asks for mPage, which the
 * success handler advances after each delivered page. Each review is saved locally with a suburb
 * taken from the included entries of the same response, and the batch is appended to the adapter.
 */
package au.com.velrevia.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.adapter.SSReviewListAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.listener.SSEndlessRecyclerViewScrollListener;
import au.com.velrevia.models.database.SSReview;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Profiles;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.view.SSEmptyRecyclerView;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SSReviewFragment extends Fragment {

    private SSEmptyRecyclerView mListView;

    private SSReviewListAdapter mAdapter;
    private SSHttpRequestHelper                 mReviewHttpRequest;

    /**
     * Next page for scroll loads; it starts at 1, and the first fetch also asks for page 1, so the
     * first success sets it to 2.
     */
    private int                     mPage = 1;
    /**
     * Taken from the host activity, so this fragment needs an SSProfileActivity as its host.
     */
    private int                    mBusinessId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_review, container, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mBusinessId = ((SSProfileActivity)getActivity()).businessId;

        mListView = mView.findViewById(R.id.linear_list_view);

        mListView.setLayoutManager(linearLayoutManager);
        // The empty-rating layout stands in for the list when the adapter has no reviews.
        mListView.setEmptyView(mView.findViewById(R.id.rating_empty_layout));

        mAdapter = new SSReviewListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setNestedScrollingEnabled(false);

        // Ignores the listener's page number and requests mPage; since mPage moves only on
        // success, a failed page is requested again on the next scroll.
        mListView.addOnScrollListener(new SSEndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                getReviews(mBusinessId, mPage);
            }
        });

        Typeface typeface = SSFont.getTypeFace(getActivity());
        TextView profileIconEmpty = mView.findViewById(R.id.profile_icon_empty);
        profileIconEmpty.setTypeface(typeface);

        mReviewHttpRequest = new SSHttpRequestHelper("1");

        getReviews(mBusinessId, 1);

        return mView;
    }

    public void getReviews(int businessId, int page) {

        mReviewHttpRequest.api.getReviews(businessId, page, 7)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Profiles>(getActivity(), false) {
                    @Override
                    public void success(@NonNull Profiles mResponse) {

                        List<SSReview> mReviewList = new ArrayList<SSReview>();

                        Gson gson = new Gson();
                        // The whole response is serialised to JSON only to be logged.
                        SSLog.i("casey","gson : "+ gson.toJson(mResponse));

                        int id;
                        for (Data mData: mResponse.getData()) {

                            SSReview    mReview     = new SSReview();
                            // A fresh suburb per review, not looked up in the database first, so
                            // its fields come only from this response.
                            SSSuburb    mSuburb     = new SSSuburb();

                            mReview.setId(mData.getId());
                            mReview.setComments(mData.getAttributes().getComments());
                            mReview.setRating(mData.getAttributes().getRating());
                            mReview.setJobType(mData.getAttributes().getJobType());
                            mReview.setStatus(mData.getAttributes().getStatus());
                            mReview.setReviewerFirstName(mData.getAttributes().getReviewerFirstName());
                            mReview.setReviewerJobName(mData.getAttributes().getReviewerJobName());
                            mReview.setReviewerJobCreatedAt(mData.getAttributes().getReviewerJobCreatedAt());
                            mReview.setCreatedAt(mData.getAttributes().getCreatedAt());
                            mReview.setUpdatedAt(mData.getAttributes().getUpdatedAt());
                            mReview.setFromFastFeedback(mData.getAttributes().isFromFastFeedback());

                            // Relationship and included ids are parsed and compared as numbers, so
                            // "7" and "07" match; an id that is not numeric makes parseInt throw
                            // NumberFormatException.
                            int relationshipId = Integer.parseInt(mData.getRelationships().getJob_suburb().getData().getId());
                            // Every included entry is checked: each match fills and saves the
                            // suburb, and if none match, the review keeps an empty, unsaved
                            // suburb.
                            for (Data data: mResponse.getIncluded()) {

                                id = Integer.parseInt(data.getId());
                                if(id == relationshipId) {

                                    mSuburb.setId(data.getId());
                                    mSuburb.setName(data.getAttributes().getName());
                                    mSuburb.setState(data.getAttributes().getState());
                                    mSuburb.setPostcode(data.getAttributes().getPostcode());
                                    mSuburb.setLatitude(data.getAttributes().getLat());
                                    mSuburb.setLongtitude(data.getAttributes().getLng());
                                    mSuburb.setArea(data.getAttributes().getArea());
                                    mSuburb.setRegion(data.getAttributes().getRegion());

                                    mSuburb.save();
                                }
                            }

                            mReview.setSuburb(mSuburb);
                            // The review is saved with whichever suburb it ended up with.
                            mReview.save();

                            mReviewList.add(mReview);
                        }

                        // Appended after earlier pages; mPage then advances so the next scroll
                        // requests the following page.
                        mAdapter.addData(mReviewList);
                        mPage++;
                    }
                });
    }
}
