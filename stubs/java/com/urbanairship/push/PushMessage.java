// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls. A push is the data map of the message, kept as a Bundle.
package com.urbanairship.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public String getTitle() {
        return pushBundle.getString(EXTRA_TITLE);
    }

    /** The actions of the push, by name, with their values as JSON text; empty when it has none. */
    public Map<String, String> c() {
        Map<String, String> actions = new HashMap<>();
        String payload = pushBundle.getString(EXTRA_ACTIONS);
        if (payload != null) {
            try {
                JSONObject json = new JSONObject(payload);
                for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                    String name = names.next();
                    actions.put(name, String.valueOf(json.get(name)));
                }
            } catch (JSONException ignored) {
                // A malformed payload carries no actions.
            }
        }
        return actions;
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
