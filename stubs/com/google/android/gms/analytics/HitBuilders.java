/*
 * Stand-in for Google Analytics v4's HitBuilders (play-services-analytics, not served here):
 * builds the field map of a screen view or an event hit for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> mFields = new HashMap<>();

        public EventBuilder setCategory(String category) {
            mFields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mFields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mFields.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(mFields);
            hit.put("&t", "event");
            return hit;
        }
    }
}
