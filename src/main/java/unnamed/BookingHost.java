package unnamed;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * A screen that holds the booking session (the booking steps, quote details, amend protection).
 */
public interface BookingHost {
    BookingSessionData getBookingSession();
}
