/*
 * Shows a business profile screen with a collapsing header, a status banner and three swipeable
 * tabs (profile, reviews, licences). onCreate reads the business extras from the launching intent,
 * binds the views, picks the banner icon and text from the status, wires every back and close
 * control to finish(), then builds the pager before the tab views that depend on it. As the app
 * bar scrolls, onOffsetChanged turns the offset into a collapse fraction that drives two fade
 * handlers, each keeping a boolean flag so an animation runs only when a threshold is crossed. Tab
 * selection and taps on the business image send analytics events through the factory producer.
 */
package au.com.velrevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSMainViewPagerAdapter;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.fragment.SSLicenceFragment;
import au.com.velrevia.fragment.SSProfileFragment;
import au.com.velrevia.fragment.SSReviewFragment;
import au.com.velrevia.listener.SSSingleClickListener;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class SSProfileActivity extends SSTemplateActivity
        implements AppBarLayout.OnOffsetChangedListener {

    /**
     * The toolbar fades in once the header is at least 90% collapsed; the header details fade out
     * from 30%, so between 0.3 and 0.9 neither is shown.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR  = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS     = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION      = 200;

    /**
     * These flags record the state left by the last fade, so the handlers start an animation only
     * on a change; their initial values match the toolbar hidden in onCreate and the header shown
     * by the layout.
     */
    private boolean mIsTheTitleVisible          = false;
    private boolean mIsTheTitleContainerVisible = true;

    public String businessStatus;
    public TextView mTextProfileTitle;
    public TextView mTextProfileDetail;

    public ImageView backgroundImage;
    private RelativeLayout mTitleContainer;
    public SimpleRatingBar businessRating;
    public TextView businessReview;
    public TextView businessName;
    public TextView businessLocation;
    public RoundedImageView businessImage;
    public RoundedImageView businessImageReplicate;
    public TextView businessAlias;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    public int businessId = 0;
    public boolean businessHidden = false;
    public TextView titleHeader;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    SSMainViewPagerAdapter mPagerAdapter;

    /**
     * Fades in when visibility is VISIBLE and fades out for any other value; it only animates
     * alpha and never changes the view's visibility property, so a faded-out view can still
     * receive touches.
     */
    public static void startAlphaAnimation(View v,
                                           long duration,
                                           int visibility) {
        AlphaAnimation alphaAnimation = ( visibility == View.VISIBLE )
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        // Keeps the final alpha after the animation ends; without it the view would jump back to
        // full opacity.
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        Intent intent = getIntent();
        businessId = intent.getIntExtra("businessId", 0);
        // A missing businessHidden extra counts as hidden, while a missing businessId becomes 0.
        businessHidden = intent.getBooleanExtra("businessHidden", true);
        // The caller must supply businessStatus, because it is dereferenced without a null check
        // when the banner is chosen.
        businessStatus = intent.getStringExtra("businessStatus");

        titleHeader = findViewById(R.id.main_title);
        businessName = findViewById(R.id.business_name);
        businessLocation = findViewById(R.id.business_location);
        businessReview = findViewById(R.id.business_review);
        businessRating = findViewById(R.id.chat_rating_bar);
        backgroundImage = findViewById(R.id.background_image);
        businessImage = findViewById(R.id.business_image);
        businessImageReplicate = findViewById(R.id.business_image_replicate);
        businessAlias = findViewById(R.id.business_alias);
        TextView locationIcon = findViewById(R.id.business_location_icon);

        ConstraintLayout constraintHolder = findViewById(R.id.cons_profile_holder);
        TextView textProfileBack = findViewById(R.id.tv_profile_back);
        TextView textProfileIcon = findViewById(R.id.tv_profile_icon);
        mTextProfileTitle = findViewById(R.id.tv_profile_title);
        mTextProfileDetail = findViewById(R.id.tv_profile_detail);

        textProfileBack.setTypeface(fontMaterialDesign);
        locationIcon.setTypeface(fontMaterialDesign);

        // The status is matched case-insensitively, and suspended or banned wins over hidden: a
        // "Banned" business that is also hidden gets the block icon with the detail text shown.
        // Only the hidden case sets the title text, and when nothing matches, the banner keeps the
        // visibility the layout gives it.
        if (businessStatus.compareToIgnoreCase("suspended") == 0) {
            constraintHolder.setVisibility(View.VISIBLE);
            textProfileIcon.setText(getString(R.string.icon_alert_octagon));
            mTextProfileDetail.setVisibility(View.VISIBLE);
        } else if (businessStatus.compareToIgnoreCase("banned") == 0) {
            constraintHolder.setVisibility(View.VISIBLE);
            textProfileIcon.setText(getString(R.string.icon_block));
            mTextProfileDetail.setVisibility(View.VISIBLE);
        }else if (businessHidden) {
            constraintHolder.setVisibility(View.VISIBLE);
            textProfileIcon.setText(getString(R.string.icon_eye_off));
            mTextProfileDetail.setVisibility(View.GONE);
            mTextProfileTitle.setText(getString(R.string.profile_hidden));
        }

        // Set after the branch so the icon font applies to whichever glyph was chosen.
        textProfileIcon.setTypeface(fontMaterialDesign);

        textProfileBack.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });

        mToolbar = findViewById(R.id.main_toolbar);
        mTitleContainer = findViewById(R.id.main_info_holder);
        mAppBarLayout = findViewById(R.id.main_appbar);

        TextView backBtn = findViewById(R.id.back_button);
        backBtn.setTypeface(fontMaterialDesign);
        backBtn.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });

        TextView exitBtn = findViewById(R.id.close_button);
        exitBtn.setTypeface(fontMaterialDesign);
        exitBtn.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });

        // From here the activity gets offset callbacks, which animate mToolbar and
        // mTitleContainer, so both must already be bound.
        mAppBarLayout.addOnOffsetChangedListener(this);

        // A zero-length fade hides the toolbar at once, matching mIsTheTitleVisible starting
        // false.
        startAlphaAnimation(mToolbar, 0, View.INVISIBLE);

        // Viewpager
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay in
        // memory and switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page; setupTabIcons relies on those three tabs existing.
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);

        businessRating.setDrawBorderEnabled(true);
        businessRating.setIndicator(true);
        businessRating.setStarCornerRadius(0);
        // Star size, gap and border width are read from dimension resources, so they scale with
        // screen density.
        businessRating.setStarSize(getResources().getDimension(R.dimen.size_10_dp));
        businessRating.setStarsSeparation(getResources().getDimension(R.dimen.size_2_dp));
        businessRating.setBorderColor(getResources().getColor(R.color.white));
        businessRating.setFillColor(getResources().getColor(R.color.white));
        businessRating.setStarBorderWidth(getResources().getDimension(R.dimen.size_1_dp));

        setupTabIcons();

        // Tapping the business image only records an analytics event; it does not navigate.
        businessImage.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_PROFILE_BUSINESS_ICON_PRESSED, tracker, firebaseTracker);
            }
        });
    }

    /**
     * Plain accessors for the banner's title and detail views; the setters replace only the stored
     * references, not the views shown in the layout.
     */
    public void setTextProfileTitle(TextView mTextProfileTitle) {
        this.mTextProfileTitle = mTextProfileTitle;
    }

    public void setTextProfileDetail(TextView mTextProfileDetail) {
        this.mTextProfileDetail = mTextProfileDetail;
    }

    public TextView getTextProfileTitle() {
        return mTextProfileTitle;
    }

    public TextView getTextProfileDetail() {
        return mTextProfileDetail;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // How far the app bar is collapsed, from 0 to 1.
        int maxScroll = appBarLayout.getTotalScrollRange();
        // For example, a scroll range of 400 and an offset of -360 gives 0.9, so the toolbar fades
        // in and the details stay hidden. With a range of 0 and an offset of 0 the result is NaN,
        // both threshold checks fail, and the expanded state is kept.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        // Both handlers are independent, so their order does not matter.
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Fades the toolbar in at or above 0.9 and out below it, acting only when the stored flag
     * disagrees with the target state.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mToolbar, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mToolbar, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }
    /**
     * The reverse of the toolbar logic: the details container fades out at or above 0.3 and back
     * in below it, again guarded by its flag to avoid restarting the fade on every scroll tick.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if(mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Tab indices 0 to 2 must match the order in which setupViewPager adds the fragments. Each
     * custom view replaces the tab's default title, so the labels shown are the hard-coded strings
     * here rather than the adapter titles.
     */
    private void setupTabIcons() {
        // Create Profile tab
        View tabOne = getLayoutInflater().inflate(R.layout.tab_profile, null);
        TextView iconProfile = tabOne.findViewById(R.id.icon);
        iconProfile.setText(R.string.profile_user_icon);
        iconProfile.setTypeface(fontMaterialDesign);
        TextView titleProfile = tabOne.findViewById(R.id.name);
        titleProfile.setText("Profile");
        mTabLayout.getTabAt(0).setCustomView(tabOne);

        // Review tab
        View tabTwo = getLayoutInflater().inflate(R.layout.tab_profile, null);
        TextView iconReview = tabTwo.findViewById(R.id.icon);
        iconReview.setText(R.string.profile_rating_icon);
        iconReview.setTypeface(fontMaterialDesign);
        TextView titleReview = tabTwo.findViewById(R.id.name);
        titleReview.setText("Reviews");
        mTabLayout.getTabAt(1).setCustomView(tabTwo);

        // Licence tab
        View tabThree = getLayoutInflater().inflate(R.layout.tab_profile, null);
        TextView iconLicence = tabThree.findViewById(R.id.icon);
        iconLicence.setText(R.string.profile_licence_icon);
        iconLicence.setTypeface(fontMaterialDesign);
        TextView titleLicence = tabThree.findViewById(R.id.name);
        titleLicence.setText("Licences");
        mTabLayout.getTabAt(2).setCustomView(tabThree);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter uses the activity's fragment manager, and the three fragments are added in
        // the order that fixes both their tab positions and the analytics mapping.
        mPagerAdapter = new SSMainViewPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(new SSProfileFragment(), "Profile");
        mPagerAdapter.addFragment(new SSReviewFragment(), "Reviews");
        mPagerAdapter.addFragment(new SSLicenceFragment(), "Licence");
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                // Positions follow the fragment order: 0 profile info, 1 reviews, 2 licences; any
                // other position sends no event.
                switch(position) {
                    case 0:
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_BUSINESS_PROFILE_INFO, tracker, firebaseTracker);
                        break;
                    case 1:
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_BUSINESS_PROFILE_REVIEWS, tracker, firebaseTracker);
                        break;
                    case 2:
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_BUSINESS_PROFILE_LICENCES, tracker, firebaseTracker);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
