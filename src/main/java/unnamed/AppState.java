package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * The booking session the screens share (one BookingSessionData, kept for the running app) and the
 * steps of the booking flow.
 */
public final class AppState {

    /**
     * The steps of the booking flow. Routers and validators switch on the ordinals (IntentFactory:
     * 2 results, 3 car details, 5 full protection, 8 the driver's details (DriverDetailsActivity, the
     * validators' driver step; booking details is the trip screen's), 11 payment, 13 CCV, 14 new
     * card, 16 summary, 17 make booking, 18 make quote), so the order is fixed.
     */
    public enum BookingFlowStep {
        TRIP,
        SEARCH,
        SEARCH_RESULT,
        CAR_DETAILS,
        EXTRAS,
        FULL_PROTECTION,
        SPECIAL_REQUESTS,
        FLIGHT,
        DRIVER,
        BOOKING_DETAILS,
        DRIVER_LIST,
        PAYMENT,
        CARD_LIST,
        CCV,
        NEW_CARD_DETAILS,
        BILLING_ADDRESS,
        SUMMARY,
        MAKE_BOOKING,
        MAKE_QUOTE,
        BOOKING_CONFIRMATION,
        PROMOTIONS,
        ANDROID_PAY_CONFIRMATION,
        QUOTE_DETAILS,
        AMEND,
        ADD_PROTECTION
    }

    private static BookingSessionData session;

    private AppState() {
    }

    /** The current booking session; null before one is stored or after it is cleared. */
    /** Whether a link opened the app from outside: the app's own scheme or its deep-link host. */
    public static boolean isDeepLink(android.net.Uri uri) {
        return "carhire".equals(uri.getScheme()) || "deeplinks.example".equals(uri.getHost());
    }

    public static BookingSessionData get(Context context) {
        return session;
    }

    public static BookingSessionData getSession(Context context) {
        return get(context);
    }

    public static BookingSessionData getState(Context context) {
        return get(context);
    }

    public static BookingSessionData from(Context context) {
        return get(context);
    }

    public static BookingSessionData getInstance(Context context) {
        return get(context);
    }

    public static BookingSessionData getBookingSession(Context context) {
        return get(context);
    }

    public static BookingSessionData getBookingSessionData(Context context) {
        return get(context);
    }

    public static BookingSessionData bookingSessionData(Context context) {
        return get(context);
    }

    public static BookingSessionData loadSession(Context context) {
        return get(context);
    }

    /** Replaces the current booking session; null clears it. */
    public static void setBookingSessionData(Context context, BookingSessionData data) {
        session = data;
    }

    public static void setBookingSession(Context context, BookingSessionData data) {
        setBookingSessionData(context, data);
    }

    public static void saveBookingSessionData(Context context, BookingSessionData data) {
        setBookingSessionData(context, data);
    }

    public static void saveSession(Context context, BookingSessionData data) {
        setBookingSessionData(context, data);
    }

    /**
     * Whether the lead-driver step asks for promotions (AppPromotionRQ) before moving on: they are
     * matched to the driver's e-mail, so only a booking whose driver gave one.
     */
    public static boolean shouldLoadPromotions(com.syralor.handset.model.response.Booking booking,
            com.syralor.handset.session.SPManager driverStore, Context context) {
        return booking != null && booking.getmDriver() != null
                && booking.getmDriver().getmEmail() != null && !booking.getmDriver().getmEmail().trim().isEmpty();
    }

    public static void store(Context context, BookingSessionData data) {
        setBookingSessionData(context, data);
    }

    public static void clearAppState(Context context, BookingSessionData data) {
        setBookingSessionData(context, data);
    }

    public static void clear(Context context) {
        setBookingSessionData(context, null);
    }

    /**
     * Whether a new booking has to go through the step (CCV, fees, discounts): amendments and the
     * steps after a booking is made skip them.
     */
    public static boolean isStepRequired(Context context, BookingFlowStep step, BookingSessionData data) {
        return data != null && !data.isAmendBooking && !data.isPostBooking();
    }

    /** Whether the session's booking is already made (a balance, a re-entered payment, added cover). */
    public static boolean isStepAvailable(Context context, BookingSessionData data) {
        return data != null && data.isPostBooking();
    }

    /** Whether a rental cover is being added to a booking already made. */
    public static boolean isCoverChanged(Context context, BookingSessionData data) {
        return data != null && data.isPostBooking() && data.booking != null && data.booking.isRentalCoverPolicyAdded();
    }

    /**
     * Whether the summary comes before payment (the card is still to be given): a booking not yet
     * made that does not skip the payment details (paid online, or paid at the desk with a card
     * needed: PaymentDetailsRules).
     */
    public static boolean resolvePaymentFlow(Context context, BookingFlowStep step, BookingSessionData data) {
        return data != null && data.booking != null && !data.isPostBooking()
                && !PaymentDetailsRules.shouldSkipPaymentDetails(data);
    }
}
