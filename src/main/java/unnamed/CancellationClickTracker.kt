package unnamed

import android.content.Context

/**
 * A class that implements the ClickTracker interface for tracking cancellation click events.
 */
class CancellationClickTracker(private val context: Context) : ClickTracker {

    /**
     * Tracks a cancellation click event by logging an analytics event using
     *     the AnalyticsHelper obtained for the context.
     */
    override fun trackCancellationClick() {
       // Each call logs one separate event, so repeated clicks are counted individually. The value
       // is passed as the string "1", not a number.
       AnalyticsHelper.getInstance(context)
        AnalyticsHelper.logEvent("CancellationRetention", "GlenWobble", "Click", "1")
    }
}
