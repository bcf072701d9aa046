package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** What the device running the app is. */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    /** A tablet: a screen of the large size class or more. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Results show the headline (all-in) price while its experiment is on. */
    public static boolean isHeadlinePriceEnabled(Context context) {
        return new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isEnabled("headlinePrice");
    }

    /** Extra rows show their subtitle while its experiment is on. */
    public static boolean isEnabled(Context context) {
        return new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isEnabled("extraSubtitles");
    }

    /** The compact layout (results and extras without the vehicle header) while its experiment is on. */
    public static boolean isCompactLayout(Context context) {
        return new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isCompactLayout();
    }

    /** Whether the currency-aware price summary is offered here: phones only. */
    public static boolean isSupported(Context context) {
        return !isTablet(context);
    }
}
