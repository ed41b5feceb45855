package au.com.velrevia;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

public class VelreViaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the local database, creating or upgrading its tables, before any screen reads it.
        FlowManager.init(this);
    }
}
