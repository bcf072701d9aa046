package unnamed;

import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Extra;

/** Builds text from parts, and tells what kind of booking a booking is. */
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

    /** A pay-local (pay at the desk) booking is made on a contract, which is fetched before its extras. */
    public static boolean isContractRequired(Booking booking) {
        return booking.getmVehicle() != null && booking.getmVehicle().getmPackage().getmIsPayLocal();
    }

    /** The booking is made on a contract (see isContractRequired). */
    public static boolean isContractBooking(Booking booking) {
        return isContractRequired(booking);
    }

    /**
     * A pay-local booking: nothing is charged now and the card only guarantees the booking to the
     * supplier.
     */
    public static boolean isSupplierGuarantee(com.syralor.handset.model.response.Booking booking) {
        return booking != null && booking.getmVehicle() != null && booking.getmVehicle().getmPackage() != null
                && booking.getmVehicle().getmPackage().getmIsPayLocal();
    }

    /** An on-request rental: the supplier confirms it later, so its fees are not known yet. */
    public static boolean isRestricted(com.syralor.handset.model.response.Booking booking) {
        return booking != null && booking.getmVehicle() != null && booking.getmVehicle().ismOnRequest();
    }

    /** The booking already carries protection: an added rental cover policy or an attached DER extra. */
    public static boolean isCoverIncluded(Booking booking) {
        Extra der = ExtraFeesCalculator.findDER(booking.getmExtras());
        return booking.isRentalCoverPolicyAdded() || (der != null && ExtraFeesCalculator.isAttached(der));
    }

    /** The booking already carries a discount: a promotion or a hub discount. */
    public static boolean isEligible(Booking booking) {
        return booking.getPromotion() != null || booking.getHubDiscount() != null;
    }

    /** A booking that offers no protection at all: no cover policy and no DER extra. */
    public static boolean isNoProtection(com.syralor.handset.model.response.Booking booking) {
        return booking.getCoverPolicy() == null && ExtraFeesCalculator.findDER(booking.getmAllExtras()) == null;
    }
}
