/*
 * Shows one business's public profile inside SSProfileActivity. onCreateView puts up a blocking
 * spinner, binds the fragment's own views and borrows the header views the activity exposes. It
 * then starts three independent RxJava requests: the business, its badges and its first page of
 * portfolio attachments. The business result is written into the local DBFlow tables (business,
 * suburb, customer) before it fills the header and detail views, while badges and portfolios go
 * straight into their list adapters. The spinner closes when the business request completes. Later
 * portfolio pages are fetched as the horizontal list scrolls, using mPage as the shared page
 * counter.
 */
package au.com.velrevia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.adapter.SSBadgeListAdapter;
import au.com.velrevia.adapter.SSPortfolioListAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSEndlessRecyclerViewScrollListener;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSBusiness_Table;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSCustomer_Table;
import au.com.velrevia.models.database.SSPortfolio;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.database.SSSuburb_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Attachments;
import au.com.velrevia.models.gson.Response.Badge;
import au.com.velrevia.models.gson.Response.Check;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.utility.SSSvgDecoder;
import au.com.velrevia.utility.SSSvgDrawableTranscoder;
import au.com.velrevia.utility.SSSvgSoftwareLayerSetter;
import au.com.velrevia.view.SSEmptyRecyclerView;
import au.com.velrevia.view.SSExpandableTextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.caverock.androidsvg.SVG;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rafakob.drawme.DrawMeTextView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Must be hosted by SSProfileActivity, because onCreateView casts getActivity() to it to read the
 * business id and header views; any other host fails with a ClassCastException. The tracker and
 * firebaseTracker handed to every analytics call are fields inherited from SSTemplateFragment.
 */
public class SSProfileFragment extends SSTemplateFragment {

    /**
     * Carries the api used by all three loads here: the business, its badges and each portfolio
     * page.
     */
    private SSHttpRequestHelper mProfileHttpRequest;
    private SSHttpRequestHelper mUploadAttachmentHttpRequest;

    private SSBadgeListAdapter mBadgeAdapter;
    private SSPortfolioListAdapter mPortfolioAdapter;
    /**
     * Both lists are SSEmptyRecyclerView, and each is given its own empty-state layout in
     * onCreateView.
     */
    private SSEmptyRecyclerView mBadgeListView;
    private SSEmptyRecyclerView mAttachmentListView;

    private SSExpandableTextView mAboutUsView;
    private View mAboutUsEmptyView;
    private View mDescriptionView;
    private CircleImageView mUserImage;
    private ProgressDialog mProgressDialog;

    /**
     * These header views are not inflated by this fragment; onCreateView copies references from
     * SSProfileActivity, so writing to them changes the activity's own header.
     */
    private RoundedImageView mBusinessImage;
    private RoundedImageView mBusinessImageReplicate;
    private ImageView mBackgroundImage;
    private TextView mBusinessName;
    private TextView mBusinessLocation;
    private TextView mBusinessReview;
    private TextView mBusinessAlias;
    private TextView mTitleHeader;

    private TextView mUserName;
    private TextView mUserNumber;
    private TextView mUserLocation;
    private TextView mUserWebsite;
    private TextView mUserDateStarted;

    /**
     * Set visible only when the loaded business is flagged hidden, and gone otherwise.
     */
    private View mHolderHidden;
    private View mIconMobile;
    private View mIconWebsite;
    /**
     * Separators that are hidden together with the phone and website rows when those values are
     * empty.
     */
    private View mBorder2;
    private View mBorder4;

    private SimpleRatingBar mBusinessRating;
    /**
     * Next portfolio page for the scroll listener to request. It starts at 1 and rises only after
     * a page arrives. The first scroll load after the initial page therefore asks for page 2, and
     * a failed load leaves it unchanged so the same page is asked for again.
     */
    private int mPage = 1;
    /**
     * Copied from the host activity in onCreateView; every request in this fragment is made for
     * this id.
     */
    private int mBusinessId = 0;

    public SSProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The spinner is shown before anything else and the user cannot cancel it; getBusiness's
        // onComplete dismisses it.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        final Typeface fontAwesomeFont = SSFont.getTypeFace(getActivity());

