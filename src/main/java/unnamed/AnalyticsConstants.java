package unnamed;

/**
 * App-wide switches and ids: whether dev logging and dev settings are on (the application sets them at start) and the
 * job id of the trip-update notification work.
 */
public final class AnalyticsConstants {
    public static boolean DEV_LOGGING = false;
    /** Whether the developer rows of the settings screen show. */
    public static boolean DEV_SETTINGS = false;
    public static final int UPDATE_TRIP_NOTIFICATION_JOB_ID = 69641;

    private AnalyticsConstants() {
    }
}
