/*
 * Stateless static helpers for the handset screens. They compare Calendar fields and format dates
 * with the context's date format. They pick card icons and error texts, match countries by name or
 * code, and read strings in a chosen locale. They also strip bracket markup and build spans, and
 * turn a place suggestion or a place into a LocationInformation request. Each method works only on
 * its arguments, with resource lookups going through the given context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.syralor.components.entities.requests.LocationInformation;
import com.syralor.datepickernew.R;
import com.syralor.components.entities.locationsuggestion.Coordinates;
import com.syralor.handset.model.locationsuggestions.Places;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Place;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

import org.joda.time.DateTime;

public final class HandsetUtils {
    public static boolean isSameDateTime(Calendar calendar, Calendar c2) {
        // Fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. Seconds
        // and milliseconds are ignored, and each calendar is read in its own time zone.
        if (calendar.get(1) != c2.get(1) || calendar.get(2) != c2.get(2) || calendar.get(5) != c2.get(5) || calendar.get(11) != c2.get(11) || calendar.get(12) != c2.get(12)) {
            return false;
        }
        return true;
    }

    /**
     * Orders by calendar day only: 0 for the same year, month and day, -1 if date1 is earlier,
     * else 1. Example: day 31 of month 2 against day 1 of month 3 in the same year fails the day
     * check but returns -1 at the month check.
     */
    public static int compareDates(Calendar date1, Calendar date2) {
        if (date1.get(1) == date2.get(1) && date1.get(2) == date2.get(2) && date1.get(5) == date2.get(5)) {
            return 0;
        }
        if (date1.get(1) < date2.get(1)) {
            return -1;
        }
        if (date1.get(1) == date2.get(1) && date1.get(2) < date2.get(2)) {
            return -1;
        }
        if (date1.get(1) == date2.get(1) && date1.get(2) == date2.get(2) && date1.get(5) < date2.get(5)) {
            return -1;
        }
        return 1;
    }

    public static String formatDateMillis(Calendar c, BaseLoginActivity ctx) {
        // Uses the context's short date format, so the time of day is dropped.
        return DateFormat.getDateFormat(ctx).format(Long.valueOf(c.getTimeInMillis()));
    }

    public static int getCardIcon(int mode) {
        // Mode 1 maps to the visa icon, 3 to amex, 4 to mastercard and 14 to visa electron. Any
        // other value, including 0 or negatives, gets the generic payment drawable.
        if (mode == 1) {
            return R.drawable.card_visa_active;
        }
        if (mode == 3) {
            return R.drawable.card_amex_active;
        }
        if (mode != 4) {
            return mode != 14 ? R.drawable.payment : R.drawable.card_visa_electron_active;
        }
        return R.drawable.card_mastercard_active;
    }

    public static SpannableString colorSpan(String string, int branchHeadColor, int start, int end) {
        SpannableString spannableString = new SpannableString(string);
        // start and end are character offsets into the string; a range outside it makes setSpan
        // throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(branchHeadColor), start, end, 0);
        return spannableString;
    }

    public static String getCountryCode(String countryName, ArrayList<Country> countries) {
        // The first case-insensitive name match wins. A null countryName matches nothing, and no
        // match returns the empty string.
        for (int x = 0; x < countries.size(); x = x + 1) {
            Country country = countries.get(x);
            if (country.getName().equalsIgnoreCase(countryName)) {
                return country.getmCode();
            }
        }
        return "";
    }

    /**
     * Reverse lookup that returns the first country name whose code equals countryCode, ignoring
     * case. Otherwise it returns countryCode unchanged, so callers always get a displayable value.
     * A list that ListUtils reports as empty also returns the code as passed.
     */
    public static String getCountryName(String countryCode, ArrayList countries) {
        if (ListUtils.isListEmpty(countries)) {
            return countryCode;
        }
        Iterator it = countries.iterator();
        while (it.hasNext()) {
            Country country = (Country) it.next();
            // Countries with a null code, or a null countryCode, are skipped instead of throwing.
            if (!(country.getmCode() == null || countryCode == null || !countryCode.equalsIgnoreCase(country.getmCode()))) {
                countryCode = country.getmName();
                break;
            }
        }
        return countryCode;
    }

    public static String getErrorMessage(int errorCode, Context context) {
        Resources resources;
        Resources resources2;
        // Only 406 maps to the payment-failed text; 204 and every other code give the general
        // request error, so 500 also gets the general message.
        if (errorCode == 204) {
            resources = context.getResources();
            resources2 = resources;
            return resources2.getString(R.string.androidp_preload_errorRequestGeneral);
        } else if (errorCode != 406) {
            resources = context.getResources();
            resources2 = resources;
            return resources2.getString(R.string.androidp_preload_errorRequestGeneral);
        } else {
            resources = context.getResources();
            resources2 = resources;
            return resources2.getString(R.string.androidp_preload_paymentFailedMessage);
        }
    }

    public static String getStringInLocale(Context context, String code) {
        Configuration config = new Configuration();
        config.locale = new Locale(code);
        // A separate Resources with the requested locale reads the exchange-rate text in that
        // language.
        Resources localisedRes = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), config);
        String translation = localisedRes.getString(R.string.androidp_preload_pricing_text_exchange_rate);
        // Afterwards the context's own configuration is set to the default locale and applied, so
        // later lookups through the context use the default locale.
        Configuration conf = context.getResources().getConfiguration();
        conf.locale = Locale.getDefault();
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
        return translation;
    }

    /**
     * Same locale switch as getStringInLocale, but for any resource id, with args substituted by
     * String.format. Too few args for the specifiers throws here, unlike formatString, which falls
     * back.
     */
    public static String getFormattedStringInLocale(Context context, String code, int resourceId, String[] args) {
        Configuration config = new Configuration();
        config.locale = new Locale(code);
        Resources localisedRes = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), config);
        String translation = localisedRes.getString(resourceId);
        Configuration conf = context.getResources().getConfiguration();
        conf.locale = Locale.getDefault();
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
        return String.format(translation, (Object[]) args);
    }

    public static int getStringResourceId(String resourceName) {
        try {
            Field field = com.syralor.handset.R.string.class.getDeclaredField(resourceName);
            // For a static field the object passed to getInt is ignored. Any failure, such as an
            // unknown name, prints the stack trace and returns -1, so callers must check for -1
            // before using the id.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String stripBraces(String string) {
        // 123 is the char code of '{'. Curly braces are removed only when an opening one is
        // present; square brackets are always removed. So "{a}[b]" gives "ab", while "a}" keeps
        // its brace.
        if (string.indexOf(123) > -1) {
            string = string.replaceAll("\\{|\\}", "");
        }
        return string.replaceAll("\\[|\\]", "");
    }

    public static String formatString(Context context, int resourceId, String... data) {
        try {
            // The inner catch handles a format mismatch by returning the unformatted text. If
            // getString itself fails, the retry throws too and the outer catch returns "".
            try {
                return String.format(context.getResources().getString(resourceId), (Object[]) data);
            } catch (Exception e) {
                return context.getResources().getString(resourceId);
            }
        } catch (Exception e2) {
            return "";
        }
    }

    public static String[] getShortWeekdaysFromMonday(Locale locale) {
        // getShortWeekdays leaves index 0 empty and runs Sunday at 1 to Saturday at 7. Copying
        // indices 2 to 7 and then appending index 1 gives 7 names from Monday to Sunday.
        String[] oldDays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        String[] newDays = new String[(oldDays.length - 1)];
        System.arraycopy(oldDays, 2, newDays, 0, 6);
        newDays[newDays.length - 1] = oldDays[1];
        return newDays;
    }

    /**
     * The context must be a BaseLoginActivity, because its window token is needed.
     */
    public static void hideKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(((BaseLoginActivity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean isSameDay(Calendar calendar, Calendar c2) {
        // Same calendar day with time ignored: exactly the pairs for which compareDates returns 0.
        if (calendar.get(1) == c2.get(1) && calendar.get(2) == c2.get(2) && calendar.get(5) == c2.get(5)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the request from the suggestion's metadata: its type and name, the search date
     * printed as yyyy-MM-dd'T'HH:mm in the DateTime's own zone, an empty id, and its coordinates.
     */
    public static LocationInformation suggestionToLocationInformation(Places place, DateTime searchDate) {
        String locationType = place.metadata.ftsType;
        String locationName = place.metadata.locationName;
        String formattedDate = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm").print(searchDate);
        com.syralor.components.entities.requests.Coordinates coordinates;
        Coordinates suggestionCoordinates = place.metadata.coordinates;
        String lng = suggestionCoordinates.getLongitude();
        String lat = suggestionCoordinates.getLatitude();
        // If either coordinate is null, both are sent as empty strings, never half-filled.
        // Coordinates takes longitude before latitude.
        if (lng == null || lat == null) {
            coordinates = new com.syralor.components.entities.requests.Coordinates("", "");
        } else {
            coordinates = new com.syralor.components.entities.requests.Coordinates(lng, lat);
        }
        return new LocationInformation(locationType, locationName, formattedDate, "", coordinates);
    }

    public static LocationInformation placeToLocationInformation(Place place, DateTime searchDate) {
        String locationType;
        // Nearby places send an empty type; the others send their own type.
        if (place.isNearBy()) {
            locationType = "";
        } else {
            locationType = place.getmType();
        }
        String locationName = place.getmName();
        String iata = place.getIataCode();
        // For type "A" with a non-empty IATA code, the code is appended in parentheses unless the
        // name already ends with it. So name X with code ABC becomes "X (ABC)", and "X (ABC)"
        // stays as it is. getmType must be non-null here, even for nearby places.
        if (place.getmType().equals("A") && iata != null && !iata.isEmpty() && !locationName.endsWith("(" + iata + ")")) {
            locationName = locationName + " (" + iata + ")";
        }
        String formattedDate = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm").print(searchDate);
        String locationId;
        // A null id becomes the empty string, as in suggestionToLocationInformation.
        if (place.getId(false) != null) {
            locationId = place.getId(false);
        } else {
            locationId = "";
        }
        return new LocationInformation(locationType, locationName, formattedDate, locationId, new com.syralor.components.entities.requests.Coordinates(place.getmLongitude(), place.getmLatitude()));
    }

    public static String formatDateOrPlaceholder(Date dateToFormat, BaseLoginActivity ctx) {
        if (dateToFormat == null) {
            // A null date gives the placeholder instead of throwing.
            return "--/--/--";
        }
        return DateFormat.getDateFormat(ctx).format(dateToFormat);
    }

    /**
     * Applies the textBody appearance to the text between the first startChar and the first
     * endChar. Positions are taken in the raw text, and stripBraces then removes the markers.
     * Example: raw "a{bc}d" gives indexStart 1 and indexEnd 4, stripped text "abcd", and a span
     * from 1 to 3 covering "bc".
     */
    public static SpannableString styleBetweenChars(Context context, String raw, char startChar, char endChar) {
        int indexStart = TextUtils.indexOf(raw, startChar);
        int indexEnd = TextUtils.indexOf(raw, endChar);
        String stripped = stripBraces(raw);
        // The clamp keeps the end offset passed to setSpan, indexEnd - 1, at most the stripped
        // length.
        if (indexEnd > stripped.length() + 1) {
            indexEnd = stripped.length() + 1;
        }
        SpannableString span = new SpannableString(stripped);
        // A missing start marker, or an end marker not after the start, leaves the text unstyled.
        if (!(indexStart == -1 || indexEnd <= indexStart)) {
            // Ending at indexEnd - 1 makes up for the start character removed in front of the
            // span.
            span.setSpan(new TextAppearanceSpan(context, R.attr.textBody), indexStart, indexEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Deprecated
    public static void runOnHandler(final Context context, final androidx.fragment.app.DialogFragment fragment, final FragmentManager fragmentManager) {
        // Null arguments throw NullPointerException before anything is posted; context is only
        // null-checked.
        java.util.Objects.requireNonNull(fragment, "<this>");
        java.util.Objects.requireNonNull(fragmentManager, "fragmentManager");
        java.util.Objects.requireNonNull(context, "context");
        // show runs on a later pass of the calling thread's looper, not now. new Handler() needs a
        // Looper on the calling thread.
        new Handler().post(() -> fragment.show(fragmentManager, null));
    }

    public static void showUnknownErrorSnackbar(BaseLoginActivity activity, int errorCodeResId) {
        // The unknown-error text gets a newline and the user's direct-dial number filled in. It is
        // passed with errorCodeResId to getFallbackMessage, and the resulting text is shown as an
        // error snackbar.
        activity.showErrorSnackbar(ErrorMessages.getFallbackMessage(activity, errorCodeResId, formatString(activity, R.string.androidp_preload_amend_text_unknownError, new String[]{"\n" + AppComponentHolder.INSTANCE.get(activity).userManager().hello().getDirectDialPhoneNumber()})));
    }

    public static String getTransmissionLabel(Context c, String transmission) {
        // Only "manual", in any letter case, gives the manual label; every other value, empty
        // included, gives automatic. A null transmission throws.
        if (transmission.toLowerCase().equals("manual")) {
            return c.getResources().getString(R.string.androidp_preload_manual);
        }
        return c.getResources().getString(R.string.androidp_preload_automatic);
    }

    /** The text without its markup: the brackets that mark the parts to highlight go. */
    public static String formatMarkup(String text) {
        // Unlike stripBraces, curly braces are kept, so "[a]{b}" gives "a{b}".
        return text.replace("[", "").replace("]", "");
    }
}
