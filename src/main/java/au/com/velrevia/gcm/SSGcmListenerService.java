/*
 * Handles each incoming push message by parsing its "data" JSON string into a Notification and
 * passing the sender and raw bundle to the listeners SSGcmCore supplies. Unless the screen name is
 * NOTHING, it then posts a system notification that opens SSMainActivity carrying the same JSON.
 * Listeners are called before the screen check, so they also receive messages that show nothing. A
 * NullPointerException from a missing field is caught and ends processing silently.
 */
package au.com.velrevia.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import au.com.velrevia.R;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.models.gson.Response.Notification;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

public class SSGcmListenerService extends GcmListenerService{
	@Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            
            Gson g = new Gson();
            // Gson returns null when "data" is absent, so the failure only surfaces at the screen
            // check, after the listeners have run.
            Notification n = g.fromJson(data.getString("data") , Notification.class );
            Log.d("GCM" , "Payload in Listener Service: " + data.getString("data") );
            SSGcmCore.getInstance().getGcmListener(getApplication()).onMessage(from, data);

            for (SSGcmListener listener : SSGcmCore.getInstance().getGcmListeners(getApplicationContext())) {
                listener.onMessage(from, data);
            }
            // The match ignores case, so "nothing" or "Nothing" also suppress the notification.
            if( n.getScreen().getName().compareToIgnoreCase("NOTHING") != 0) {
	            Intent i = new Intent(this,SSMainActivity.class)   ;
	            i.putExtra("data", data.getString("data"));
	            
	            i.addFlags(  Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            // Request code 0 with FLAG_UPDATE_CURRENT means each new message rewrites the
	            // extras of the one shared pending intent.
	            PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	           
	            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
	                    .setSmallIcon(R.drawable.notification_icon)
	                    .setContentTitle("Service Seeking")
	                    .setContentText(data.getString("message"))
	                    .setAutoCancel(true)
	                    .setSound( Settings.System.DEFAULT_NOTIFICATION_URI )
	                    .setSound(defaultSoundUri)
	                    .setContentIntent(pi);
	            
	          
	
	            NotificationManager notificationManager =
	                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	
	            // The fixed id 0 makes each new notification replace the one already shown.
	            notificationManager.notify(0, notificationBuilder.build());
            }
            
        }
        catch (NullPointerException ne) {
            //You could get here if you have passed unexpected data
        }
    }
}
