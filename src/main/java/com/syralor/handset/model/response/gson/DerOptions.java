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

    public boolean isTakenOnBooking() {
        return takenOnBooking;
    }

    public boolean isCurrentlyTaken() {
        return currentlyTaken;
    }

    public boolean isAvailableOnCurrent() {
        return availableOnCurrent;
    }

    public ApiExtraNew getCurrentDer() {
        return currentDer;
    }
}
