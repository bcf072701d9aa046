package unnamed;

import android.net.Uri;

/**
 * Tells the app's own links apart: an internal link is one of the app's deep links (its scheme or
 * deep-link host, as AppState.isDeepLink reads them); a manage-booking link is a web page under
 * /my-booking.
 */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static boolean isInternalLink(Uri uri) {
        return AppState.isDeepLink(uri);
    }

    public static boolean isManageBookingLink(Uri uri) {
        String path = uri.getPath();
        return path != null && (path.equals("/my-booking") || path.startsWith("/my-booking/"));
    }
}
