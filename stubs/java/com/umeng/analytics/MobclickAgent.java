// Stand-in for the analytics SDK's MobclickAgent (the served jar fails under Robolectric): it
// only counts each event id, in EVENTS, for tests to read.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    /** How many times each event id was sent. */
    public static final Map<String, Integer> EVENTS = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENTS.get(eventId);
        EVENTS.put(eventId, count == null ? 1 : count + 1);
    }
}
