/*
 * Hosts the four-tab main screen in a ViewPager, keeps a WebSocket to the server open while the
 * screen is in front, and sends push-notification payloads to other screens. onCreate builds the
 * pager and tabs, copies the user's token and email into SSConstant, routes any notification in
 * the launching intent, then registers the device. onNewIntent repeats that routing for
 * notifications that arrive while the activity exists. onResume opens the socket through
 * startSocket unless the static SSConstant.sIsSocketOn says one is already open, and onPause
 * schedules a close five seconds later. SSConstant.TOKEN is shared state: it authorises the socket
 * and decides whether a notification leads to login.
 */
package au.com.velrevia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.adapter.SSMainViewPagerAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.api.socket.SSSocketCore;
import au.com.velrevia.api.socket.SSSocketListener;
import au.com.velrevia.api.socket.SSocketModelMain;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.fragment.SSChatFragment;
import au.com.velrevia.fragment.SSJobFragment;
import au.com.velrevia.fragment.SSMoreFragment;
import au.com.velrevia.fragment.SSPostFragment;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSCustomer_Table;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Main.Sub.SubRelationship;
import au.com.velrevia.models.gson.Request.DeviceRequest;
import au.com.velrevia.models.gson.Response.Device;
import au.com.velrevia.models.gson.Response.Notification;
import au.com.velrevia.models.gson.Response.User;
import au.com.velrevia.utility.SSLog;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.rafakob.drawme.DrawMeTextView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mUser, fontMaterialDesign, tracker and firebaseTracker are used here but not declared, so they
 * are inherited from SSTemplateActivity.
 */
public class SSMainActivity extends SSTemplateActivity {
    private TextView mTitleView;
    /**
     * Badge on the Chat tab. It is set in setupTabIcons and read by setBadgeValue, so it is null
     * until onCreate has run that step.
     */
    private DrawMeTextView mChatBadge;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * The four fragments are kept so that refresh can reach the job fragment directly rather than
     * looking it up through the pager adapter.
     */
    private SSJobFragment mJobFragment;
    private SSPostFragment mPostFragment;
    private SSMoreFragment mMoreFragment;
    private SSChatFragment mChatFragment;
    /**
     * The socket currently in use. Both startSocket and the reconnect runnable replace it, and it
     * is closed by the pause timer and in onDestroy.
     */
    private WebSocket mWebSocket;

    /**
     * Static and public, so the timer outlives this instance. Each onPause assigns a new close
     * timer here.
     */
    public static CountDownTimer sTimer;
    /**
     * A new client is built for every connection attempt. Right after each newWebSocket call its
     * dispatcher's executor is shut down. The connection task already handed to that executor
     * still runs, but the client accepts no later calls.
     */
    private OkHttpClient mSocketClient;
    /**
     * One listener instance serves every socket this activity opens, including reconnects, so all
     * of them share the dispatch and reconnect logic below.
     */
    private WebSocketListener mWebSocketListener = new WebSocketListener() {
        // Sets the static open flag that startSocket checks, so later resumes do not open a second
        // socket while this one is up.
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            SSLog.d("socket", "Socket open sesame!");
            SSConstant.sIsSocketOn = true;
        }

        // Handles every text frame. The frame is parsed as SSocketModelMain, and its message is
        // passed to the main listener, then the sub listener, then each listener in SSSocketCore's
        // list. Any exception thrown while parsing or dispatching is swallowed, so a bad frame
        // neither crashes the socket thread nor skips the welcome check below.
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                SSocketModelMain model = (new Gson()).fromJson(text, SSocketModelMain.class);
                SSSocketCore.getInstance().getSocketListener(SSMainActivity.this).onSocketMessage(model.getMessage());

                /** Used from sub activity */
                SSSocketCore.getInstance().getSubSocketListener(SSMainActivity.this).onSocketMessage(model.getMessage());