        view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Two layout managers are needed because a RecyclerView layout manager cannot be attached
        // to two lists at once: the vertical one is for badges, the horizontal one for
        // attachments.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager attachmentLinearLayoutManager = new LinearLayoutManager(getActivity());
        attachmentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Each read casts the host to SSProfileActivity, so the activity must already hold its id
        // and header views when this view is created.
        mBusinessId = ((SSProfileActivity) getActivity()).businessId;
        mBusinessImage = ((SSProfileActivity) getActivity()).businessImage;
        mBusinessImageReplicate = ((SSProfileActivity) getActivity()).businessImageReplicate;
        mBackgroundImage = ((SSProfileActivity) getActivity()).backgroundImage;
        mTitleHeader = ((SSProfileActivity) getActivity()).titleHeader;
        mBusinessName = ((SSProfileActivity) getActivity()).businessName;
        mBusinessLocation = ((SSProfileActivity) getActivity()).businessLocation;
        mBusinessReview = ((SSProfileActivity) getActivity()).businessReview;
        mBusinessRating = ((SSProfileActivity) getActivity()).businessRating;
        mBusinessAlias = ((SSProfileActivity) getActivity()).businessAlias;

        mAboutUsView = view.findViewById(R.id.expandable_view);
        mAboutUsEmptyView = view.findViewById(R.id.about_empty_layout);
        mDescriptionView = view.findViewById(R.id.description_view);
        mUserImage = view.findViewById(R.id.profile_picture);
        mUserName = view.findViewById(R.id.profile_business_user);
        mUserNumber = view.findViewById(R.id.profile_business_number);
        mUserLocation = view.findViewById(R.id.profile_business_location);
        mUserWebsite = view.findViewById(R.id.profile_business_website);
        mUserDateStarted = view.findViewById(R.id.profile_business_date_started);

        mHolderHidden = view.findViewById(R.id.holder_hidden);

        mBorder2 = view.findViewById(R.id.border_2);
        mBorder4 = view.findViewById(R.id.border_4);

        mIconMobile = view.findViewById(R.id.profile_icon_phone);
        mIconWebsite = view.findViewById(R.id.profile_icon_website);

        // Each icon TextView gets the same typeface from SSFont, so its text is drawn in that font
        // rather than the default one.
        final TextView profileIconUser = view.findViewById(R.id.profile_icon_user);
        profileIconUser.setTypeface(fontAwesomeFont);

        final TextView profileIconPhone = view.findViewById(R.id.profile_icon_phone);
        profileIconPhone.setTypeface(fontAwesomeFont);

        final TextView profileIconHome = view.findViewById(R.id.profile_icon_home);
        profileIconHome.setTypeface(fontAwesomeFont);

        final TextView profileIconEmpty = view.findViewById(R.id.profile_icon_empty);
        profileIconEmpty.setTypeface(fontAwesomeFont);

        final TextView profileIconAboutEmpty = view.findViewById(R.id.profile_icon_about_empty);
        profileIconAboutEmpty.setTypeface(fontAwesomeFont);

        final TextView profileToggleButton = view.findViewById(R.id.profile_toggle_button);
        profileToggleButton.setTypeface(fontAwesomeFont);

        final TextView profileAttachmentIconEmpty = view.findViewById(R.id.profile_attachment_icon_empty);
        profileAttachmentIconEmpty.setTypeface(fontAwesomeFont);

        final TextView profileIconHidden = view.findViewById(R.id.profile_icon_hidden);
        profileIconHidden.setTypeface(fontAwesomeFont);

        final TextView profileIconWebsite = view.findViewById(R.id.profile_icon_website);
        profileIconWebsite.setTypeface(fontAwesomeFont);

        final TextView profileIconDateStarted = view.findViewById(R.id.profile_icon_date_started);
        profileIconDateStarted.setTypeface(fontAwesomeFont);

        //badge
        mBadgeAdapter = new SSBadgeListAdapter(getActivity());
        mBadgeListView = view.findViewById(R.id.badge_list_view);
        mBadgeListView.setLayoutManager(linearLayoutManager);
        mBadgeListView.setEmptyView(view.findViewById(R.id.badge_empty_layout));
        mBadgeListView.setAdapter(mBadgeAdapter);
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with a parent.
        mBadgeListView.setNestedScrollingEnabled(false);

