package unnamed;

import com.syralor.handset.model.response.Booking;

/** When the lead-driver step warns that the chosen supplier wants a credit card. */
public final class DebitCardWarningRules {
    private DebitCardWarningRules() {
    }

    /** Whether the booked package takes debit cards; null without a booking, car or package. */
    public static Boolean supplierAcceptsDebitCards(Booking booking) {
        if (booking == null || booking.getmVehicle() == null || booking.getmVehicle().getmPackage() == null) {
            return null;
        }
        return booking.getmVehicle().getmPackage().isAcceptsDebitCards();
    }

    /**
     * The warning shows while its experiment is on, for a supplier known not to take debit cards
     * when other suppliers would.
     */
    public static boolean shouldShowWarning(ExperimentsProvider experiments, Boolean supplierAcceptsDebitCards, Boolean otherSuppliersAccept) {
        return experiments.isEnabled("debitCardWarning")
                && Boolean.FALSE.equals(supplierAcceptsDebitCards)
                && Boolean.TRUE.equals(otherSuppliersAccept);
    }
}