                /** When there are multiple activity that needs the socket listener. */
                for (SSSocketListener listener : SSSocketCore.getInstance().getSocketListeners(SSMainActivity.this)) {
                    listener.onSocketMessage(model.getMessage());
                }
            } catch (Exception e) {
                /** Catch all exception */
            }

            // Only a frame equal to this whole string, ignoring letter case, counts as the
            // welcome. A welcome that carries extra fields or spacing would not match and no
            // subscription would be sent.
            String welcomeToVelreVia = "{\"type\":\"welcome\"}";
            if (welcomeToVelreVia.compareToIgnoreCase(text) == 0) {
                // Builds the Action Cable subscribe command. The identifier is the inner object
                // serialised to text, so the value is a JSON string such as
                // "{\"channel\":\"ApplicationCable::AppearanceChannel\"}" nested inside the outer
                // object rather than a nested object.
                try {
                    JSONObject jsonMain = new JSONObject();
                    JSONObject jsonSub = new JSONObject();
                    jsonSub.put("channel", "ApplicationCable::AppearanceChannel");
                    jsonMain.put("identifier", jsonSub.toString());
                    jsonMain.put("command", "subscribe");
                    webSocket.send(jsonMain.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Called when the server starts closing. The socket answers with the normal-closure code
        // 1000 and clears the shared flag so that the next startSocket call opens a fresh
        // connection.
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            SSConstant.sIsSocketOn = false;
            SSLog.d("socket", "Socket close!");
        }

        // On failure, a rebuild is scheduled on the main looper 3000 ms later. The flag set in
        // onOpen is not cleared here. If the new socket also fails, this same listener schedules
        // another attempt, so retries continue every three seconds while the activity lives.
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            SSLog.d("socket", "error");
            Handler handlerReconnect = new Handler(Looper.getMainLooper());
            handlerReconnect.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen destroyed meanwhile opens no socket, since nothing would close it.
                    if (isDestroyed()) {
                        return;
                    }
                    SSLog.d("socket", "recon");
                    // "staging" in dev mode and "api" otherwise. SSConfig.getSocketUrl turns this
                    // prefix into the socket address.
                    String prefix = SSConfig.isDevMode() ? "staging" : "api";
                    // A timeout of zero means no timeout in OkHttp, so a long-lived socket that
                    // sits silent is never cut off by a read timeout.
                    mSocketClient = new OkHttpClient.Builder()
                            .connectTimeout(0, TimeUnit.NANOSECONDS)
                            .writeTimeout(0, TimeUnit.NANOSECONDS)
                            .readTimeout(0, TimeUnit.NANOSECONDS)
                            .retryOnConnectionFailure(true).build();
                    // The token is read when the runnable runs, not when the failure happened, so
                    // a token changed in the meantime is the one sent.
                    Request request = new Request.Builder()
                            .header("Authorization", "Token token=" + SSConstant.TOKEN)
                            .header("Origin", "https://www.jobsite.example")
                            .url(SSConfig.getSocketUrl(prefix)).build();
                    // Replacing the field means onPause and onDestroy close the newest socket
                    // rather than the failed one.
                    mWebSocket = mSocketClient.newWebSocket(request, mWebSocketListener);
                    mSocketClient.dispatcher().executorService().shutdown();
                }
            }, 3000);
        }
    };

    /**
     * The order of steps matters here. The pager needs its adapter before setupWithViewPager can
     * create the four tabs that setupTabIcons customises. SSConstant.TOKEN must be set before
     * receiveNotification tests it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /** Check the version of the app if needed to update */
        new SSVersionChecker().execute();

        // Tags carry the user's id and email. When mUser is null an empty tag object is still
        // sent.
        JSONObject tags = new JSONObject();
        try {
            if (mUser != null) {
                tags.put("user_id", mUser.getId());
                tags.put("user_email", mUser.getEmail());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OneSignal.sendTags(tags);

        mTitleView = findViewById(R.id.main_title);
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);

        // Token and email go into static fields that the socket request and the notification
        // routing read. If mUser is null, whatever values were there before remain.
        if (mUser != null) {
            SSConstant.TOKEN = mUser.getToken();
            SSConstant.EMAIL = mUser.getEmail();
        }

        // With four pages, a limit of three pages on each side keeps all four fragments created
        // whichever page is showing.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();

        // Runs after the pager is set up because the "jobs" branch switches the pager's page.
        receiveNotification();
        sendDeviceData();
    }

    /**
     * Let's start the bottom menu tabs
     */
    private void setupTabIcons() {
        /** Setting Job Tab */
        View JobTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        // Tab indexes 0 to 3 must follow the order in which setupViewPager adds the fragments.
        // getTabAt returns null for an index with no tab, and the setCustomView call would then
        // throw.
        TextView iconJobTab = JobTab.findViewById(R.id.icon);
        iconJobTab.setText(R.string.jobs_icon);
        iconJobTab.setTypeface(fontMaterialDesign);

        TextView nameJobTab = JobTab.findViewById(R.id.name);
        nameJobTab.setText("My Jobs");
        mTabLayout.getTabAt(0).setCustomView(JobTab);

        /** Setting Post Tab */
        View PostTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView iconPostTab = PostTab.findViewById(R.id.icon);
        iconPostTab.setText(R.string.post_icon);
        iconPostTab.setTypeface(fontMaterialDesign);

        TextView namePostTab = PostTab.findViewById(R.id.name);
        namePostTab.setText("Post A Job");
        mTabLayout.getTabAt(1).setCustomView(PostTab);

        /** Setting Chat Tab */
        View chatTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView iconChatTab = chatTab.findViewById(R.id.icon);
        iconChatTab.setText(R.string.chat_icon);
        iconChatTab.setTypeface(fontMaterialDesign);

        TextView nameChatTab = chatTab.findViewById(R.id.name);
        nameChatTab.setText("Chat");
        // Only the Chat tab's badge view is kept. The other tabs' badges in custom_tab are never
        // referenced.
        mChatBadge = chatTab.findViewById(R.id.badge);
        mTabLayout.getTabAt(2).setCustomView(chatTab);

        /** Setting More Tab */
        View moreTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView iconMoreTab = moreTab.findViewById(R.id.icon);
        iconMoreTab.setText(R.string.more_icon);
        iconMoreTab.setTypeface(fontMaterialDesign);

        TextView nameMoreTab = moreTab.findViewById(R.id.name);
        nameMoreTab.setText("More");
        mTabLayout.getTabAt(3).setCustomView(moreTab);
    }


    /**
     * Let's add the fragments to the bottom menu tabs
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the page indexes: 0 Job, 1 Post, 2 Chat, 3 More.
        // onPageSelected, onActivityResult and the "jobs" notification branch all rely on these
        // indexes.
        SSMainViewPagerAdapter adapter = new SSMainViewPagerAdapter(getSupportFragmentManager());
        mJobFragment = new SSJobFragment();
        mPostFragment = new SSPostFragment();
        mMoreFragment = new SSMoreFragment();
        mChatFragment = new SSChatFragment();

        adapter.addFragment(mJobFragment, "Job");
        adapter.addFragment(mPostFragment, "Post");
        adapter.addFragment(mChatFragment, "Chat");
        adapter.addFragment(mMoreFragment, "More");

        viewPager.setAdapter(adapter);
        // The first listener keeps the selected tab in step with swipes. The second sets the title
        // and records the screen view.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageNumber) {

                // getAnalytics is called for its effect on the trackers; its return value is not
                // used. An index outside 0 to 3 changes nothing.
                SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                switch (pageNumber) {
                    case 0:
                        mTitleView.setText("My Jobs");
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_JOBS, tracker, firebaseTracker);
                        break;

                    case 1:
                        mTitleView.setText("Post A Job");
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_POST_A_JOB, tracker, firebaseTracker);
                        break;

                    case 2:
                        mTitleView.setText("Chat");
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_CHAT, tracker, firebaseTracker);
                        break;

                    case 3:
                        mTitleView.setText("More");
                        analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_MORE, tracker, firebaseTracker);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Only replaces the field. It does not attach the adapter, the tabs or the page listeners to
     * the new pager.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Acts only on request code 10600 and only when the result carries data. A matching code with
     * no data is ignored. Result code 20100 selects index 1 (Post A Job), 20200 index 2 (Chat),
     * 20300 index 3 (More), and 20400 may reload My Jobs. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10600) {
            if (data != null) {
                switch (resultCode) {
                    case 20100:
                        mViewPager.setCurrentItem(1);
                        break;

                    case 20200:
                        mViewPager.setCurrentItem(2);
                        break;

                    case 20300:
                        mViewPager.setCurrentItem(3);
                        break;

                    case 20400:
                        SharedPreferences userData = PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor editor = userData.edit();
                        // The flag is read and then cleared, so My Jobs is loaded again once each
                        // time it is set. When the flag is unset the result is ignored.
                        boolean toRefreshJob = userData.getBoolean("toRefreshJob", false);
                        if (toRefreshJob) {
                            refresh();
                            editor.putBoolean("toRefreshJob", false);
                            editor.apply();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Send device data to the API
     */
    public void sendDeviceData() {
        // Nothing is sent while no push registration id is stored, so the call is skipped until
        // registration has produced an id.
        if (SSGcmCore.getRegistrationId(getApplicationContext()).compareToIgnoreCase("") == 0)
            return;

        DeviceRequest device = new DeviceRequest();
        Data data = new Data();
        // Fallback name for the device. It is kept if reading the phone id throws, because that
        // exception is swallowed.
        String deviceId = "00000000";
        try {
            // Without READ_PHONE_STATE the method returns here and sends no device record at all.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();

        } catch (Exception e) {
        }

        // A null phone id falls back to the build serial, so the device name is never left null by
        // this step.
        if (deviceId == null)
            deviceId = Build.SERIAL;

        SubAttribute attribute = new SubAttribute();
        attribute.setAppName(getString(R.string.app_notification_name));
        // The version joins the version string and the version code with "b". For example, "2.1"
        // and "45" give "2.1b45".
        attribute.setAppVersion(getString(R.string.app_version) + "b" + getString(R.string.app_version_code));
        attribute.setDeviceType(Build.MODEL);
        attribute.setName(deviceId);
        attribute.setPlatform("Android");
        attribute.setPlatformVersion(Build.VERSION.RELEASE);
        attribute.setToken(SSGcmCore.getRegistrationId(getApplicationContext()));
        attribute.setEnabled(true);

        SubRelationship relationship = new SubRelationship();
        User user = new User();

        // Links the device to the user id stored under "user". If none is stored, an empty id is
        // sent.
        Data userData = new Data();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String userId = pref.getString("user", "");

        userData.setId(userId);
        userData.setType("users");
        user.setData(userData);
        relationship.setUser(user);

        data.setType("devices");
        data.setAttributes(attribute);
        data.setRelationships(relationship);

        device.data = data;
        Gson gson = new Gson();
        gson.toJson(device);

        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // Success does nothing with the returned Device, and failure falls back to SSObserver's
        // own handling.
        SSHttpRequestHelper requestHelper = new SSHttpRequestHelper("1");
        requestHelper.api.createDeviceData(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<Device>(this, false) {
                    @Override
                    public void success(Device response) {
                    }

                    @Override
                    public void failed(Throwable e) {
                        super.failed(e);
                    }
                });
    }

    /**
     * Forward to different kind of pages when clicking a certain notification
     */
    public void receiveNotification() {
        // Routes on the notification type, ignoring letter case: "eois" opens quote details,
        // "jobs" switches to page 1, "job_closures" opens a web closure form, and "messages"
        // stores the message locally and opens the chat. An intent without "data", or a payload
        // that parses to no data, does nothing. Any other type also does nothing.
        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            String datum = intent.getStringExtra("data");
            SSLog.i("debug", "datum notif : " + datum);
            Gson gson = new Gson();
            Notification notification = gson.fromJson(datum, Notification.class);
            String notificationType = (notification != null && notification.getData() != null) ? notification.getData().getType() : null;
            SSLog.i("debug", "notification.getData().getType() : " + notificationType);
            SSLog.i("debug", "gson notif : " + notificationType);

            if (notification == null || notification.getData() == null) {
                return;
            }

            if (notification.getData().getType().compareToIgnoreCase("eois") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    // With no token the user is sent to login. The flags clear the task so login
                    // becomes the only screen, and finish ends this one.
                    Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Intent newIntent = new Intent(SSMainActivity.this, SSQuoteDetailActivity.class);
                    newIntent.putExtra("notification", true);
                    newIntent.putExtra("jobId", notification.getData().getRelationships().getJob().getData().getId());
                    newIntent.putExtra("quoteId", notification.getData().getId());
                    startActivity(newIntent);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("jobs") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(SSMainActivity.this, SSWebviewActivity.class);
                    // When logged out, a "jobs" notification opens a web page instead. Its address
                    // comes from the stage or live format string, with the app version filled in.
                    i.putExtra("url", String.format(getString(SSConfig.isDevMode() ? R.string.web_stage_site : R.string.web_live_site), getString(R.string.app_version)));
                    startActivity(i);
                    finish();
                } else {
                    getViewPager().setCurrentItem(1);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("job_closures") == 0) {

                String jobid = Uri.encode(notification.getData().getRelationships().getJob().getData().getId());
                String userEmail = Uri.encode(SSConstant.EMAIL);

                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {

                    String url;

                    // Dev mode chooses the staging host; otherwise the live host is used. Both
                    // addresses have the same path and parameters.
                    if (!SSConfig.isDevMode()) {
                        url = "https://jobsite.example/jobs_app/" + jobid + "/closure/new?api_auth_token=" + SSConstant.TOKEN + "&email=" + userEmail + "&trigger=my_jobs&medium=android";
                    } else {
                        url = "https://staging.jobsite.example/jobs_app/" + jobid + "/closure/new?api_auth_token=" + SSConstant.TOKEN + "&email=" + userEmail + "&trigger=my_jobs&medium=android";
                    }

                    Intent i = new Intent(this, SSWebviewActivity.class);
                    i.putExtra("url", url);
                    startActivity(i);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("messages") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Intent newIntent = new Intent(SSMainActivity.this, SSChatActivity.class);
                    // mUser is reloaded from the database by the stored user id. An empty id sends
                    // the user to login, without clearing the task and without finishing this
                    // screen.
                    SharedPreferences userData = PreferenceManager.getDefaultSharedPreferences(this);
                    String userId = userData.getString("user", "");

                    mUser = SQLite.select()
                            .from(SSUser.class)
                            .where(SSUser_Table.id.eq(userId))
                            .querySingle();

                    if (userId.compareToIgnoreCase("") == 0) {
                        Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                        startActivity(i);

                    } else {
                        // Quote, job, customer, conversation and message are each looked up by the
                        // id the notification gives. A blank record is made when none exists, and
                        // the id is set either way, so save writes the row under that id whether
                        // it is new or already stored.
                        SSQuote quote = SQLite.select()
                                .from(SSQuote.class)
                                .where(SSQuote_Table.id.eq(notification.getData().getRelationships().getEoi().getData().getId()))
                                .querySingle();

                        if (quote == null) {
                            quote = new SSQuote();
                        }
                        quote.setId(notification.getData().getRelationships().getEoi().getData().getId());

                        SSJob job = SQLite.select()
                                .from(SSJob.class)
                                .where(SSJob_Table.id.eq(notification.getData().getRelationships().getJob().getData().getId()))
                                .querySingle();

                        if (job == null) {
                            job = new SSJob();
                        }
                        job.setId(notification.getData().getRelationships().getJob().getData().getId());

                        SSCustomer customer = SQLite.select()
                                .from(SSCustomer.class)
                                .where(SSCustomer_Table.id.eq(notification.getData().getRelationships().getSender().getData().getId()))
                                .querySingle();

                        if (customer == null) {
                            customer = new SSCustomer();
                        }
                        customer.setId(notification.getData().getRelationships().getSender().getData().getId());

                        SSJobConversation conversation = SQLite.select()
                                .from(SSJobConversation.class)
                                .where(SSJobConversation_Table.id.eq(notification.getData().getRelationships().getJobs_conversation().getData().getId()))
                                .querySingle();

                        if (conversation == null) {
                            conversation = new SSJobConversation();
                        }
                        conversation.setId(notification.getData().getRelationships().getJobs_conversation().getData().getId());

                        SSMessage eoiMessage = SQLite.select()
                                .from(SSMessage.class)
                                .where(SSMessage_Table.id.eq(notification.getData().getId()))
                                .querySingle();

                        if (eoiMessage == null) {
                            eoiMessage = new SSMessage();
                        }

                        // The message takes its body and time from the notification, using
                        // createdAt for both timestamps. It is marked unread with sender
                        // "ProviderAccount" and tied to the quote through eoiId.
                        eoiMessage.setBody(notification.getData().getAttributes().getBody());
                        eoiMessage.setCreatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setUpdatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setSender("ProviderAccount");
                        eoiMessage.setRead(false);
                        eoiMessage.setId(notification.getData().getId());
                        eoiMessage.setEoiId(quote.getId());
                        eoiMessage.save();

                        // The message just saved is appended to the quote's stored messages, and
                        // the list is then set on the quote before the quote is saved.
                        List<SSMessage> messagesList = quote.getMessages(quote.getId());
                        messagesList.add(eoiMessage);

                        // Saves run from the innermost record outward: the customer, then the job
                        // that holds it, then the quote that holds the job, conversation and
                        // messages.
                        customer.save();
                        job.setCustomer(customer);
                        job.save();

                        quote.setMessages(messagesList);
                        quote.setJobConversation(conversation);
                        quote.setJob(job);
                        quote.save();

                        // The chat title depends on the conversation's sender. "ProviderAccount"
                        // uses the sender name, "User" uses the recipient name, and any other
                        // value leaves it empty.
                        String name = "";
                        if (conversation.getSender().compareToIgnoreCase("ProviderAccount") == 0) {
                            name = conversation.getSenderName();
                        } else if (conversation.getSender().compareToIgnoreCase("User") == 0) {
                            name = conversation.getRecipientName();
                        }

                        // The quote is passed whole as an extra, together with the message id, the
                        // name and a fromNotif marker.
                        newIntent.putExtra("messageId", notification.getData().getId());
                        newIntent.putExtra("fromNotif", true);
                        newIntent.putExtra("quote", quote);
                        newIntent.putExtra("name", name);
                        startActivity(newIntent);
                    }
                }
            }
        }
    }

    /**
     * Handles a notification delivered to an existing instance. Here the token is re-read from the
     * "token" preference, and it is empty when that preference is missing. The email comes from
     * mUser, or is empty when mUser is null. Routing uses the intent passed in; getIntent still
     * returns the launching one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SSLog.i("debug", "OnNewIntent ::");
        SharedPreferences user = PreferenceManager.getDefaultSharedPreferences(this);
        SSConstant.TOKEN = user.getString("token", "");
        SSConstant.EMAIL = mUser != null ? mUser.getEmail() : "";
        // An extra of true reloads My Jobs. onCreate has already run on this instance, so
        // mJobFragment exists.
        if (intent.getBooleanExtra("toRefreshJob", false)) {
            refresh();
        }
        if (intent.hasExtra("data")) {
            String datum = intent.getStringExtra("data");
            SSLog.i("debug", "datum notif : " + datum);
            Gson gson = new Gson();
            Notification notification = gson.fromJson(datum, Notification.class);
            SSLog.i("debug", "notification.getData().getType() : " + ((notification != null && notification.getData() != null) ? notification.getData().getType() : null));
            if (notification == null || notification.getData() == null) {
                return;
            }

            // This repeats the routing in receiveNotification branch for branch. A change to one
            // copy needs the same change in the other.
            if (notification.getData().getType().compareToIgnoreCase("eois") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Intent newIntent = new Intent(this, SSQuoteDetailActivity.class);
                    newIntent.putExtra("notification", true);
                    newIntent.putExtra("jobId", notification.getData().getRelationships().getJob().getData().getId());
                    newIntent.putExtra("quoteId", notification.getData().getId());
                    startActivity(newIntent);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("jobs") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(this, SSWebviewActivity.class);
                    i.putExtra("url", String.format(getString(SSConfig.isDevMode() ? R.string.web_stage_site : R.string.web_live_site), getString(R.string.app_version)));
                    startActivity(i);
                    finish();
                } else {
                    getViewPager().setCurrentItem(1);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("job_closures") == 0) {

                String jobid = Uri.encode(notification.getData().getRelationships().getJob().getData().getId());
                String userEmail = Uri.encode(SSConstant.EMAIL);

                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {

                    String url;

                    if (!SSConfig.isDevMode()) {
                        url = "https://jobsite.example/jobs_app/" + jobid + "/closure/new?api_auth_token=" + SSConstant.TOKEN + "&email=" + userEmail + "&trigger=my_jobs&medium=android";
                    } else {
                        url = "https://staging.jobsite.example/jobs_app/" + jobid + "/closure/new?api_auth_token=" + SSConstant.TOKEN + "&email=" + userEmail + "&trigger=my_jobs&medium=android";
                    }

                    Intent i = new Intent(this, SSWebviewActivity.class);
                    i.putExtra("url", url);
                    startActivity(i);
                }
            } else if (notification.getData().getType().compareToIgnoreCase("messages") == 0) {
                if (SSConstant.TOKEN.compareToIgnoreCase("") == 0) {
                    Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Intent newIntent = new Intent(SSMainActivity.this, SSChatActivity.class);
                    SharedPreferences userData = PreferenceManager.getDefaultSharedPreferences(this);
                    String userId = userData.getString("user", "");

                    mUser = SQLite.select()
                            .from(SSUser.class)
                            .where(SSUser_Table.id.eq(userId))
                            .querySingle();

                    if (userId.compareToIgnoreCase("") == 0) {
                        Intent i = new Intent(SSMainActivity.this, SSLoginActivity.class);
                        startActivity(i);

                    } else {
                        SSQuote quote = SQLite.select()
                                .from(SSQuote.class)
                                .where(SSQuote_Table.id.eq(notification.getData().getRelationships().getEoi().getData().getId()))
                                .querySingle();

                        if (quote == null) {
                            quote = new SSQuote();
                        }
                        quote.setId(notification.getData().getRelationships().getEoi().getData().getId());

                        SSJob job = SQLite.select()
                                .from(SSJob.class)
                                .where(SSJob_Table.id.eq(notification.getData().getRelationships().getJob().getData().getId()))
                                .querySingle();

                        if (job == null) {
                            job = new SSJob();
                        }
                        job.setId(notification.getData().getRelationships().getJob().getData().getId());

                        SSCustomer customer = SQLite.select()
                                .from(SSCustomer.class)
                                .where(SSCustomer_Table.id.eq(notification.getData().getRelationships().getSender().getData().getId()))
                                .querySingle();

                        if (customer == null) {
                            customer = new SSCustomer();
                        }
                        customer.setId(notification.getData().getRelationships().getSender().getData().getId());

                        SSJobConversation conversation = SQLite.select()
                                .from(SSJobConversation.class)
                                .where(SSJobConversation_Table.id.eq(notification.getData().getRelationships().getJobs_conversation().getData().getId()))
                                .querySingle();

                        if (conversation == null) {
                            conversation = new SSJobConversation();
                        }
                        conversation.setId(notification.getData().getRelationships().getJobs_conversation().getData().getId());

                        SSMessage eoiMessage = SQLite.select()
                                .from(SSMessage.class)
                                .where(SSMessage_Table.id.eq(notification.getData().getId()))
                                .querySingle();

                        if (eoiMessage == null) {
                            eoiMessage = new SSMessage();
                        }

                        eoiMessage.setBody(notification.getData().getAttributes().getBody());
                        eoiMessage.setCreatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setUpdatedAt(notification.getData().getAttributes().getCreatedAt());
                        eoiMessage.setSender("ProviderAccount");
                        eoiMessage.setRead(false);
                        eoiMessage.setId(notification.getData().getId());
                        eoiMessage.setEoiId(quote.getId());
                        eoiMessage.save();

                        // As in receiveNotification, the saved message joins the quote's list
                        // before the customer, job and quote are saved in that order.
                        List<SSMessage> messagesList = quote.getMessages(quote.getId());
                        messagesList.add(eoiMessage);

                        customer.save();
                        job.setCustomer(customer);
                        job.save();

                        quote.setJobConversation(conversation);
                        quote.setMessages(messagesList);
                        quote.setJob(job);
                        quote.save();

                        String name = "";
                        if (conversation.getSender().compareToIgnoreCase("ProviderAccount") == 0) {
                            name = conversation.getSenderName();
                        } else if (conversation.getSender().compareToIgnoreCase("User") == 0) {
                            name = conversation.getRecipientName();
                        }

                        newIntent.putExtra("messageId", notification.getData().getId());
                        newIntent.putExtra("fromNotif", true);
                        newIntent.putExtra("quote", quote);
                        newIntent.putExtra("name", name);
                        startActivity(newIntent);
                    }
                }
            }
        }
    }

    /**
     * Set the counter of the chat icon
     *
     * @param value
     * @param type  type = 0 value to add on, type = 1 is to subtract, type = 2 is to set
     */
    public void setBadgeValue(final int value, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawMeTextView view = mChatBadge;
                switch (type) {
                    case 0: // to add
                        // For example, with the badge showing "3" and a value of 2, adding shows
                        // "5" and makes the badge visible.
                        int currentCount = Integer.parseInt(view.getText().toString());
                        SSLog.i("debug", "currentCount : " + currentCount + " value : " + value);
                        int count = currentCount + value;
                        view.setText(count + "");
                        view.setVisibility(View.VISIBLE);
                        break;

                    case 1: // to subtract
                        // For example, with "3" showing, subtracting 3 shows "0" and hides the
                        // badge. Hiding happens only at zero or below; the text is updated either
                        // way.
                        currentCount = Integer.parseInt(view.getText().toString());
                        count = currentCount - value;
                        view.setText(String.valueOf(count));
                        if (count <= 0) {
                            view.setVisibility(View.GONE);
                        }
                        break;
                    case 2: // to set
                        // Setting shows the badge only for a positive value. Zero or less hides
                        // it, but the text still records the value.
                        view.setVisibility((value > 0) ? View.VISIBLE : View.GONE);
                        view.setText(String.valueOf(value));
                        break;
                }
            }
        });

    }

    public void refresh() {
        // mJobFragment is created in onCreate, so refresh must not be called before it.
        mJobFragment.refresh();
    }

    /**
     * Tries to open the socket on every resume. startSocket does nothing when the shared flag says
     * a socket is open.
     */
    @Override
    public void onResume() {
        super.onResume();

        startSocket();
    }

    /**
     * Schedules a close five seconds after pausing, as long as a socket exists. The one-second
     * ticks do nothing. At the end, the close goes to whichever socket mWebSocket holds at that
     * moment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWebSocket != null) {

            sTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        SSLog.d("socket", " ded");
                        mWebSocket.close(1000, null);
                    } catch (NullPointerException ex) {
                    }
                }
            };
            sTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes with the normal-closure code once this activity has built a client.
        if (mSocketClient != null) mWebSocket.close(1000, null);
    }

    /**
     * Opens a socket only when the shared flag is off. Any previous socket is closed first, then a
     * client with no timeouts is built and the request is sent with the token header, the origin
     * header and the address for the dev or live prefix. The flag becomes true only in onOpen,
     * which is asynchronous.
     */
    private void startSocket() {
        if (SSConstant.sIsSocketOn) {
            SSLog.d("socket", "Start block");
        } else {
            SSLog.d("socket", "Start now");
            String prefix = SSConfig.isDevMode() ? "staging" : "api";
            if (mWebSocket != null) mWebSocket.close(1000, null);
            mSocketClient = new OkHttpClient.Builder()
                    .connectTimeout(0, TimeUnit.NANOSECONDS)
                    .writeTimeout(0, TimeUnit.NANOSECONDS)
                    .readTimeout(0, TimeUnit.NANOSECONDS)
                    .retryOnConnectionFailure(true).build();
            Request request = new Request.Builder()
                    .header("Authorization", "Token token=" + SSConstant.TOKEN)
                    .header("Origin", "https://www.jobsite.example")
                    .url(SSConfig.getSocketUrl(prefix)).build();
            mWebSocket = mSocketClient.newWebSocket(request, mWebSocketListener);
            // Once the socket has been created, the client's executor is shut down. The connection
            // task already queued still runs, but the client takes no new calls, which is why each
            // attempt builds its own client.
            mSocketClient.dispatcher().executorService().shutdown();
        }
    }
}
