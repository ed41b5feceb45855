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
     * A call with true builds a new non-cancelable ProgressDialog with MyTheme, keeps it in dialog
     * and shows it; a call with false dismisses the one shown last. The outer ProgressDialog is
     * never shown.
     */
    public void dialogLoading(boolean isShow) {
        if (isShow) {
            dialog = new ProgressDialog(mActivity, R.style.MyTheme);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.show();
        }
        else
            dialog.dismiss();
    }
}
