/*
 * Shows a forgot-password screen. On Send, the code checks the typed email against the platform
 * email pattern and wraps it in a request whose data type is "forgot-password". It then posts the
 * request through the inherited httpRequest API client. The call runs on an IO thread and its
 * result comes back on the main thread. Success shows a dialog whose OK button goes back, and
 * failure runs the base observer's handling first. The screen view and both outcomes are logged to
 * analytics through the factory.
 */
package au.com.velrevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;
import au.com.velrevia.models.gson.Request.ForgotPasswordRequest;
import au.com.velrevia.models.gson.Response.User;
import au.com.velrevia.utility.SSDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SSForgotPasswordActivity extends SSTemplateActivity {

    /**
     * The email field, read both to validate the input and to fill the request body.
     */
    EditText mEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        TextView textBack = findViewById(R.id.tv_back);
        mEmail = findViewById(R.id.text_forgot_email);
        TextView textSend = findViewById(R.id.tv_forgot_send);

        // Logs the screen view each time onCreate runs, so it logs again whenever the activity is
        // recreated.
        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
        factory.getAnalytics(SSAnalyticsFactory.SCREEN_FORGOT_PASSWORD, tracker, firebaseTracker);

        textBack.setTypeface(fontMaterialDesign);

        textBack.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });

        textSend.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Check Email is valid or not
                if (isValidEmail(mEmail.getText())) {

                    // The body is a data object of type forgot-password whose attributes hold only
                    // the email.
                    ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
                    Data forgotPasswordData = new Data();
                    forgotPasswordData.setType("forgot-password");
                    SubAttribute attribute = new SubAttribute();
                    attribute.setEmail(mEmail.getText().toString());
                    forgotPasswordData.setAttributes(attribute);
                    forgotPasswordRequest.data = forgotPasswordData;

                    sendForgotPassword(forgotPasswordRequest);
                } else {
                    SSDialog dialog = new SSDialog(SSForgotPasswordActivity.this);
                    dialog.dialogFailed("You have entered an invalid email address.", null);
                }
            }
        });
    }

    /**
     * Static, so no instance is needed. TextUtils.isEmpty is true for null or zero length, so null
     * input returns false instead of reaching the matcher; otherwise the whole string must match
     * Patterns.EMAIL_ADDRESS.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * The subscription starts right away. The call runs on Schedulers.io() and the callbacks run
     * on the main thread, so they can show dialogs.
     */
    public void sendForgotPassword(ForgotPasswordRequest forgotPasswordRequest) {
        httpRequest.api.forgotPassword(forgotPasswordRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SSObserver<User>(this, true) {
                    @Override
                    public void success(User response) {
                        // Any exception thrown while logging or building the dialog is caught and
                        // dropped; then no dialog appears and the user stays on this screen.
                        try {
                            SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            factory.getAnalytics(SSAnalyticsFactory.ACTION_FORGOT_PASSWORD_SUCCESS, tracker, firebaseTracker);
                            SSDialog dialog = new SSDialog(SSForgotPasswordActivity.this);
                            dialog.dialogSuccess(getString(R.string.forgot_password_desc), null, getString(R.string.ok));
                            // OK leaves through onBackPressed, the same path the back text uses.
                            dialog.setSuccessOnClickListener(new SSSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    onBackPressed();
                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void failed(Throwable e) {
                        // The base observer's failure handling runs before the failure event is
                        // logged.
                        super.failed(e);
                        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                        factory.getAnalytics(SSAnalyticsFactory.ACTION_FORGOT_PASSWORD_FAILED, tracker, firebaseTracker);
                    }
                });
    }
}
