package au.com.velrevia.utility;

import android.app.Activity;
import android.app.ProgressDialog;

import au.com.velrevia.R;

public class SSProgress extends ProgressDialog {
    private Activity mActivity;
    private ProgressDialog dialog;

    public SSProgress(Activity activity) {
        super(activity);
        this.mActivity = activity;
        dialog = new ProgressDialog(activity);
    }

    /**
     * Builds a new non-cancelable ProgressDialog with MyTheme on every call and replaces the
     * reference held in dialog. The outer ProgressDialog is never shown.
     */
    public void dialogLoading(boolean isShow) {
        dialog = new ProgressDialog(mActivity, R.style.MyTheme);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dialog.setCancelable(false);

        if (isShow)
            dialog.show();
        else
            dialog.dismiss();
    }
}
