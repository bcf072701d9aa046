package unnamed;

/**
 * App-wide switches and ids: whether dev logging is on (the application sets it at start) and the
 * job id of the trip-update notification work.
 */
public final class AnalyticsConstants {
    public static boolean DEV_LOGGING = false;
    public static final int UPDATE_TRIP_NOTIFICATION_JOB_ID = 69641;

    private AnalyticsConstants() {
    }
}
