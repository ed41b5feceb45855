/*
 * Turns RxJava Observer callbacks into the SSApiHandler pair: onNext passes each item to success
 * and onError passes the error to failed, while onSubscribe and onComplete only log. Subclasses
 * override success, which is empty here, and may replace failed. The default failed shows an
 * SSDialog on the given Activity. Its text comes from the error: a connection message or the
 * exception text when there is no response, a fixed string for codes 101 and 401, or the first
 * error detail parsed from the body.
 */
package au.com.velrevia.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import au.com.velrevia.R;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.models.gson.Response.Errors;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;

public abstract class SSObserver<T> implements Observer<T>, SSApiHandler<T> {
    private Activity mActivity;
    /**
     * Set false only through the two-argument constructor; failed then logs the message and shows
     * nothing.
     */
    private boolean isShowPopup;

    public SSObserver(Activity mActivity, boolean trigger) {
        this.mActivity = mActivity;
        isShowPopup = trigger;
    }

    public SSObserver(Activity mActivity) {
        this.mActivity = mActivity;
        isShowPopup = true;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        SSLog.d("SSObserver", "onSubscribe");
    }

    @Override
    public void onComplete() {
        SSLog.d("SSObserver", "onComplete");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        SSLog.d("SSObserver", "onError");
        SSLog.d("SSObserver", "onError : " + e.getMessage());
        failed(e);

    }

    @Override
    public void onNext(@NonNull T response) {
        SSLog.d("SSObserver", "onNext");
        success(response);
    }

    @Override
    public void success(T response) {

    }

    @Override
    public void failed(Throwable e) {
        SSLog.i("SSObserver", e.getMessage());
        SSLog.i("SSPopup", "is show pop up : " + isShowPopup);
        if (isShowPopup) {
            SSLog.i("SSPopup", e.getMessage());
            // With popups on, failed expects an SSRetrofitException; any other Throwable fails
            // this cast with a ClassCastException.
            SSRetrofitException error = (SSRetrofitException) e;
            SSDialog dialog;
            try {
                // No HTTP response: the dialog text is the exception message when a network is up
                // and the no-connection string otherwise; the code 500 set here is never shown.
                if (error.getResponse() == null) {
                    au.com.velrevia.models.gson.Response.Error errorCause = new au.com.velrevia.models.gson.Response.Error();
                    errorCause.setCode(500);
                    if (isConnected())
                        errorCause.setDescription(e.getMessage());
                    else
                        errorCause.setDescription(mActivity.getString(R.string.login_no_connection));

                    String errorMessage = e.getMessage();
                    // A message equal to this text, ignoring case, ends in onComplete with no
                    // dialog; a null message does not match and gets the dialog.
                    if ("Null is not a valid element".equalsIgnoreCase(errorMessage)) {
                        onComplete();
                    } else {
                        dialog = new SSDialog(mActivity);
                        dialog.dialogFailed(errorCause.getDescription(), null);
                    }
                } else {
                    Errors errors;
                    try {
                        // An EOFException while parsing, as from an empty error body, shows the
                        // response's status message instead and ends failed.
                        errors = error.getErrorBodyAs(Errors.class);
                    } catch (EOFException ex) {
                        dialog = new SSDialog(mActivity);
                        dialog.dialogFailed(error.getResponse().message(), null);
                        return;
                    }

                    // Codes 101 and 401 always show the fixed error_dialog string, whatever the
                    // parsed body holds.
                    if (error.getResponse().code() == 101 || error.getResponse().code() == 401) {
                        if (SSConfig.isDevMode() || SSConfig.isCloakMode()) {
                        }
                        dialog = new SSDialog(mActivity);
                        dialog.dialogFailed(mActivity.getString(R.string.error_dialog), null);
                    } else {
                        dialog = new SSDialog(mActivity);
                        // Only the first error's detail is shown; any further entries are ignored.
                        // Without an entry the response's message is shown, as for an empty body.
                        if (errors == null || errors.getErrors() == null || errors.getErrors().isEmpty())
                            dialog.dialogFailed(error.getResponse().message(), null);
                        else
                            dialog.dialogFailed(errors.getErrors().get(0).getDetail(), null);
                    }
                }
            } catch (IOException ex) {
                // Reading the error body failed; the stack trace is printed and the response's
                // message is shown.
                ex.printStackTrace();
                dialog = new SSDialog(mActivity);
                dialog.dialogFailed(error.getResponse().message(), null);
            }
        }
    }

    /**
     * False when there is no Activity; otherwise true only if the active network reports connected
     * or connecting.
     */
    private boolean isConnected() {
        boolean isConnected = false;
        if (mActivity != null) {
            ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
        }
        return isConnected;
    }
}
