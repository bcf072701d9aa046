package unnamed;

import com.syralor.network.response.State;

/** Rules on a country's states. */
public final class StateUtils {

    private StateUtils() {
    }

    /** Whether the country lists states to pick from. */
    public static boolean hasStates(State[] states) {
        return states != null && states.length > 0;
    }
}
