package unnamed;

import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Trip;

import io.reactivex.functions.Consumer;

/**
 * Whether a booked trip's protection is changed in the app's own (simplified insurance) screen:
 * the hello switches that screen on.
 */
public final class Freebies {

    private Freebies() {
    }

    /** Hands the answer for the trip to the consumer. */
    public static void checkHelloTrip(Hello hello, Trip trip, Consumer<Boolean> result) {
        try {
            result.accept(trip != null && InsuranceHelper.isSimplifiedInsuranceOn(hello));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
