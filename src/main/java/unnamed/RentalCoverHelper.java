package unnamed;

import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CoverPolicyType;

/** Rules on the rental cover a booking carries. */
public final class RentalCoverHelper {

    private RentalCoverHelper() {
    }

    /** Whether the booking took a rental cover of the CDW (collision damage) type. */
    public static boolean getHasRentalCoverCdwBeenTaken(Booking booking) {
        return booking != null && booking.isRentalCoverPolicyAdded() && booking.getCoverPolicy() != null
                && booking.getCoverPolicy().getType() == CoverPolicyType.CDW;
    }
}
