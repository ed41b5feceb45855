package au.com.velrevia.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class SSSingleClickListener implements View.OnClickListener {

    //The minimum amount of time between two clicks
    private static final long MIN_CLICK_INTERVAL=1000; //in ms

    //The time of the last accepted click
    private long lastClickTime=0;

    /**
     * Called at most once per MIN_CLICK_INTERVAL. Rejected clicks do not move the window forward.
     */
    abstract protected void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentClickTime=SystemClock.elapsedRealtime();
        // lastClickTime starts at 0, so the first click passes once the clock reads at least 1000
        // ms.
        long elapsedTime=currentClickTime-lastClickTime;

        // Only propagate the event if there was no 'recent' click.
        if (elapsedTime >= MIN_CLICK_INTERVAL){
            lastClickTime=SystemClock.elapsedRealtime();
            onSingleClick(v);
        }
    }
}
