package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syralor.handset.model.response.Hello;

import java.util.Arrays;

/**
 * App helpers: logging at a given level, only while logging is switched on; whether a language is
 * served; opening a web page.
 */
public final class AppUtils {
    public static final int DEBUG_LEVEL_INFO = Log.INFO;
    /** The languages the app's resources are written in (the default resources are English). */
    public static final String[] supportedLanguages = {"en"};

    private AppUtils() {
    }

    public static void log(String tag, String message, int level, boolean enabled) {
        if (enabled) {
            Log.println(level, tag, String.valueOf(message));
        }
    }

    /**
     * Whether the app serves a language: one its resources are written in, or the language the
     * session's hello answered in.
     */
    public static boolean supportsLanguage(Hello hello, String language) {
        return Arrays.asList(supportedLanguages).contains(language)
                || (hello != null && language.equalsIgnoreCase(hello.getLanguage()));
    }

    /** The screen's SearchSession, added to its fragments on first use. */
    public static SearchSession getSession(androidx.fragment.app.FragmentManager fragmentManager) {
        SearchSession session = (SearchSession) fragmentManager.findFragmentByTag("session");
        if (session == null) {
            session = new SearchSession();
            fragmentManager.beginTransaction().add(session, "session").commitNow();
        }
        return session;
    }

    /** Opens the page in the browser. */
    public static void openUrl(Uri uri, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** A new booking may get insurance captured once it carries excess protection (DER or cover). */
    public static boolean isEligibleForInsurance(com.syralor.handset.model.other.BookingSessionData sessionData) {
        return sessionData.booking != null && ExtraFeesCalculator.hasProtectionBeenAdded(sessionData.booking);
    }

    /** The booking carries collision damage cover (a CDW rental cover policy). */
    public static boolean isCdcCovered(com.syralor.handset.model.other.BookingSessionData sessionData) {
        return sessionData.booking != null && sessionData.booking.getCoverPolicy() != null
                && sessionData.booking.getCoverPolicy().getType() == com.syralor.handset.model.response.CoverPolicyType.CDW;
    }
    /**
     * The add-protection step asks for the insurance postcode: hello asks for it and the trip's
     * booking is one whose insurance is captured.
     */
    public static boolean isCoverAvailable(com.syralor.handset.model.response.Trip trip, Hello hello) {
        return hello != null && hello.getCaptureInsurance() && trip.getBooking() != null
                && trip.getBooking().isCaptureInsurancePostcode();
    }

    /**
     * The trip's options from its essential information: its e-voucher screen, on the trip's JSON,
     * showing the booking's voucher page (the one the native voucher prints).
     */
    public static void startTripOptions(Activity activity, com.syralor.handset.model.response.Trip trip, String tripJson) {
        activity.startActivity(new Intent(activity, com.syralor.handset.trips.eVoucher.EVoucherActivity.class)
                .putExtra("args.trip", tripJson)
                .putExtra("args.evoucher_url_to_load", "https://xml.voucherhost.example/MyRes.do?booking.contact.email="
                        + android.net.Uri.encode(trip.getBooking().getDriverInfo().getEmail()) + "&booking.reference=" + trip.getBooking().getReference()));
    }

    /**
     * The currency of a code in its known format: the currency-format database, else the format
     * CurrencyHelper finds (the currency list), kept there as a search keeps it; else the code alone.
     */
    public static com.syralor.network.response.Currency getCurrencyFromCode(Context context, String code) {
        com.syralor.rcnetwork.currencies.CurrencyFormat format = CurrencyFormatDatabase.getInstance(context).findByCode(code);
        if (format == null) {
            try {
                format = CurrencyFormatsKt.toCurrencyFormat(CurrencyHelper.getCurrencyFromRates(context, code).blockingGet());
                CurrencyFormatDatabase.getInstance(context).save(format);
            } catch (RuntimeException e) {
                // offline, or a code the list doesn't hold
            }
        }
        return format == null ? new com.syralor.network.response.Currency(code, code)
                : new com.syralor.network.response.Currency(format.getCode(), format.getPrefix(), format.getSuffix(), format.getDecimals(), format.getDecPoint(), format.getThousandsSep());
    }

    /** The display currency (CurrencyLoader) in its network form. */
    public static com.syralor.network.response.Currency getDisplayCurrency(Context context) {
        return getCurrencyFromCode(context, new CurrencyLoader(context).getCurrency().getCode());
    }

    /** The runtime permission a pre-registration screen needs; empty for none. */
    public static String permissionFor(InputSourceType screenType) {
        return screenType == InputSourceType.CAMERA ? android.Manifest.permission.CAMERA : "";
    }

    /** Push can be offered: the stored hello answer enables push notifications. */
    public static boolean isPushAvailable(Context context) {
        Hello hello = AppComponent.get(context).helloModule().getHelloStore().get();
        return hello != null && hello.isPushNotificationsEnabled();
    }

    public static java.util.Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The booked excess protection among the extras; null when none is booked. */
    public static com.syralor.handset.model.response.gson.ApiExtra findDerExtra(java.util.List<com.syralor.handset.model.response.gson.ApiExtra> extras) {
        if (extras != null) {
            for (com.syralor.handset.model.response.gson.ApiExtra extra : extras) {
                if (extra.isDer()) {
                    return extra;
                }
            }
        }
        return null;
    }

    /** Loyalty level 2 is the hub's. */
    public static boolean isHubMember(int loyaltyLevel) {
        return loyaltyLevel == 2;
    }

    /** The unread messages of the message centre. */
    public static int getNotificationCount() {
        return com.urbanairship.UAirship.shared().getInbox().getUnreadCount();
    }
}
