// Stand-in for Huawei's HMS push SDK: topic subscriptions, kept per install in the app's
// preferences (the real SDK registers them with the push server).
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {

    private final SharedPreferences preferences;

    private HmsMessaging(Context context) {
        preferences = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    /**
     * Returns nothing here, unlike HMS, which returns a Task.
     */
    public void subscribe(String topic) {
        Set<String> topics = new HashSet<>(preferences.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet("topics", topics).apply();
    }
}