        //attachment
        ImageView profileImage = view.findViewById(R.id.profile_attachment_image);
        ProgressBar profileProgressBar = view.findViewById(R.id.profile_attachment_progress_bar);
        mPortfolioAdapter = new SSPortfolioListAdapter(getActivity());
        // The adapter is handed the layout's attachment image and progress bar, which sit outside
        // the list itself.
        mPortfolioAdapter.setLoadImageView(profileImage);
        mPortfolioAdapter.setProgressView(profileProgressBar);
        mAttachmentListView = view.findViewById(R.id.attachment_list_view);
        mAttachmentListView.setLayoutManager(attachmentLinearLayoutManager);
        mAttachmentListView.setEmptyView(view.findViewById(R.id.attachment_empty_layout));
        mAttachmentListView.setAdapter(mPortfolioAdapter);
        mAttachmentListView.setNestedScrollingEnabled(false);

        //scroll listener
        mAttachmentListView.addOnScrollListener(new SSEndlessRecyclerViewScrollListener(attachmentLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page number the listener supplies is ignored and mPage is used instead,
                // which getPortfolios advances only on success.
                getPortfolios(mBusinessId, mPage);
            }
        });

        // The same view was looked up above as a TextView to set its typeface; here it is used as
        // a ToggleButton.
        ToggleButton btn = view.findViewById(R.id.profile_toggle_button);
        // A click only expands or collapses the about text. A click also changes the checked
        // state, so the checked-change listener below runs as well and sends the analytics event.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAboutUsView.toggle();
            }
        });

        btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends the expand action and unchecked the collapse action, each through
                // a fresh analytics factory from SSFactoryProducer.
                if (isChecked) {
                    SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_ABOUT_US_EXPAND, tracker, firebaseTracker);
                } else {
                    SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                    analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_ABOUT_US_COLLAPSE, tracker, firebaseTracker);
                }
            }
        });

        // Hands the button to the expandable view only after both of its listeners have been set.
        mAboutUsView.setToogleButton(btn);

        DrawMeTextView uploadButton = view.findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Starts an implicit intent with a custom action string, using request code 10200,
                // which is the code onActivityResult checks for.
                Intent intent = new Intent("ACTION_MULTIPLE_PICK_UPLOAD");
                startActivityForResult(intent, 10200);
            }
        });

        // Placeholder logo: a square bitmap, size_95_dp converted to whole pixels, filled with the
        // gainsboro_shade_dc colour. It is shown in both logo views until getBusiness replaces it.
        int sizeInPx = Math.round(getActivity().getResources().getDimension(R.dimen.size_95_dp));
        Bitmap bmp = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getActivity().getResources().getColor(R.color.gainsboro_shade_dc));

        canvas.drawRect(0, 0, sizeInPx, sizeInPx, paint);
        mBusinessImage.setImageBitmap(bmp);
        mBusinessImageReplicate.setImageBitmap(bmp);

        // Created before the three loads at the end of this method, since getBusiness, getBadges
        // and getPortfolios all read mProfileHttpRequest.
        mProfileHttpRequest = new SSHttpRequestHelper();
        mUploadAttachmentHttpRequest = new SSHttpRequestHelper();

        // Tapping the avatar only records an analytics event.
        mUserImage.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_AVATAR_ICON_PRESSED, tracker, firebaseTracker);
            }
        });

        // The three loads run at once and may finish in any order; only the business load ends the
        // spinner. The first portfolio page is asked for as 1 explicitly, which matches the
        // starting value of mPage.
        getBusiness(mBusinessId);
        getBadges(mBusinessId);
        getPortfolios(mBusinessId, 1);

        return view;
    }


    /**
     * Fetches one business by id. On success it stores the business and its linked suburb and
     * owner in the local database, then fills the header and detail views. A response without data
     * only sets the activity's profile title and detail text from meta.
     */
    public void getBusiness(int id) {
        // subscribeOn moves the network call onto the io scheduler, and observeOn brings success
        // and onComplete back to the main thread, where views may be touched.
        mProfileHttpRequest.api.getBusiness(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Data>(getActivity(), false) {

                    // Closes the spinner shown in onCreateView; RxJava calls onComplete once the
                    // stream finishes normally.
                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }

                    // Runs on the main thread because of observeOn. After the activity check
                    // below, every branch writes to views.
                    @Override
                    public void success(Data response) {
                        // The screen may have gone, a turn of the phone say, before the business
                        // arrived; its views and activity with it.
                        if (getActivity() == null) {
                            return;
                        }
                        // With no data there is nothing to show. The title falls back to the
                        // profile_hidden string when meta has no title, and the detail text is
                        // taken from meta as is.
                        if (response.getData() == null) {
                            if (response.getMeta().getTitle() == null) {
                                ((SSProfileActivity) getActivity()).getTextProfileTitle().setText(getString(R.string.profile_hidden));
                            } else {
                                ((SSProfileActivity) getActivity()).getTextProfileTitle().setText(response.getMeta().getTitle());
                            }
                            ((SSProfileActivity) getActivity()).getTextProfileDetail().setText(response.getMeta().getDetail());
                        } else {
                            // Reuses the stored row with the same id if one exists, so DBFlow's
                            // save updates it instead of inserting a second copy; otherwise a new
                            // business is made.
                            SSBusiness business = SQLite.select()
                                    .from(SSBusiness.class)
                                    .where(SSBusiness_Table.id.eq(response.getData().getId()))
                                    .querySingle();

                            if (business == null) {
                                business = new SSBusiness();
                            }

                            // Stays a fresh, unsaved instance if no included record matches the
                            // user relationship. In that case the owner name shown further down
                            // comes from this blank object.
                            SSCustomer customer = new SSCustomer();

                            business.setId(response.getData().getId());
                            business.setName(response.getData().getAttributes().getName());
                            business.setNumber(response.getData().getAttributes().getNumber());
                            business.setPhone(response.getData().getAttributes().getPhone());
                            business.setMobilePhone(response.getData().getAttributes().getMobilePhone());
                            business.setDesc(response.getData().getAttributes().getDescription());
                            business.setFaxNumber(response.getData().getAttributes().getFaxNumber());
                            business.setAddress(response.getData().getAttributes().getAddress());
                            business.setWebsiteUrl(response.getData().getAttributes().getWebsiteUrl());
                            business.setStatus(response.getData().getAttributes().getStatus());
                            business.setState(response.getData().getAttributes().getState());
                            business.setHidden(response.getData().getAttributes().getHidden());
                            business.setLogoInitials(response.getData().getAttributes().getLogoInitials());
                            business.setLogoBgColorHex(response.getData().getAttributes().getLogoBgColorHex());
                            SSLog.i("SSDev", " getAttributes().getReviewsCount() :" + response.getData().getAttributes().getReviewsCount());
                            business.setReviewsCount(response.getData().getAttributes().getReviewsCount());
                            business.setReviewsScore(response.getData().getAttributes().getReviewsScore());
                            business.setReviewsScoreOutOfFive(response.getData().getAttributes().getReviewsScoreOutOfFive());
                            business.setCreatedAt(response.getData().getAttributes().getCreatedAt());
                            business.setUpdatedAt(response.getData().getAttributes().getUpdatedAt());
                            // The three image links come from the profile relationship's links,
                            // not from the attributes.
                            business.setCoverImage(response.getData().getRelationships().getProfile().getLinks().getCoverImage());
                            business.setLogoImage(response.getData().getRelationships().getProfile().getLinks().getLogoImage());
                            business.setProfileImage(response.getData().getRelationships().getProfile().getLinks().getProfileImage());

                            // Relationship and included ids arrive as strings and are parsed to
                            // ints and compared as numbers, so "042" matches 42. A non-numeric id
                            // throws NumberFormatException inside success.
                            int suburbId;
                            int customerId;

                            /** start getting suburb here **/
                            suburbId = Integer.parseInt(response.getData().getRelationships().getSuburb().getData().getId());
                            // Scans every included record. Each record whose id equals the suburb
                            // id is loaded or created, overwritten, saved and attached to the
                            // business. If several match, the last one is the suburb the business
                            // keeps.
                            for (int x = 0; x < response.getIncluded().size(); x++) {
                                int id = Integer.parseInt(response.getIncluded().get(x).getId());

                                if (id == suburbId) {
                                    SSSuburb suburb = SQLite.select()
                                            .from(SSSuburb.class)
                                            .where(SSSuburb_Table.id.eq(response.getIncluded().get(x).getId()))
                                            .querySingle();

                                    if (suburb == null) {
                                        suburb = new SSSuburb();
                                    }

                                    suburb.setId(response.getIncluded().get(x).getId());
                                    suburb.setName(response.getIncluded().get(x).getAttributes().getName());
                                    suburb.setState(response.getIncluded().get(x).getAttributes().getState());
                                    suburb.setPostcode(response.getIncluded().get(x).getAttributes().getPostcode());
                                    suburb.setLatitude(response.getIncluded().get(x).getAttributes().getLat());
                                    suburb.setLongtitude(response.getIncluded().get(x).getAttributes().getLng());
                                    suburb.setArea(response.getIncluded().get(x).getAttributes().getArea());
                                    suburb.setRegion(response.getIncluded().get(x).getAttributes().getRegion());
                                    // The suburb is saved before it is attached and before
                                    // business.save(), so the stored business refers to a suburb
                                    // row that already exists.
                                    suburb.save();

                                    business.setSuburb(suburb);
                                }
                            }
                            /** end getting suburb here **/

                            /** start getting user here **/
                            customerId = Integer.parseInt(response.getData().getRelationships().getUser().getData().getId());
                            // Same scan for the owner, matched against the user relationship's id.
                            // A match replaces the blank customer made above, and again the last
                            // match wins.
                            for (int x = 0; x < response.getIncluded().size(); x++) {
                                int id = Integer.parseInt(response.getIncluded().get(x).getId());

                                if (id == customerId) {

                                    customer = SQLite.select()
                                            .from(SSCustomer.class)
                                            .where(SSCustomer_Table.id.eq(response.getIncluded().get(x).getId()))
                                            .querySingle();

                                    if (customer == null) {
                                        customer = new SSCustomer();
                                    }

                                    customer.setId(response.getIncluded().get(x).getId());
                                    customer.setName(response.getIncluded().get(x).getAttributes().getName());
                                    customer.setEmail(response.getIncluded().get(x).getAttributes().getEmail());
                                    customer.setStatus(response.getIncluded().get(x).getAttributes().getStatus());
                                    customer.setPhone(response.getIncluded().get(x).getAttributes().getPhone());
                                    customer.setCreatedAt(response.getIncluded().get(x).getAttributes().getCreatedAt());
                                    customer.setUpdatedAt(response.getIncluded().get(x).getAttributes().getUpdatedAt());
                                    // The customer is saved here but never set on the business; it
                                    // is only used for the owner name and the text-message
                                    // greeting below.
                                    customer.save();
                                }
                            }
                            /** end getting user here **/

                            business.save();

                            SSLog.d("SSDev", "response1:" + business.getName());
                            // When there is no cover link, the background image view is left
                            // showing whatever it already had.
                            if (business.getCoverImage() != null) {
                                Glide.with(getActivity())
                                        .load(business.getCoverImage())
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(mBackgroundImage);
                            }
                            SSLog.d("SSDev", "response2:" + business.getName());
                            // Without a logo link, the grey placeholder is replaced by a square in
                            // the business's own background colour, parsed by Color.parseColor
                            // from a value such as "#3F51B5". The logo initials go into the alias
                            // view.
                            if (business.getLogoImage() == null) {
                                int sizeInPx = Math.round(getActivity().getResources().getDimension(R.dimen.size_95_dp));
                                Bitmap bmp = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bmp);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setColor(Color.parseColor(business.getLogoBgColorHex()));

                                canvas.drawRect(0, 0, sizeInPx, sizeInPx, paint);
                                mBusinessImage.setImageBitmap(bmp);
                                mBusinessImageReplicate.setImageBitmap(bmp);
                                mBusinessAlias.setText(business.getLogoInitials());
                            } else {
                                // With a logo, the main view gets corners rounded by the size_2_dp
                                // dimension, with no margin, on all corners. The replicate view
                                // gets the same image without that transformation.
                                if (getActivity() != null) {
                                    Glide.with(getActivity())
                                            .load(business.getLogoImage())
                                            .dontAnimate()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .bitmapTransform(new RoundedCornersTransformation(getActivity(), Math.round(getActivity().getResources().getDimension(R.dimen.size_2_dp)), 0, RoundedCornersTransformation.CornerType.ALL))
                                            .into(mBusinessImage);
                                    Glide.with(getActivity()).load(business.getLogoImage()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mBusinessImageReplicate);
                                }
                            }

                            SSLog.d("SSDev", "response3:" + business.getName());
                            mHolderHidden.setVisibility(business.isHidden() ? View.VISIBLE : View.GONE);
                            SSLog.d("SSDev", "getReviewsCount:" + business.getReviewsCount());
                            SSLog.d("SSDev", "getReviewsScoreOutOfFive():" + business.getReviewsScoreOutOfFive());
                            // profile_reviews is a MessageFormat pattern. The count string is
                            // parsed to an int first, so a count of "12" fills the pattern with
                            // 12; then " | " and the out-of-five score, such as 4.5, are appended.
                            CharSequence text = getActivity().getResources().getText(R.string.profile_reviews);

                            mBusinessReview.setText(MessageFormat.format(text.toString(), Integer.parseInt(business.getReviewsCount())) + " | " + business.getReviewsScoreOutOfFive());
                            SSLog.d("SSDev", "response4:" + business.getName());
                            mTitleHeader.setText(business.getName());
                            mBusinessName.setText(business.getName());
                            // Needs a suburb on the business, taken from this response's included
                            // list or already present on the stored row.
                            mBusinessLocation.setText(business.getSuburb().getName() + ", " + business.getSuburb().getState());
                            SSLog.d("SSDev", "response5:" + business.getSuburb().getName() + ", " + business.getSuburb().getState());
                            // The score is turned into text and parsed back, so a value of 4.5
                            // becomes the float 4.5 whatever type the getter returns.
                            mBusinessRating.setRating(Float.parseFloat("" + business.getReviewsScoreOutOfFive()));

                            mUserLocation.setText(business.getSuburb().getName() + ", " + business.getSuburb().getState() + ", " + business.getSuburb().getPostcode());
                            mUserDateStarted.setText(SSDateUtility.ParseMemberSince(business.getCreatedAt()));

                            // An empty mobile number hides the phone icon, its separator and the
                            // number together. Otherwise the branch sets all three visible, so the
                            // three always share one visibility.
                            if (business.getMobilePhone().compareToIgnoreCase("") == 0) {
                                mIconMobile.setVisibility(View.GONE);
                                mBorder2.setVisibility(View.GONE);
                                mUserNumber.setVisibility(View.GONE);
                            } else {
                                mIconMobile.setVisibility(View.VISIBLE);
                                mBorder2.setVisibility(View.VISIBLE);
                                mUserNumber.setVisibility(View.VISIBLE);
                                // The number and owner name come from this response, and the click
                                // listener below captures them for showMobileChoices.
                                String number = business.getMobilePhone();
                                String name = customer.getName();
                                mUserNumber.setText(number);
                                mUserNumber.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                                mUserNumber.setTypeface(null, Typeface.BOLD);
                                mUserNumber.setOnClickListener(new SSSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View v) {
                                        showMobileChoices(number, name);
                                    }
                                });
                            }
                            // An empty website hides its icon, separator and text as a group.
                            if (business.getWebsiteUrl().compareToIgnoreCase("") == 0) {
                                mIconWebsite.setVisibility(View.GONE);
                                mBorder4.setVisibility(View.GONE);
                                mUserWebsite.setVisibility(View.GONE);
                            } else {

                                String url = business.getWebsiteUrl();

                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                    url = "http://" + url;

                                // Held in a final local because the anonymous listener below
                                // captures it.
                                final String website = url;
                                mUserWebsite.setText(website);
                                mUserWebsite.setOnClickListener(new SSSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View v) {
                                        SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                                        analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_OPEN_WEB_URL, tracker, firebaseTracker);
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                                        startActivity(browserIntent);
                                    }
                                });
                            }
                            mUserName.setText(customer.getName());
                            mAboutUsView.setText(business.getDesc());
                            // An empty description hides the description section and shows the
                            // about-empty layout instead; any other text does the opposite. Both
                            // checks compare against the empty string exactly.
                            mDescriptionView.setVisibility(business.getDesc().compareTo("") == 0 ? View.GONE : View.VISIBLE);
                            mAboutUsEmptyView.setVisibility(business.getDesc().compareTo("") == 0 ? View.VISIBLE : View.GONE);
                            // The loader is chosen from the last three characters of the link. A
                            // link ending "png" or "JPG" takes Glide's normal bitmap load, and any
                            // other ending, such as "svg", goes through the SVG chain. A link of
                            // three characters or fewer loads nothing and leaves the image view as
                            // it was.
                            String profileImage = business.getProfileImage();
                            if (profileImage.length() > 3) {
                                String extention = profileImage.substring(profileImage.length() - 3);
                                if (extention.compareToIgnoreCase("png") == 0 || extention.compareToIgnoreCase("jpg") == 0) {
                                    Glide.with(getActivity())
                                            .load(profileImage)
                                            .dontAnimate()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.default_profile_picture)
                                            .into(mUserImage);
                                } else {
                                    // SVG request chain. The Uri is read as an InputStream,
                                    // decoded to an SVG by SSSvgDecoder and turned into a
                                    // PictureDrawable by SSSvgDrawableTranscoder. The cache
                                    // decoder reads a cached file back through the same decoder,
                                    // and SSSvgSoftwareLayerSetter is attached as the request
                                    // listener.
                                    GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder = Glide.with(getActivity()).using(Glide.buildStreamModelLoader(Uri.class, getActivity()), InputStream.class)
                                            .from(Uri.class)
                                            .as(SVG.class)
                                            .transcode(new SSSvgDrawableTranscoder(), PictureDrawable.class)
                                            .sourceEncoder(new StreamEncoder())
                                            .cacheDecoder(new FileToStreamDecoder<>(new SSSvgDecoder()))
                                            .decoder(new SSSvgDecoder())
                                            .listener(new SSSvgSoftwareLayerSetter<Uri>());

                                    // Only the source stream is cached on disk and the memory
                                    // cache is skipped, so each display decodes the SVG again from
                                    // the cached source.
                                    requestBuilder
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .load(Uri.parse(business.getProfileImage()))
                                            .placeholder(R.drawable.default_profile_picture)
                                            .skipMemoryCache(true)
                                            .into(mUserImage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds Check items for the badge list in a fixed order: police, then licence, then pro. Each
     * item is added only when meta enables it and the data holds a value for it, so the list holds
     * between zero and three items; an empty list is still passed to the adapter.
     */
    public void getBadges(int id) {
        mProfileHttpRequest.api.getBadges(id, 7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Badge>(getActivity(), false) {
                    @Override
                    public void success(Badge response) {
                        List<Check> checks = new ArrayList<>();

                        // A police or licence check needs both its meta flag and a non-null
                        // status. Its description is copied as is, even when absent.
                        if (response.getMeta().getPoliceCheck() && response.getData().getAttributes().getPoliceCheckStatus() != null) { //non-null
                            Check check = new Check();
                            check.setType("police");
                            check.setStatus(response.getData().getAttributes().getPoliceCheckStatus());
                            check.setDescription(response.getData().getAttributes().getPoliceCheckDescription());
                            checks.add(check);
                        }

                        if (response.getMeta().getLicenceCheck() && response.getData().getAttributes().getLicenceCheckStatus() != null) { //non-null
                            Check check = new Check();
                            check.setType("licence");
                            check.setStatus(response.getData().getAttributes().getLicenceCheckStatus());
                            check.setDescription(response.getData().getAttributes().getLicenceCheckDescription());
                            checks.add(check);
                        }

                        // Pro needs both the meta flag and the data's pro flag. The data has no
                        // status for it, so the status is fixed to "active".
                        if (response.getMeta().getPro() && response.getData().getAttributes().getPro()) {
                            Check check = new Check();
                            check.setType("pro");
                            check.setStatus("active");
                            check.setDescription(response.getData().getAttributes().getProDescription());
                            checks.add(check);
                        }

                        mBadgeAdapter.addData(checks);
                    }
                });

    }

    /**
     * Loads one page of attachments and appends them to the horizontal list. Each Data entry is
     * copied field by field into a new SSPortfolio, and nothing here saves them to the database.
     */
    private void getPortfolios(int id, int page) {
        mProfileHttpRequest.api.getPortfolios(id, page, 7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Attachments>(getActivity(), false) {
                    @Override
                    public void success(Attachments attachments) {
                        List<SSPortfolio> portfolioList = new ArrayList<>();

                        // An empty page adds nothing to the adapter but still advances mPage.
                        for (Data data : attachments.getData()) {
                            SSPortfolio portfolio = new SSPortfolio();
                            portfolio.setId(data.getId());
                            portfolio.setName(data.getAttributes().getName());
                            portfolio.setContentType(data.getAttributes().getContentType());
                            portfolio.setSize(data.getAttributes().getSize());
                            portfolio.setUrl(data.getAttributes().getUrl());
                            portfolio.setThumbUrl(data.getAttributes().getThumbUrl());
                            portfolio.setMediumUrl(data.getAttributes().getMediumUrl());
                            portfolio.setCreatedAt(data.getAttributes().getCreatedAt());
                            portfolio.setUpdatedAt(data.getAttributes().getUpdatedAt());
                            portfolio.setDefault(data.getAttributes().getDefault());

                            portfolioList.add(portfolio);
                        }

                        mPortfolioAdapter.addData(portfolioList);
                        // Advanced only after a page has arrived and been added, so the scroll
                        // listener's next call asks for the following page; for example, once the
                        // initial page 1 succeeds, mPage becomes 2.
                        mPage++;
                    }
                });
    }

    /**
     * Handles the result of the picker started by the upload button. Only request 10200 with
     * RESULT_OK is acted on, and in that case data must carry the "all_path" string array.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10200 && resultCode == Activity.RESULT_OK) {
            String[] all_path = data.getStringArrayExtra("all_path");

            ArrayList<String> arrayList = new ArrayList<>();
            for (String path : all_path) {
                // The file name is the last element after splitting on "/": "/storage/pics/a.jpg"
                // gives "", "storage", "pics", "a.jpg", so the name is "a.jpg". A path without a
                // slash gives itself, and because split drops trailing empty parts, "pics/" gives
                // "pics".
                String[] splitImageTitle = path.split("/");

                //loop through # of images uploaded/selected
                arrayList.add(splitImageTitle[splitImageTitle.length - 1]);
                // Each full path is passed on one at a time, in the order the picker returned
                // them.
                uploadPhotos(path);
            }
        }
    }

    private void uploadPhotos(String file) {
    }

    /**
     * Sets up an SSDialog with the phone number, a fixed message and the labels SMS and Call, then
     * wires one listener to each choice. The name is used only to start the text message body: "Hi
     * ", the name, a comma and a blank line.
     */
    public void showMobileChoices(final String phone, final String name) {
        SSDialog dialog = new SSDialog(getActivity());
        dialog.dialogConfirmation(phone, "You are about to contact this business.", "SMS", "Call");
        // The positive choice records an analytics action first, then opens messaging for the
        // number.
        dialog.setPositiveOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_AVATAR_ICON_PRESSED, tracker, firebaseTracker);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // An sms: URI with ACTION_VIEW opens a messaging app with the number filled in,
                // which needs no permission, and the body starts with a greeting to the given name.
                sendIntent.setData(Uri.parse("sms:" + phone));
                sendIntent.putExtra("sms_body", "Hi " + name + ",\n\n");
                startActivity(sendIntent);

            }
        });

        // The negative choice starts the dialer through the host activity, using a tel: URI for
        // the same number.
        dialog.setNegativeOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, which needs no
                // permission.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                getActivity().startActivity(callIntent);
            }
        });
    }

}
