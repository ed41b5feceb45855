/*
 * Shows a business's industries and its licences on the profile screen as two separate lists. Two
 * independent requests fill them, both for the business id taken from the host SSProfileActivity.
 * Both go through one helper set to type "v1", and each handler fills only its own adapter, so the
 * order in which responses arrive does not matter. getLicences flattens one response into a single
 * list: at most one ABN row first, then each data entry, then every remaining included entry other
 * than ABN and licence-type entries.
 */
package au.com.velrevia.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.adapter.SSLicenceIndustryListAdapter;
import au.com.velrevia.adapter.SSLicenceListAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.models.database.SSSubCategory;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Response.Profiles;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.view.SSEmptyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SSLicenceFragment extends Fragment {

    // View //
    private RecyclerView mIndustryListView;
    private SSEmptyRecyclerView mLicenceListView;
    /**
     * Read from the host activity in onCreateView; the cast means this fragment works only inside
     * an SSProfileActivity.
     */
    private int mBusinessId;

    // Adapter //
    private SSLicenceIndustryListAdapter mIndustryAdapter;
    private SSLicenceListAdapter mLicenceAdapter;

    // Helper //
    private SSHttpRequestHelper mIndustryHttpRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_licence, container, false);

        mBusinessId = ((SSProfileActivity)getActivity()).businessId;

        mIndustryListView = mView.findViewById(R.id.industry_list_view);
        mLicenceListView = mView.findViewById(R.id.licences_list_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIndustryAdapter = new SSLicenceIndustryListAdapter();
        mIndustryListView.setLayoutManager(linearLayoutManager);
        mIndustryListView.setAdapter(mIndustryAdapter);
        mIndustryListView.setNestedScrollingEnabled(false);

        LinearLayoutManager licenceLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLicenceAdapter = new SSLicenceListAdapter(getActivity());
        mLicenceListView.setLayoutManager(licenceLayoutManager);
        // Only the licence list gets an empty layout; the industry list shows nothing when it has
        // no rows.
        mLicenceListView.setEmptyView(mView.findViewById(R.id.licence_empty_layout));
        mLicenceListView.setAdapter(mLicenceAdapter);
        mLicenceListView.setNestedScrollingEnabled(false);

        mIndustryHttpRequest = new SSHttpRequestHelper();
        // The type is set before any request goes out, since both calls below use this one helper.
        mIndustryHttpRequest.setType("v1");

        Typeface typeface = SSFont.getTypeFace(getActivity());
        TextView profileIconEmpty = mView.findViewById(R.id.profile_icon_empty);
        profileIconEmpty.setTypeface(typeface);


        // Both calls return at once; each list fills whenever its own response reaches the main
        // thread.
        getLicences(mBusinessId);
        getIndustries(mBusinessId);

        return mView;
    }

    public void getIndustries(int businessId) {

        mIndustryHttpRequest.api.getIndustries(businessId, 7)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Profiles>(getActivity()) {
                    @Override
                    public void success(@NonNull Profiles mResponse) {

                        List<SSSubCategory> mIndustryList = new ArrayList<>();
                        for (Data mData : mResponse.getData()) {

                            // Each data entry becomes a new SSSubCategory that is only handed to
                            // the adapter and never saved.
                            SSSubCategory mIndustry = new SSSubCategory();
                            mIndustry.setId(mData.getId());
                            mIndustry.setName(mData.getAttributes().getName());
                            mIndustry.setJobtitle(mData.getAttributes().getJobTitle());
                            mIndustry.setUpdatedAt(mData.getAttributes().getUpdatedAt());

                            mIndustryList.add(mIndustry);
                        }

                        // Appended to whatever rows the adapter already holds.
                        mIndustryAdapter.addData(mIndustryList);
                    }
                });
    }

    public void getLicences(int businessId) {

        mIndustryHttpRequest.api.getLicences(businessId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Profiles>(getActivity()) {
                    @Override
                    public void success(@NonNull Profiles mResponse) {

                        // Licence rows are plain SubAttribute objects built here for display only
                        // and never saved.
                        List<SubAttribute> mLicenceList = new ArrayList<SubAttribute>();

                        // Only the first ABN entry is listed //
                        if (mResponse.getIncluded() != null) {
                            for (Data mABN : mResponse.getIncluded()) {

                                // The type is matched ignoring case, so "ABNs" also counts; the
                                // row is labelled "ABN" and carries the number and the details
                                // link.
                                if (mABN.getType().compareToIgnoreCase("abns") == 0) {

                                    SubAttribute mLicence = new SubAttribute();
                                    mLicence.setName("ABN");
                                    mLicence.setNumber(mABN.getAttributes().getAbn());
                                    mLicence.setAbnDetailsLink(mABN.getAttributes().getAbnDetailsLink());

                                    mLicenceList.add(mLicence);

                                    break;
                                }
                            }
                        }

                        // Each data entry becomes one row named by its other-type attribute,
                        // placed after the ABN row.
                        for ( Data mData : mResponse.getData()) {

                            SubAttribute mLicence = new SubAttribute();
                            mLicence.setName(mData.getAttributes().getOtherType());
                            mLicence.setNumber(mData.getAttributes().getNumber());

                            mLicenceList.add(mLicence);
                        }

                        // Included entries of type abns or licence_types are skipped here: the ABN
                        // was handled above, and licence types add no row. Every other included
                        // entry becomes a row from its name and number. For example, included
                        // [abns, licence_types, other] with two data entries gives the order ABN,
                        // data1, data2, other.
                        if (mResponse.getIncluded() != null) {
                            for (Data mIncluded : mResponse.getIncluded()) {

                                if (mIncluded.getType().compareToIgnoreCase("abns") == 0 || mIncluded.getType().compareToIgnoreCase("licence_types") == 0) {

                                    continue;
                                }

                                SubAttribute mLicence = new SubAttribute();
                                mLicence.setName(mIncluded.getAttributes().getName());
                                mLicence.setNumber(mIncluded.getAttributes().getNumber());

                                mLicenceList.add(mLicence);
                            }
                        }

                        // The whole list goes to the adapter in one call, in the order built
                        // above.
                        mLicenceAdapter.addData(mLicenceList);
                    }
                });
    }
}
