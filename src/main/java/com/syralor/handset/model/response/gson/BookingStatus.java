package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** Where a booking stands: a quote, confirmed, cancelled. */
public class BookingStatus implements Serializable {

    private boolean quote;
    private boolean confirmed;
    private boolean cancelled;
    private boolean deposit;
    private boolean moneyFromClientTakenAdd;

    public boolean isQuote() {
        return quote;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public boolean isMoneyFromClientTakenAdd() {
        return moneyFromClientTakenAdd;
    }
}
