package unnamed;

import android.content.Intent;

/**
 * Gives the screen to open for a booking step.
 */
public interface IntentResolver {
    Intent resolveIntent(AppState.BookingFlowStep bookingState);
}
