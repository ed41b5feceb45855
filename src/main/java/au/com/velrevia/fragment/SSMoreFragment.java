/*
 * Shows the signed-in user's name, email and phone with the build version, and offers logout
 * behind a confirmation dialog. The user comes from the host SSMainActivity; when it is null, the
 * layout is returned with no text and no logout handler. Confirming logout records an analytics
 * event and wipes the token from memory, preferences and the user row. It then opens the login
 * screen and closes the host. Cancelling records a different event and closes the dialog.
 */
package au.com.velrevia.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSFont;

public class SSMoreFragment extends SSTemplateFragment {

    private SSUser mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View mView = inflater.inflate(R.layout.fragment_more, container, false);

        Typeface mFont = SSFont.getTypeFace(getActivity());

        TextView mName = mView.findViewById(R.id.tv_more_name);
        TextView mEmail = mView.findViewById(R.id.tv_more_email);
        TextView mPhone = mView.findViewById(R.id.tv_more_phone);
        TextView mLogout = mView.findViewById(R.id.tv_more_logout);
        TextView mLogoutIcon = mView.findViewById(R.id.tv_more_logout_icon);
        TextView mVersion = mView.findViewById(R.id.tv_more_version);

        // The cast means the fragment must be hosted by SSMainActivity, whose user field may be
        // null.
        mUser = ((SSMainActivity)getActivity()).mUser;
        if(mUser != null) {

            mName.setText(mUser.getName());
            mEmail.setText(mUser.getEmail());
            mPhone.setText(mUser.getPhone());

            mLogoutIcon.setTypeface(mFont);

            // The build-version pattern is filled with the app version and then the version code.
            mVersion.setText(
                  String.format(
                        getString(R.string.more_build_version),
                        getString(R.string.app_version),
                        getString(R.string.app_version_code)
                  )
            );

            mLogout.setOnClickListener(new SSSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                   final SSDialog mDialog = new SSDialog(getActivity());
                    mDialog.dialogConfirmationRed("Are you sure you want to log out of the app", null, "Log Out");
                    mDialog.setPositiveOnClickListener(new SSSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {

                            // [== ANALYTICS ==] //
                            SSAbstractFactory mFactory;
                            // After the event is recorded, the token is cleared in the static
                            // constant, in default shared preferences and on the saved user, so no
                            // copy is left for a later start to pick up.
                            mFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            mFactory.getAnalytics(SSAnalyticsFactory.ACTION_MORE_LOGOUT_SUCCESS, tracker, firebaseTracker);
                            // [== ANALYTICS ==] //

                            SSConstant.TOKEN = "";
                            // commit writes synchronously, so the key is gone before the login
                            // screen starts.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("token").commit();
                            mUser.setToken("");
                            mUser.save();
                            Intent mIntent = new Intent(getActivity(), SSLoginActivity.class);
                            // The login screen receives fromLogout set to true.
                            mIntent.putExtra("fromLogout",true);
                            startActivity(mIntent);
                            // Finishing the host means Back from the login screen does not return
                            // to this screen.
                            getActivity().finish();
                        }
                    });

                    mDialog.setNegativeOnClickListener(new SSSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // [== ANALYTICS ==] //
                            SSAbstractFactory mFactory;
                            mFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
                            mFactory.getAnalytics(SSAnalyticsFactory.ACTION_MORE_LOGOUT_CANCEL, tracker, firebaseTracker);
                            // [== ANALYTICS ==] //
                            mDialog.dismiss();
                        }
                    });
                }
            });
        }

        return mView;
    }
}
