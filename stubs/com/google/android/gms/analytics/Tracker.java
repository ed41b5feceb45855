/*
 * Stand-in for Google Analytics v4's Tracker (play-services-analytics, not served here). It keeps
 * the screen name and every hit it is asked to send, readable through getSentHits(); nothing
 * leaves the device. Hit fields use the Measurement Protocol names (&t, &cd, &ec, &ea, &el, &tid).
 */
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
    private final Map<String, String> mFields = new HashMap<>();
    private final List<Map<String, String>> mSentHits = new CopyOnWriteArrayList<>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    /**
     * Kept on the tracker and applied to every later hit.
     */
    public synchronized void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    /**
     * Records one hit: the tracker's own fields, then the given ones over them.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        mSentHits.add(Collections.unmodifiableMap(hit));
    }

    /**
     * The hits sent so far, oldest first.
     */
    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(mSentHits);
    }
}
