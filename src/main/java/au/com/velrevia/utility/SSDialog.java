/*
 * Shows modal prompts for an Activity by rebuilding one inner Dialog, created in the constructor,
 * with a different layout on each call; the outer Dialog that this class extends is never shown
 * here. Each prompt method makes the window transparent and full-screen, sets its layout, fills
 * the text views, shows it and then attaches click handlers. Buttons that use this class as
 * listener are routed through onClick to callbacks stored by the three setters, and the inner
 * dialog is dismissed after each. The failure and version prompts install their own handlers
 * instead.
 */
package au.com.velrevia.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;

public class SSDialog extends Dialog implements View.OnClickListener{
    private Activity mActivity;
    /**
     * This is the one window every prompt method reuses, so a new call replaces the content of
     * whatever is showing.
     */
    private Dialog dialog;

    /**
     * Set each listener before its matching button can be clicked: onClick calls it directly, so
     * an unset listener throws NullPointerException.
     */
    private View.OnClickListener mPositiveOnClickListener;
    private View.OnClickListener mNegativeOnClickListener;
    private View.OnClickListener mSuccessOnClickListener;

    public SSDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        dialog = new Dialog(activity);
        // The title feature is requested once, here, because Android rejects feature requests once
        // content has been added, and every method below sets content again.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
    }

    /**
     * Back press cannot close this prompt, so only the success button does. That button goes
     * through onClick, which runs the success listener and then dismisses.
     */
    public void dialogSuccess(String title, String detail, String button) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_success);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNeutralSuccess = dialog.findViewById(R.id.text_dialog_neutral_success);

        Typeface fontAwesomeFont = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontAwesomeFont);
        dialogHeader.setText(title);
        dialogDetail.setText(detail);
        dialogNeutralSuccess.setText(button);

        // Views are looked up in the content set just above. The icon's glyph comes from the
        // layout, since only its typeface is set here.
        dialog.show();

        dialogNeutralSuccess.setOnClickListener(this);
    }

    /**
     * The close button gets its own handler that only dismisses, so none of the listeners stored
     * on this class runs and none needs to be set.
     */
    public void dialogFailed(String title, String details) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_failed);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNeutral = dialog.findViewById(R.id.text_dialog_neutral);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogHeader.setText(title);
        dialogDetail.setText(details);

        dialog.show();

        dialogNeutral.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the positive label is set, so the negative button keeps its layout text. Both buttons
     * route through onClick, so both the positive and the negative listener must be set.
     */
    public void dialogConfirmation(String title, String details, String positive) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_confirmation);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNegative = dialog.findViewById(R.id.text_dialog_negative);
        TextView dialogPositive = dialog.findViewById(R.id.text_dialog_positive);

        dialogHeader.setText(title);
        dialogDetail.setText(details);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogPositive.setText(positive);

        dialog.show();

        dialogNegative.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
    }

    /**
     * The close button is also wired to onClick. Its id matches no case there, so clicking it only
     * dismisses.
     */
    public void dialogConfirmation(String title, String details, String positive, String negative) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_confirmation);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNegative = dialog.findViewById(R.id.text_dialog_negative);
        TextView dialogPositive = dialog.findViewById(R.id.text_dialog_positive);
        TextView dialogClose = dialog.findViewById(R.id.close_button);

        dialog.setCancelable(false);

        dialogHeader.setText(title);
        dialogDetail.setText(details);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogClose.setTypeface(fontMaterialDesign);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogNegative.setText(negative);
        dialogPositive.setText(positive);

        dialog.show();

        dialogNegative.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
        dialogClose.setOnClickListener(this);
    }

    /**
     * Dismisses first, so an earlier prompt in the same window is closed before its content is
     * replaced. Neither outside touches nor back press close this prompt, and the Update handler
     * does not dismiss, so it stays showing after the store opens.
     */
    public void dialogCheckVersion(String version) {
        dialog.dismiss();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNeutral = dialog.findViewById(R.id.text_dialog_neutral_success);

        Typeface fontAwesomeFont = SSFont.getTypeFace(mActivity);
        dialogIcon.setText(mActivity.getResources().getString(R.string.icon_alert));
        dialogIcon.setTypeface(fontAwesomeFont);
        dialogHeader.setText("New Version");
        dialogDetail.setText("Version " + version + " is available on Google Play Store.");
        dialogNeutral.setText("Update");

        dialog.show();

        dialogNeutral.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String appPackageName = mActivity.getResources().getString(R.string.app_package_name);
                // The market scheme opens the store app; if no activity handles it, the catch
                // falls back to the web address for the same package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // NO_HISTORY keeps the store out of the back stack once it is left. On API 21 and
                // later, MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task. Older releases
                // use CLEAR_WHEN_TASK_RESET, which has the same value as NEW_DOCUMENT.
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                if (Build.VERSION.SDK_INT >= 21) {
                    flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                }
                else {
                    flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
                }

                intent.addFlags(flags);

                try {
                    mActivity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    // The fallback intent carries none of the flags set above.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Wired the same way as the three-argument dialogConfirmation, but uses the red confirmation
     * layout.
     */
    public void dialogConfirmationRed(String title, String details, String positive) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_confirmation_red);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNegative = dialog.findViewById(R.id.text_dialog_negative);
        TextView dialogPositive = dialog.findViewById(R.id.text_dialog_positive);

        dialogHeader.setText(title);
        dialogDetail.setText(details);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogPositive.setText(positive);

        dialog.show();

        dialogNegative.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
    }

    /**
     * Uses the cancel layout and sets both button labels. Both buttons route through onClick, so
     * the positive and negative listeners must be set.
     */
    public void dialogConfirmationExit(String title, String details, String positive, String negative) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_cancel);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNegative = dialog.findViewById(R.id.text_dialog_negative);
        TextView dialogPositive = dialog.findViewById(R.id.text_dialog_positive);

        dialogHeader.setText(title);
        dialogDetail.setText(details);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogPositive.setText(positive);
        dialogNegative.setText(negative);

        dialog.show();

        dialogNegative.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
    }

    /**
     * Texts come from string resources rather than arguments. The close button uses the success
     * id, so the success listener must be set before it is clicked.
     */
    public void dialogShortlist() {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(R.layout.dialog_prompt_shortlist);
        dialog.setCancelable(false);

        TextView dialogIcon = dialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = dialog.findViewById(R.id.text_dialog_message);
        TextView dialogNeutralSuccess = dialog.findViewById(R.id.text_dialog_neutral_success);

        Typeface fontMaterialDesign = SSFont.getTypeFace(mActivity);
        dialogIcon.setTypeface(fontMaterialDesign);
        dialogHeader.setText(R.string.shortlist_intro);
        dialogDetail.setText(R.string.shortlist_intro_detail);
        dialogNeutralSuccess.setText(R.string.dialog_close);

        dialog.show();

        dialogNeutralSuccess.setOnClickListener(this);
    }

    /**
     * Shared by every button that uses this class as listener. The matching callback runs first
     * and the inner dialog is dismissed afterwards, so a callback that opens another prompt on
     * this same instance has that prompt dismissed too.
     */
    @Override
    public void onClick(View v) {
        // Case labels on R.id values require those ids to be compile-time constants.
        switch (v.getId()) {
            case R.id.text_dialog_positive:
                mPositiveOnClickListener.onClick(v);
                break;
            case R.id.text_dialog_negative:
                mNegativeOnClickListener.onClick(v);
                break;
            case R.id.text_dialog_neutral_success:
                mSuccessOnClickListener.onClick(v);
                break;
        }
        dialog.dismiss();
    }

    /**
     * Each setter only stores the reference. It can be called before or after a prompt method, as
     * long as it happens before the click.
     */
    public void setPositiveOnClickListener(android.view.View.OnClickListener onClickListener){
        mPositiveOnClickListener = onClickListener;
    }
    public void setNegativeOnClickListener(android.view.View.OnClickListener onClickListener){
        mNegativeOnClickListener = onClickListener;
    }

    public void setSuccessOnClickListener(android.view.View.OnClickListener successOnClickListener) {
        mSuccessOnClickListener = successOnClickListener;
    }
}
