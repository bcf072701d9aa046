/*
 * Gathers the state of one booking flow in public fields: the search, booking or trip, pricing and
 * cover data, and flags that tell which stage the flow is in. Each constructor fills only the
 * fields for its own entry point, such as a new search, an existing booking, post-booking cover, a
 * prepayable extra or an amendment, and leaves the rest at their defaults. isPostBooking ORs six
 * post-booking flags. Two constructors store its negation in isBookingProcess once, so later
 * changes to those flags do not update isBookingProcess.
 */
package com.syralor.handset.model.other;

import com.syralor.handset.model.locationsuggestions.LocationSuggestions;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Promotion;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;


public class BookingSessionData {

    public Booking booking;
    public Trip trip;
    public Search search;
    public LocationSuggestions newSearch;
    public boolean isPayLocal;
    public boolean isRentalCover;
    public boolean isBookingProcess = false;
    public boolean isSaveQuote = false;

    /// General session data
    public AppLoyaltyPointsAndDiscountsRS hubPointsDiscounts;
    public ArrayList<Promotion> promotions;

    public CardInfoData cardInfoData;
    public List<String> included;
    public Currency localCurrency;

    /// Post booking session data
    public boolean isConvertQuote = false;
    public boolean isReEnterPayment = false;
    public boolean isPayBalance = false;
    public boolean isAmendBooking = false;
    public AppAmend appAmend;
    public ArrayList<Extra> extrasAvailable;
    public boolean addCoverPolicyPostBooking = false;
    public PostBookingCoverPolicyContent mPostBookingCoverPolicyContent;
    public boolean isTripDetails = false;
    public FormattedPrepayableExtra formattedPrepayableExtra;
    public String bestSupplier;
    /**
     * Whole days from pick-up to drop-off, filled by the two constructors that call
     * getNumberOfDays and otherwise 0.
     */
    public int bookingLength;
    /**
     * -1 until a choice is stored.
     */
    public int protectionChoice = -1;
    public CoverPolicy availableCoverPolicy;

    public BookingSessionData() {
    }

    public BookingSessionData(boolean isAmendBooking) {
        this.isAmendBooking = isAmendBooking;
    }

    public BookingSessionData(LocationSuggestions locationSuggestions) {
        newSearch = locationSuggestions;
    }

    public BookingSessionData(boolean payLocal, Search search) {
        isPayLocal = payLocal;
        this.search = search;
        // None of the post-booking flags can be set yet in this constructor, so this always stores
        // true.
        isBookingProcess = !isPostBooking();
    }

    public BookingSessionData(Booking b) {
        this(b, false, false, false);
    }

    public BookingSessionData(
            Booking b,
            boolean convertQuote,
            boolean reEnterPayment,
            boolean payBalance) {

        booking = b;
        // Each link is checked for null; if the booking, vehicle or package is missing, isPayLocal
        // keeps its default false.
        if (b != null && b.getmVehicle() != null) {
            if (b.getmVehicle().getmPackage() != null) {
                isPayLocal = booking.getmVehicle().getmPackage().getmIsPayLocal();
            }
        }
        isConvertQuote = convertQuote;
        isReEnterPayment = reEnterPayment;
        isPayBalance = payBalance;
        // addCoverPolicyPostBooking still holds its default false here, so isRentalCover is set to
        // false.
        isRentalCover = addCoverPolicyPostBooking;
        if (b != null) {
            localCurrency = b.getmExtrasCurrency();
        }
        // Runs after the three flags are assigned, so passing true for any of them makes
        // isBookingProcess false.
        isBookingProcess = !isPostBooking();
    }

    public BookingSessionData(
            Trip trip,
            Booking booking,
            PostBookingCoverPolicyContent coverPolicyContent) {
        this.trip = trip;
        // Only a non-null cover content marks the session as adding cover after booking.
        if (coverPolicyContent != null) {
            addCoverPolicyPostBooking = true;
            mPostBookingCoverPolicyContent = coverPolicyContent;

        }
        this.booking = booking;
        // booking itself is dereferenced without a null check here and at localCurrency, so
        // callers must pass a non-null booking.
        if (this.booking.getmVehicle() != null) {
            if (this.booking.getmVehicle().getmPackage() != null) {
                isPayLocal = booking.getmVehicle().getmPackage().getmIsPayLocal();
            }
        }

        // Copies the flag set just above, so isRentalCover is true exactly when cover content was
        // given.
        isRentalCover = addCoverPolicyPostBooking;
        localCurrency = booking.getmExtrasCurrency();
    }

    public BookingSessionData(Trip trip, FormattedPrepayableExtra formattedPrepayableExtra) {
        this.trip = trip;
        // Needs a trip whose booking has vehicle info and both pick-up and drop-off locations, or
        // a NullPointerException is thrown.
        isPayLocal = trip.getBooking().getVehicleInfo().isPayableLocally();
        bookingLength = getNumberOfDays(trip.getBooking().getPickUpLoc().getLocalDateTime(), trip.getBooking().getDropOffLoc().getLocalDateTime());
        this.formattedPrepayableExtra = formattedPrepayableExtra;
    }

    public BookingSessionData(
            Trip trip,
            Booking booking,
            AppAmend appAmend,
            ArrayList<Extra> extrasAvailable) {

        // Marks the session as an amendment before the other fields; appAmend must be non-null
        // because its amend options supply localCurrency.
        isAmendBooking = true;
        this.trip = trip;
        this.booking = booking;
        isPayLocal = trip.getBooking().getVehicleInfo().isPayableLocally();
        bookingLength = getNumberOfDays(trip.getBooking().getPickUpLoc().getLocalDateTime(), trip.getBooking().getDropOffLoc().getLocalDateTime());
        this.appAmend = appAmend;
        this.extrasAvailable = extrasAvailable;

        localCurrency = appAmend.getAmendOptions().getLocalExtrasCurrencyFormat();
    }

    /////// Private Methods ///////
    private int getNumberOfDays(LocalDateTime start, LocalDateTime end) {
        // daysBetween counts whole 24-hour days only: pick-up on the 1st at 10:00 and drop-off on
        // the 3rd at 09:00 gives 1. For the 1st of January at 10:00 to the 3rd of February at
        // 09:00 it gives 32, the Period holds one month, and the result becomes 33.
        int result = Days.daysBetween(start, end).getDays();

        // A rental spanning at least a month counts one more day (as SearchResultsPresenter counts it)
        Period p = new Period(start, end);
        if (p.getYears() > 0 ||
                p.getMonths() > 0) {
            result += 1;
        }
        return result;
    }

    public PostBookingCoverPolicyContent getPostBookingCoverPolicyContent() {
        return mPostBookingCoverPolicyContent;
    }

    public boolean isAddCoverPolicyPostBooking() {
        return addCoverPolicyPostBooking;
    }

    /**
     * True when any one of the six flags is set, and false only when all are false.
     */
    public boolean isPostBooking() {
        return isConvertQuote
                || isAmendBooking
                || isReEnterPayment
                || isPayBalance
                || addCoverPolicyPostBooking
                || isTripDetails;
    }
}
