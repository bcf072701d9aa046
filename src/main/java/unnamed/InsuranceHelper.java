package unnamed;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;

/** Which protection screen the booking flow opens and what kind of protection is on offer. */
public final class InsuranceHelper {
    private InsuranceHelper() {
    }

    /** Remote config switches the simplified insurance screen on; with no config it stays off. */
    public static boolean isSimplifiedInsuranceOn(Hello hello) {
        return hello != null && hello.showSimplifiedInsurance();
    }

    /**
     * The offered protection is full protection: a DER extra (the booking's insurance available for
     * purchase, which the screen shows) or a full-protection cover policy.
     */
    public static boolean isFullProtection(Context context) {
        BookingSessionData session = AppState.get(context);
        Extra der = ExtraFeesCalculator.findDER(session.extrasAvailable);
        if (der != null) {
            return true;
        }
        return session.booking != null && ChangedFlagsKt.isFullProtection(session.booking.getCoverPolicy());
    }
}
