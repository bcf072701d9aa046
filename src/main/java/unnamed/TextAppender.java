package unnamed;

/** Builds text from parts. */
public final class TextAppender {

    private TextAppender() {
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
