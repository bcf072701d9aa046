package com.syralor.handset.model.response.gson;

import com.syralor.handset.model.response.Currency;

import java.io.Serializable;

/**
 * The options of an amended booking (AppAmendRS "amendOptions", or "selectCar" once a car is
 * chosen): the car, the prices of the new basket, what changed and what the amendment needs.
 */
public class AmendBookingOptions implements Serializable {

    private VehicleInfo vehicleInfo;
    private Currency bookingCurrencyFormat;
    private Currency localExtrasCurrencyFormat;
    private BasketPrices basketPrices;
    private AmendChanges changes;
    private Amendable amendable;
    private boolean rebookRequired;
    private boolean paymentDetailsRequired;
    private boolean userConfirmationRequired;
    private AmendedSearch basket;
    private AppSearchRS_AdditionalInfo additionalInfo;
    private LocalExtraOptions localExtraOptions;
    private DerOptions derOptions;

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public Currency getBookingCurrencyFormat() {
        return bookingCurrencyFormat;
    }

    public Currency getLocalExtrasCurrencyFormat() {
        return localExtrasCurrencyFormat;
    }

    public BasketPrices getBasketPrices() {
        return basketPrices;
    }

    public AmendChanges getChanges() {
        return changes;
    }

    public Amendable getAmendable() {
        return amendable;
    }

    public boolean isRebookRequired() {
        return rebookRequired;
    }

    public void setRebookRequired(boolean rebookRequired) {
        this.rebookRequired = rebookRequired;
    }

    public boolean isPaymentDetailsRequired() {
        return paymentDetailsRequired;
    }

    public boolean isUserConfirmationRequired() {
        return userConfirmationRequired;
    }

    public DerOptions getDerOptions() {
        return derOptions;
    }

    public AmendedSearch getBasket() {
        return basket;
    }

    public AppSearchRS_AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public LocalExtraOptions getLocalExtraOptions() {
        return localExtraOptions;
    }

    /** The extras paid at the counter: those booked that are still on offer, the others, and those booked that are no longer available. */
    public static class LocalExtraOptions implements Serializable {

        private ExtraInfoNew[] extrasStillAvailable = new ExtraInfoNew[0];
        private ApiExtraNew[] otherAvailableExtras = new ApiExtraNew[0];
        private ApiExtra[] extrasNoLongerAvailable = new ApiExtra[0];

        public ExtraInfoNew[] getExtrasStillAvailable() {
            return extrasStillAvailable;
        }

        public ApiExtraNew[] getOtherAvailableExtras() {
            return otherAvailableExtras;
        }

        /** Booked extras the amended booking can no longer have. */
        public ApiExtra[] getExtrasNoLongerAvailable() {
            return extrasNoLongerAvailable;
        }
    }

    /** Whether the booking may still be amended, or only rebooked. */
    public static class Amendable implements Serializable {

        private boolean amendable;
        private boolean rebookable;

        public boolean isAmendable() {
            return amendable;
        }

        public boolean isRebookable() {
            return rebookable;
        }
    }
}
