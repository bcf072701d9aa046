package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** A count in the device locale's digits and grouping, e.g. 1,234. */
    public static String formatCount(int count, Context context) {
        return java.text.NumberFormat.getInstance(context.getResources().getConfiguration().getLocales().get(0)).format(count);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * The pay-local flow with rental cover: its protection is the CDW cover of the contract
     * (CdwActivity), not a DER extra.
     */
    public static boolean isCdwFlow(BookingSessionData session) {
        return session.isPayLocal && session.isRentalCover;
    }
}
