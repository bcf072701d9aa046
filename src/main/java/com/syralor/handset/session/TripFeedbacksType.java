/*
 * Gives Gson the full ArrayList<TripFeedbackData> type, so stored feedback JSON becomes
 * TripFeedbackData objects.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;
import com.syralor.network.requests.TripFeedbackData;

import java.util.ArrayList;

class TripFeedbacksType extends TypeToken<ArrayList<TripFeedbackData>> {
    public TripFeedbacksType() {
    }
}
