package com.syralor.handset.model.response;

import java.io.Serializable;

/** The trips of a trip-list answer. */
public class TripList implements Serializable {

    private Trip[] trips;

    public Trip[] getTrips() {
        return trips;
    }

    public void setTrips(Trip[] trips) {
        this.trips = trips;
    }
}
