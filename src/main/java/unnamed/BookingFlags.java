/*
 * Static badge lookups that walk booking, vehicle and package; a null vehicle or package throws
 * NullPointerException.
 */
package unnamed;

import com.syralor.handset.model.response.Booking;

/** The booked package's badges. */
public final class BookingFlags {

    /**
     * No instances: only static methods.
     */
    private BookingFlags() {
    }

    public static boolean isBestPrice(Booking booking) {
        return booking.getmVehicle().getmPackage().isBestPrice();
    }

    public static boolean isRcRecommends(Booking booking) {
        return booking.getmVehicle().getmPackage().isRcRecommends();
    }
}
