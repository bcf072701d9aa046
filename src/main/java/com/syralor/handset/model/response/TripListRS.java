/*
 * Wraps the trip list under the "TripListRS" key; getTripListRS() returns null when the answer
 * lacks that key, so check it before calling getTrips().
 */
package com.syralor.handset.model.response;

import com.google.gson.annotations.SerializedName;

/** The legacy API's trip-list answer: {"TripListRS": {"trips": [...]}}. */
public class TripListRS extends BaseResponse {

    @SerializedName("TripListRS")
    private TripList tripListRS;

    public TripList getTripListRS() {
        return tripListRS;
    }

    public void setTripListRS(TripList tripListRS) {
        this.tripListRS = tripListRS;
    }
}
