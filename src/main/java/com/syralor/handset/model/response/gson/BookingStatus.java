/*
 * Gives a booking's standing as nineteen separate boolean flags rather than one state. Nothing in
 * the class stops several being true at once, so callers must test the flag they need instead of
 * assuming the others are false. Every flag reads false when the answer omits its key. With no
 * setters, the object is read-only once filled.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** Where a booking stands: a quote, confirmed, cancelled. */
public class BookingStatus implements Serializable {

    private boolean quote;
    private boolean confirmed;
    private boolean cancelled;
    private boolean accp;
    private boolean amendable;
    private boolean cancellable;
    private boolean confMfcNo;
    private boolean deposit;
    private boolean inCheck;
    private boolean modified;
    /**
     * moneyFromClien… and moneyFromClient… fields are spelled differently; each flag is set only
     * from a key spelled exactly as its field.
     */
    private boolean moneyFromClienDep;
    private boolean moneyFromClienTakenYes;
    private boolean moneyFromClientTakenAdd;
    private boolean moneyFromClientTakenNo;
    /**
     * Read on its own and separate from APIBooking's oneWayBooking; nothing here keeps the two in
     * step.
     */
    private boolean oneWayBooking;
    private boolean pastDropOffDate;
    private boolean refused;
    private boolean wait;
    private boolean youngDriver;

    public boolean isQuote() {
        return quote;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isAccp() {
        return accp;
    }

    public boolean isAmendable() {
        return amendable;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isConfMfcNo() {
        return confMfcNo;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public boolean isInCheck() {
        return inCheck;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isMoneyFromClienDep() {
        return moneyFromClienDep;
    }

    public boolean isMoneyFromClienTakenYes() {
        return moneyFromClienTakenYes;
    }

    public boolean isMoneyFromClientTakenAdd() {
        return moneyFromClientTakenAdd;
    }

    public boolean isMoneyFromClientTakenNo() {
        return moneyFromClientTakenNo;
    }

    public boolean isOneWayBooking() {
        return oneWayBooking;
    }

    public boolean isPastDropOffDate() {
        return pastDropOffDate;
    }

    public boolean isRefused() {
        return refused;
    }

    public boolean isWait() {
        return wait;
    }

    public boolean isYoungDriver() {
        return youngDriver;
    }
}
