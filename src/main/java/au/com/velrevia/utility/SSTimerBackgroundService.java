/*
 * Broadcasts the same action intent every 30 seconds, starting at once, from a Timer thread
 * created in onCreate and cancelled in onDestroy. Receivers registered for COUNTDOWN_BR get each
 * tick. Binding is not supported, since onBind returns null.
 */
package au.com.velrevia.utility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SSTimerBackgroundService extends Service {
    private static final String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR = "au.com.velrevia.android.countdown";
    private Timer mTimer;
    Intent mIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mIntent = new Intent(COUNTDOWN_BR);
        mTimer = null;

        SSLog.i(TAG, "BroadcastService onresume1");

        Log.i(TAG, "Starting timer...");
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(mIntent);
            }
        }, 0, 30000);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        Log.i(TAG, "Timer cancelled");
        super.onDestroy();
    }
}
