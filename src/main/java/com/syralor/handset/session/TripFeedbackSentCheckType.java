/*
 * String-list type that wasTripFeedbackSent uses to read the sent references.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TripFeedbackSentCheckType extends TypeToken<ArrayList<String>> {
    public TripFeedbackSentCheckType() {
    }
}
