/*
 * Runs the sign-in screen. It starts GCM registration when the utility allows it, and it asks for
 * any of the phone, location and storage permissions not yet granted. Every tappable view shares
 * one listener that dispatches by view id. A sign-in tap shows a non-cancelable spinner and posts
 * the typed email and password. On success the user is upserted into the local DBFlow table, and
 * the token and email go into SSConstant statics and default preferences. The main activity then
 * replaces this one. A "fromLogout" extra switches to a returning-user layout filled from the
 * inherited mUser.
 */
package au.com.velrevia.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import au.com.velrevia.R;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.gcm.SSGcmRegistrationService;
import au.com.velrevia.gcm.SSGcmUtility;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Request.SignInRequest;
import au.com.velrevia.models.gson.Response.User;
import au.com.velrevia.utility.SSDialog;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SSLoginActivity extends SSTemplateActivity {

    private EditText mEmail;
    private EditText mPassword;
    private TextView signOther;
    private TextView signText;
    private TextView mForgotPassword;
    private TextView userEmail;
    private LinearLayout postJob;
    private ImageView imgProfile;
    private View viewLine;
    private View mProgressView;
    /**
     * Created anew on each sign-in tap and dismissed in both observer callbacks. login() dismisses
     * it, so login must only run after the tap handler has set it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Request code passed with the permission request to tag its results.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    /**
     * One listener shared by all clickable views. It is built in initListener and stays null until
     * then.
     */
    private SSSingleClickListener mListener;

    /**
     * Runtime permissions checked on every launch; only those still missing are requested.
     */
    String[] permissions= new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The registration service starts only when checkCanAndShouldRegister returns true for
        // this context.
        if (SSGcmUtility.checkCanAndShouldRegister(this)) {
            startService(SSGcmRegistrationService.createGcmRegistrationIntent(this));
        }

        // EditText
        mEmail = findViewById(R.id.txt_login_email);
        mPassword = findViewById(R.id.txt_login_password);

        // Button
        TextView signIn = findViewById(R.id.tv_login_sign);
        signOther = findViewById(R.id.tv_login_sign_other);
        mForgotPassword = findViewById(R.id.tv_login_forgot);

        TextView buildVersion = findViewById(R.id.tv_login_version);

        // Typeface
        TextView fbIcon = findViewById(R.id.tv_fb_icon);

        userEmail = findViewById(R.id.tv_login_email);

        TextView postIcon = findViewById(R.id.icon_login_post);
        postJob = findViewById(R.id.lin_login_postjob);

        imgProfile = findViewById(R.id.image_login_profile);

        View viaFb = findViewById(R.id.lin_login_fb);
        viewLine = findViewById(R.id.view_line);

        signText = findViewById(R.id.tv_login_sign_text);

        LinearLayout linTerms = findViewById(R.id.lin_terms);

        //Init listener
        initListener();

        // send analytics event to show this screen
        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
        factory.getAnalytics(SSAnalyticsFactory.SCREEN_SIGN_IN, tracker, firebaseTracker);


        // Onclick listener
        signIn.setOnClickListener(mListener);
        // mListener was set by initListener above; attaching before that call would pass null and
        // leave these taps without a handler.
        viaFb.setOnClickListener(mListener);
        signOther.setOnClickListener(mListener);
        mForgotPassword.setOnClickListener(mListener);
        postJob.setOnClickListener(mListener);
        mForgotPassword.setOnClickListener(mListener);
        linTerms.setOnClickListener(mListener);

        fbIcon.setTypeface(fontMaterialDesign);
        postIcon.setTypeface(fontMaterialDesign);

        // set build version
        buildVersion.setText(String.format(getString(R.string.complete_build_version),
                getString(R.string.app_version), getString(R.string.app_version_code)));

        // check if come from logout
        boolean isLogout;
        Intent intent = getIntent();
        // Defaults to false, so a plain launch shows the full email and password form.
        isLogout = intent.getBooleanExtra("fromLogout", false);
        // Returning-user mode shows the stored email and avatar with the sign-in-as-other option,
        // and hides the email field, the forgot link and the post-job row. mUser must be non-null
        // here.
        if (isLogout) {
            userEmail.setVisibility(View.VISIBLE);
            imgProfile.setVisibility(View.VISIBLE);
            signOther.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
            postJob.setVisibility(View.GONE);
            mEmail.setVisibility(View.GONE);
            mForgotPassword.setVisibility(View.GONE);
            userEmail.setText(mUser.getEmail());
            // The hidden email field is still filled, because login() reads the email from this
            // field and the user only types a password.
            mEmail.setText(mUser.getEmail());
        }

        checkPermissions();
    }

    /**
     * Asks at once for those of the app's permissions that are not granted yet.
     */
    private void checkPermissions() {
        // Collects only the missing permissions; for example, if location alone is granted, the
        // other three are asked for in one request.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        // Skips the request when everything is granted, so no dialog appears once all four are
        // allowed.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        }
    }

    public void initListener(){

        mListener = new SSSingleClickListener(){
            @Override
            protected void onSingleClick(View v) {
                // Dispatches on the view id; an id not listed here does nothing.
                switch (v.getId()){
                    case R.id.tv_login_sign:
                         // The spinner is non-cancelable, so it stays up until the observer's
                         // success or failure callback dismisses it.
                         mProgressDialog =  new ProgressDialog(SSLoginActivity.this, R.style.MyTheme);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        login();
                        break;
                    case R.id.lin_login_fb:
                        Toast.makeText(getApplicationContext(), "fb", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.tv_login_sign_other:

                        // clearing username when tap Sign in as other user
                        SharedPreferences userData = PreferenceManager
                                .getDefaultSharedPreferences(SSLoginActivity.this);
                        SharedPreferences.Editor editor = userData.edit();
                        // Clears every key in the default preferences, not only the saved user id
                        // and token, before the form is reset.
                        editor.clear();
                        editor.commit();

                        mEmail.setText("");

                        //Clearing Cookies and Cache
                        clearCookiesAndCache( SSLoginActivity.this);
                        // Reverses the fromLogout layout so the full sign-in form shows again.
                        userEmail.setVisibility(View.GONE);
                        imgProfile.setVisibility(View.GONE);
                        signOther.setVisibility(View.GONE);
                        mForgotPassword.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        signText.setVisibility(View.VISIBLE);
                        postJob.setVisibility(View.VISIBLE);
                        mEmail.setVisibility(View.VISIBLE);
                        break;
                    case R.id.lin_login_postjob:
                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_POST_A_JOB_PRESSED, tracker, firebaseTracker);
                        Intent intent = new Intent(SSLoginActivity.this, SSWebviewActivity.class);
                        // Picks the live or the stage site by SSConfig.isDevMode and formats the
                        // app version string into the chosen URL.
                        if (!SSConfig.isDevMode()) {
                            intent.putExtra("url", String.format(getString(R.string.web_live_site), getString(R.string.app_version)));
                        } else {
                            intent.putExtra("url", String.format(getString(R.string.web_stage_site), getString(R.string.app_version)));
                        }
                        intent.putExtra("fromLogin", true);
                        startActivity(intent);
                        // Login finishes after opening the web view, as it does for the terms
                        // screen; the forgot-password branch below keeps login on the back stack
                        // so Back returns here.
                        finish();
                        break;

                    case R.id.tv_login_forgot:
                        SSAbstractFactory factoryForgot = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factoryForgot.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_FORGOT_PASSWORD_PRESSED, tracker, firebaseTracker);
                        Intent i = new Intent(SSLoginActivity.this, SSForgotPasswordActivity.class);
                        startActivity(i);
                        break;
                    case R.id.lin_terms:
                        Intent intentTerms = new Intent(SSLoginActivity.this, SSTermsCondition.class);
                        intentTerms.putExtra("url", getString(R.string.web_terms_condition));
                        intentTerms.putExtra("fromLogin", true);
                        startActivity(intentTerms);
                        finish();
                        break;


                }
            }
        };
    }

    /**
     * Sends the raw field text with no local validation first; the empty and email checks run only
     * after the server call fails.
     */
    private void login() {
        // Login

        // Generate body data for request
        SignInRequest signInRequest = new SignInRequest();
        Data data = new Data();
        data.setType("user-sessions");
        SubAttribute attribute = new SubAttribute();
        attribute.setEmail(mEmail.getText().toString());
        attribute.setPassword(mPassword.getText().toString());
        data.setAttributes(attribute);
        signInRequest.data = data;

        // The call runs on the IO scheduler, and the callbacks run on the main thread because they
        // touch views, dialogs and activities.
        httpRequest.api.signIn(signInRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<User>(this) {
                    @Override
                    public void success(User response) {
                        // Dismissed first, so the spinner closes even if the saving below throws.
                        mProgressDialog.dismiss();
                        super.success(response);
                        // Save data into database
                        SSUser user = SQLite.select().from(SSUser.class)
                                .where(SSUser_Table.id
                                        .eq(response.getData().getId())).querySingle();

                        // Works as an upsert by id: the query returns the stored row or null, and
                        // on null a new SSUser is created. Every field is then overwritten and
                        // save() writes it either way.
                        if (user == null) {
                            user = new SSUser();
                        }
                        user.setId(response.getData().getId());
                        user.setEmail(response.getData().getAttributes().getEmail());
                        user.setName(response.getData().getAttributes().getName());
                        user.setStatus(response.getData().getAttributes().getStatus());
                        user.setPhone(response.getData().getAttributes().getPhone());
                        user.setUpdatedAt(response.getData().getAttributes().getUpdatedAt());
                        user.setCreatedAt(response.getData().getAttributes().getCreatedAt());
                        // The token comes from the response meta, not from the data attributes.
                        user.setToken(response.getMeta().getToken());
                        user.save();

                        // Save user data into preference file
                        SSConstant.TOKEN = response.getMeta().getToken();
                        // The token and email go into SSConstant statics; the preferences below
                        // keep only the user id and token.
                        SSConstant.EMAIL = response.getData().getAttributes().getEmail();

                        SharedPreferences userData = PreferenceManager
                                .getDefaultSharedPreferences(SSLoginActivity.this);
                        SharedPreferences.Editor editor = userData.edit();
                        editor.putString("user", user.getId());
                        editor.putString("token", SSConstant.TOKEN);
                        // commit() writes to disk synchronously, before the main activity is
                        // started.
                        editor.commit();

                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_SUCCESS, tracker, firebaseTracker);

                        Intent i = new Intent(SSLoginActivity.this, SSMainActivity.class);
                        startActivity(i);
                        // Finishing removes login from the back stack, so Back from the main
                        // screen does not return here.
                        finish();
                    }

                    @Override
                    public void failed(Throwable e) {
                        mProgressDialog.dismiss();
                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_FAILED, tracker, firebaseTracker);
                        // Picks the message after a failed call. A field that is blank after
                        // trimming gives the empty prompt, for example a password of three spaces.
                        // Otherwise a malformed email gives the email prompt, and only when both
                        // checks pass does the base observer handle the error.
                        if (mEmail.getText().toString().trim().length() == 0
                                || mPassword.getText().toString().trim().length() == 0) {

                            SSDialog dialog = new SSDialog(SSLoginActivity.this);
                            dialog.dialogFailed(getString(R.string.common_oops),
                                    getString(R.string.login_prompt_empty));
                        } else if (!isValidEmail(mEmail.getText().toString())) {
                            SSDialog dialog = new SSDialog(SSLoginActivity.this);
                            dialog.dialogFailed(getString(R.string.common_oops),
                                    getString(R.string.login_prompt_email));
                        } else {
                            super.failed(e);
                        }
                    }
                });
    }

    /**
     * Null or empty input returns false; otherwise the whole string must match
     * Patterns.EMAIL_ADDRESS, the same rule as the forgot-password screen.
     */
    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public void clearCookiesAndCache(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Lollipop and newer use the asynchronous removeAllCookies with no callback, while older
        // versions use the synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }
}
