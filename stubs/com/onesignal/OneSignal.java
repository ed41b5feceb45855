/*
 * Stand-in for OneSignal's SDK (com.onesignal:OneSignal 3.x; its firebase-messaging version range
 * does not resolve here). Tags sent are merged into this device's tag set, readable through
 * getSentTags(); nothing is sent anywhere.
 */
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class OneSignal {
    private static final JSONObject sTags = new JSONObject();

    /**
     * Adds each key of the given object to the tag set, replacing an earlier value of that key.
     */
    public static void sendTags(JSONObject keyValues) {
        synchronized (sTags) {
            Iterator<String> keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    sTags.put(key, keyValues.get(key));
                } catch (JSONException e) {
                    // keys() only names keys the object holds.
                }
            }
        }
    }

    /**
     * A copy of the tags sent so far.
     */
    public static JSONObject getSentTags() {
        synchronized (sTags) {
            try {
                return new JSONObject(sTags.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
