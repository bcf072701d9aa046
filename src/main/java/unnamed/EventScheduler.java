/*
 * Contract for passing a transport SendRequest to a scheduler, together with a callback for the
 * outcome of scheduling.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.SendRequest;

public abstract interface EventScheduler {
    public abstract void send(SendRequest sendRequest, TransportScheduleCallback transportScheduleCallback);
}
