/*
 * Shows a full-screen, cancelable card with a name and a business from the Bundle, a close button,
 * and call and SMS buttons. The close button and back press dismiss it. The call and SMS buttons
 * do nothing until setCallClickListener and setSmsOnClickListener attach handlers, and both
 * setters need putData to have run first.
 */
package au.com.velrevia.factory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSTemplateActivity;
import au.com.velrevia.listener.SSSingleClickListener;

public class SSDefaultCallSmsDialog implements SSDialog {

    private Dialog mDialog;
    private View.OnClickListener mCallClickListener, mSmsClickListener;

    @Override
    public void putData(Bundle bundle, Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_default_call_sms);
        // Cancelable, so back press or an outside touch dismisses it, unlike the prompt dialogs.
        mDialog.setCancelable(true);

        // Missing keys give null, which TextView.setText shows as empty text.
        String userName = bundle.getString("name", null);
        String userBusiness = bundle.getString("business", null);

        TextView name = mDialog.findViewById(R.id.text_dialog_name);
        TextView business = mDialog.findViewById(R.id.text_dialog_business);
        name.setText(userName);
        business.setText(userBusiness);

        TextView closeButton = mDialog.findViewById(R.id.text_dialog_close);
        // The activity must be an SSTemplateActivity; any other Activity throws ClassCastException
        // here.
        closeButton.setTypeface(((SSTemplateActivity) activity).getTypeFace());
        closeButton.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();

    }

    /**
     * The handler replaces nothing built in; it must call dismiss() itself if the card should
     * close after the tap.
     */
    public void setCallClickListener(View.OnClickListener onClickListener) {
        View callButton = mDialog.findViewById(R.id.text_dialog_call);
        this.mCallClickListener = onClickListener;
        callButton.setOnClickListener(mCallClickListener);
    }

    public void setSmsOnClickListener(View.OnClickListener onClickListener) {
        View smsButton = mDialog.findViewById(R.id.text_dialog_sms);
        this.mSmsClickListener = onClickListener;
        smsButton.setOnClickListener(mSmsClickListener);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
