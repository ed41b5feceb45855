/*
 * Builds and shows a full-screen, non-cancelable prompt from the dialog_prompt_battery layout,
 * taking its title, message and two button labels from a Bundle. putData must run first, because
 * it creates the Dialog that setPositiveOnClickListener, setNegativeOnClickListener and dismiss
 * all use. Until a caller replaces them, both buttons go to onClick, which just dismisses.
 */
package au.com.velrevia.factory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.utility.SSFont;

public class SSBatteryOptimizationDialog implements SSDialog, View.OnClickListener {

    /**
     * Created by putData; the setters and dismiss throw NullPointerException if they are called
     * before it.
     */
    private Dialog mDialog;
    private View.OnClickListener mPositiveOnClickListener, mNegativeOnClickListener;

    @Override
    public void putData(Bundle bundle, Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_prompt_battery);
        // After setContentView, which sets a floating window to wrap its content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press and outside touches don't close it, so it closes only through the buttons or
        // dismiss().
        mDialog.setCancelable(false);

        TextView dialogIcon = mDialog.findViewById(R.id.text_dialog_icon);
        TextView dialogHeader = mDialog.findViewById(R.id.text_dialog_title);
        TextView dialogDetail = mDialog.findViewById(R.id.text_dialog_message);
        TextView dialogNegative = mDialog.findViewById(R.id.text_dialog_negative);
        TextView dialogPositive = mDialog.findViewById(R.id.text_dialog_positive);
        TextView dialogClose = mDialog.findViewById(R.id.close_button);

        // A missing key gives null. A null title or message hides its view below, and a null
        // button label leaves the layout's own text in place.
        String title = bundle.getString("title", null);
        String message = bundle.getString("message", null);
        String negative = bundle.getString("title_negative", null);
        String positive = bundle.getString("title_positive", null);

        dialogHeader.setVisibility(title == null ? View.GONE : View.VISIBLE);
        dialogDetail.setVisibility(message == null ? View.GONE : View.VISIBLE);
        dialogClose.setVisibility(View.GONE);

        dialogHeader.setText(title);
        dialogDetail.setText(message);

        Typeface fontMaterialDesign = SSFont.getTypeFace(activity);
        dialogClose.setTypeface(fontMaterialDesign);
        dialogIcon.setTypeface(fontMaterialDesign);

        if (negative != null) {
            dialogNegative.setText(negative);
        }
        if (positive != null) {
            dialogPositive.setText(positive);
        }

        mDialog.show();

        // By default either button dismisses. A later setter call replaces this listener for its
        // button, so the dialog then stays open unless the caller's listener calls dismiss().
        dialogNegative.setOnClickListener(this);
        dialogPositive.setOnClickListener(this);
    }

    /**
     * Replaces the positive button's default dismiss handler with the caller's, so call it only
     * after putData.
     */
    public void setPositiveOnClickListener(View.OnClickListener onClickListener) {
        TextView dialogPositive = mDialog.findViewById(R.id.text_dialog_positive);
        this.mPositiveOnClickListener = onClickListener;
        dialogPositive.setOnClickListener(mPositiveOnClickListener);
    }

    public void setNegativeOnClickListener(View.OnClickListener onClickListener) {
        TextView dialogNegative = mDialog.findViewById(R.id.text_dialog_negative);
        this.mNegativeOnClickListener = onClickListener;
        dialogNegative.setOnClickListener(mNegativeOnClickListener);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both button ids dismiss; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.text_dialog_positive:
            case R.id.text_dialog_negative:
                dismiss();
                break;

        }
    }
}
