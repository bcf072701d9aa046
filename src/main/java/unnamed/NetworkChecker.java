package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkChecker {
    /** The last device position a places search was made around. */
    public static android.location.Location lastLocation;

    private NetworkChecker() {
    }

    /**
     * The word for a supplier's ratings rank (1 is the best band): Excellent, Very good, Good,
     * Average; any other rank has none.
     */
    public static String ratingRankText(int rank, Context context) {
        switch (rank) {
            case 1:
                return context.getString(com.syralor.handset.R.string.androidp_preload_rating_rank_excellent);
            case 2:
                return context.getString(com.syralor.handset.R.string.androidp_preload_rating_rank_very_good);
            case 3:
                return context.getString(com.syralor.handset.R.string.androidp_preload_rating_rank_good);
            case 4:
                return context.getString(com.syralor.handset.R.string.androidp_preload_rating_rank_average);
            default:
                return "";
        }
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
