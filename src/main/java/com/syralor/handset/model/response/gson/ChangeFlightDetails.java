package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The amend answer's block for a flight-number change: whether it may go through as it is. */
public class ChangeFlightDetails implements Serializable {

    private boolean amendable;

    public boolean isAmendable() {
        return amendable;
    }
}
