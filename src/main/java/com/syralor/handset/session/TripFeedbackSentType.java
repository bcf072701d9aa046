/*
 * String-list type that putTripFeedbackSent uses when recording a sent reference.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TripFeedbackSentType extends TypeToken<ArrayList<String>> {
    public TripFeedbackSentType() {
    }
}
