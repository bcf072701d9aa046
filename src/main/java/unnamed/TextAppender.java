package unnamed;

/** Builds text from parts. */
public final class TextAppender {

    private TextAppender() {
    }

    /** The booked package is paid locally, at the counter. */
    public static boolean isPayLocalCor(com.syralor.handset.model.response.Booking booking) {
        return booking.getmVehicle() != null && booking.getmVehicle().getmPackage() != null
                && booking.getmVehicle().getmPackage().getmIsPayLocal();
    }

    /** The booking is paid with Google Pay: it carries the wallet's payment data. */
    public static boolean isGooglePayBooking(com.syralor.handset.model.response.Booking booking) {
        return booking.getGooglePayData() != null;
    }

    public static StringBuilder concatToBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
