package unnamed;

import androidx.lifecycle.Observer;

/** Takes the Google Pay flow's events on a screen that only shows the wallet's availability. */
public final class ViewModelStateObserver implements Observer<Event<GooglePayState>> {
    @Override
    public void onChanged(Event<GooglePayState> event) {
        GooglePayState state = event.getContentIfNotHandled();
        if (state instanceof GooglePayState.Failed) {
            Logger3.log("GooglePay", ((GooglePayState.Failed) state).error.getMessage(), true);
        }
    }
}
