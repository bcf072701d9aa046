package unnamed;

import com.syralor.handset.ui.SwitchTextView;

/**
 * The settings screen's analytics switch: turns the forwarding of analytics to the trackers on or
 * off.
 */
public final class AnalyticsToggleListener implements SwitchTextView.CheckChangeListener {
    @Override
    public void onCheckChanged(SwitchTextView switchTextView, boolean checked) {
        CredentialStore.INSTANCE.setLoggingEnabled(checked);
    }
}
