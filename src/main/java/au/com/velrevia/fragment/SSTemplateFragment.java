package au.com.velrevia.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import au.com.velrevia.VelreViaApplication;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the fragments that send analytics: the trackers are set when the fragment attaches.
 */
public class SSTemplateFragment extends Fragment {
    protected Tracker tracker;
    protected FirebaseAnalytics firebaseTracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tracker = ((VelreViaApplication) context.getApplicationContext()).getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(context);
    }
}
