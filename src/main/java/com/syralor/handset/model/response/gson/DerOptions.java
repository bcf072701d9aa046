package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/**
 * The damage excess reduction (DER) cover of a booking being amended (AmendBookingOptions
 * "derOptions"): whether it was taken when booking, is taken now, is on offer for the current car,
 * and the current cover itself.
 */
public class DerOptions implements Serializable {
    private boolean takenOnBooking;
    private boolean currentlyTaken;
    private boolean availableOnCurrent;
    private ApiExtraNew currentDer;
    private ApiExtraNew previousDer;

    public boolean isTakenOnBooking() {
        return takenOnBooking;
    }

    public boolean isCurrentlyTaken() {
        return currentlyTaken;
    }

    public boolean isAvailableOnCurrent() {
        return availableOnCurrent;
    }

    /** The cover as booked before this amend (its price, to compare with the current one). */
    public ApiExtraNew getPreviousDer() {
        return previousDer;
    }

    public ApiExtraNew getCurrentDer() {
        return currentDer;
    }
}
