/*
 * Static helpers that turn booking, amendment and server codes into display text, drawables and
 * request objects. Two methods build additional-fee search parameters, one from a booking and one
 * from an amendment. The other methods resolve codes to localized strings, fill a title spinner,
 * pick a road image, decide same-site eligibility from location ids and driver age, and style a
 * promo badge. Strings come either from fixed R ids or from names built at runtime from a code,
 * with a fallback when no resource exists. The only shared state is the road-image table filled
 * once in the static block.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.FormattedDate;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.ui.PromoMiniTextView;

import java.util.HashMap;
import java.util.Locale;

public final class SearchTextFormatter {
    /**
     * Keys 0 to 3 match the possible results of a non-negative number modulo 4 in
     * getRoadImageResId.
     */
    public static final HashMap<Integer, Integer> roadImages;

    static {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        roadImages = hashMap;
        hashMap.put(0, Integer.valueOf(R.drawable.generic_road_1));
        hashMap.put(1, Integer.valueOf(R.drawable.generic_road_2));
        hashMap.put(2, Integer.valueOf(R.drawable.generic_road_3));
        hashMap.put(3, Integer.valueOf(R.drawable.generic_road_4));
    }

    /**
     * Every value is read through a chain of getters on the booking's vehicle package, supplier
     * and driver, so a null anywhere in the chain throws NullPointerException.
     */
    public static AdditionalFeesRequest bookingToSearchParams(Booking booking) {
        AdditionalFeesRequest additionalFeesRequest = new AdditionalFeesRequest();
        additionalFeesRequest.setPuLocationId(booking.getmVehicle().getmPackage().getmPickupLocationId());
        additionalFeesRequest.setDoLocationId(booking.getmVehicle().getmPackage().getmDropoffLocationId());
        additionalFeesRequest.setDriversAge(booking.getmDriver().getmAge());
        additionalFeesRequest.setSupplier(booking.getmVehicle().getmPackage().getmSupplier().getSupplierName());
        additionalFeesRequest.setCarClass(booking.getmVehicle().getmPackage().getmInternalCarClass());
        additionalFeesRequest.setPickUpDate(booking.getPickupDate());
        additionalFeesRequest.setDropOffDate(booking.getDropoffDate());
        additionalFeesRequest.setCompanyId(booking.getmVehicle().getmPackage().getmSupplier().getCompanyId());
        return additionalFeesRequest;
    }

    /**
     * Driver age is stored as a string in the basket and is parsed here, so a non-numeric age
     * throws NumberFormatException. The pickup and dropoff dates are wrapped in new FormattedDate
     * objects from their local date-time values.
     */
    public static AdditionalFeesRequest amendToSearchParams(AppAmend appAmend) {
        AdditionalFeesRequest additionalFeesRequest = new AdditionalFeesRequest();
        additionalFeesRequest.setPuLocationId(appAmend.getAmendOptions().getBasket().getPickUpLocation().getId());
        additionalFeesRequest.setDoLocationId(appAmend.getAmendOptions().getBasket().getDropOffLocation().getId());
        additionalFeesRequest.setDriversAge(Integer.parseInt(appAmend.getAmendOptions().getBasket().getDriverAge()));
        additionalFeesRequest.setSupplier(appAmend.getAmendOptions().getVehicleInfo().getSupplier().getInternalName());
        additionalFeesRequest.setCarClass(appAmend.getAmendOptions().getVehicleInfo().getVehicle().getInternalCarClass());
        additionalFeesRequest.setCompanyId(appAmend.getAmendOptions().getVehicleInfo().getSupplier().getCompanyId());
        FormattedDate pickUpDate = new FormattedDate();
        FormattedDate dropOffDate = new FormattedDate();
        pickUpDate.setDate(appAmend.getAmendOptions().getBasket().getPickUpDate().getLocalDateTime());
        dropOffDate.setDate(appAmend.getAmendOptions().getBasket().getDropOffDate().getLocalDateTime());
        additionalFeesRequest.setPickUpDate(pickUpDate);
        additionalFeesRequest.setDropOffDate(dropOffDate);
        return additionalFeesRequest;
    }

    /**
     * Location codes map case-insensitively to three known labels; any other code is returned
     * unchanged. A null locationName throws NullPointerException in the code branch.
     */
    public static String localizeLocationName(Context context, String locationName, boolean isLocationCode) {
        if (isLocationCode) {
            if (locationName.equalsIgnoreCase("SHTL")) {
                return context.getString(R.string.androidp_preload_locationShuttle);
            }
            if (locationName.equalsIgnoreCase("CNTR")) {
                return context.getString(R.string.androidp_preload_locationInterminalcounter);
            }
            if (locationName.equalsIgnoreCase("TERM")) {
                return context.getString(R.string.androidp_preload_terminal);
            }
            return locationName;
        }
        // A free-text name is looked up as a string named "androidp_preload_" plus the name; for
        // example "Airport" tries "androidp_preload_Airport". Any exception, including a failed
        // lookup, falls back to the raw name.
        try {
            return context.getResources().getString(HandsetUtils.getStringResourceId("androidp_preload_" + locationName));
        } catch (Exception unused) {
            return locationName;
        }
    }

    /**
     * Returns the five feedback subjects in a fixed order. For "en", the Resources configuration
     * is switched to that locale, the strings are read, and the previous locale is restored. The
     * restore must come after all five reads, or some strings would come out in the device
     * language. Any other language reads the strings in the activity's current locale.
     */
    public static String[] getFeedbackSubjects(androidx.fragment.app.FragmentActivity host, String language) {
        if ("en".equals(language)) {
            String[] subjects = new String[5];
            Resources resources = host.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = configuration.locale;
            configuration.locale = new Locale(language);
            resources.updateConfiguration(configuration, null);
            subjects[0] = resources.getString(R.string.androidp_preload_feedbacksubjectderclaim_updated);
            subjects[1] = resources.getString(R.string.androidp_preload_feedbacksubjectfuturerentalquestion_updated);
            subjects[2] = resources.getString(R.string.androidp_preload_feedbacksubjectpricewatchclaim_updated);
            subjects[3] = resources.getString(R.string.androidp_preload_feedbacksubjectrentalcompletequestion_updated);
            subjects[4] = resources.getString(R.string.androidp_preload_feedbacksubjectother);
            configuration.locale = locale;
            resources.updateConfiguration(configuration, null);
            return subjects;
        }
        return new String[]{host.getString(R.string.androidp_preload_feedbacksubjectderclaim_updated), host.getString(R.string.androidp_preload_feedbacksubjectfuturerentalquestion_updated), host.getString(R.string.androidp_preload_feedbacksubjectpricewatchclaim_updated), host.getString(R.string.androidp_preload_feedbacksubjectrentalcompletequestion_updated), host.getString(R.string.androidp_preload_feedbacksubjectother)};
    }

    /**
     * The number picks an image by its remainder modulo 4: "7" gives 3 and generic_road_4. "-5"
     * gives -1, which is not a key, so the default stays. A null or non-numeric value makes
     * parseInt throw, which is caught and also keeps the default.
     */
    public static int getRoadImageResId(String number) {
        int resId = R.drawable.generic_road_1;
        try {
            int index = Integer.parseInt(number) % 4;
            if (roadImages.containsKey(Integer.valueOf(index))) {
                resId = roadImages.get(Integer.valueOf(index)).intValue();
            }
        } catch (Exception unused) {
        }
        return resId;
    }

    /**
     * A null spinner does nothing. A non-blank title that is not one of the standard titles is
     * appended, so it can still be shown. For example, "Dr" added to a three-entry list becomes
     * index 3 and is selected. A blank title leaves the spinner at its default first item.
     */
    public static void setupTitleSpinner(Context context, Spinner spinner, String title) {
        if (spinner != null) {
            String[] stringArray = context.getResources().getStringArray(R.array.person_titles);
            if (!StringUtils.isBlank(title) && ArrayUtils.indexOf(stringArray, title) == -1) {
                stringArray = ArrayUtils.append(stringArray, title);
            }
            int selectedIndex = ArrayUtils.indexOf(stringArray, title);
            ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_item_title, stringArray);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
            if (StringUtils.isBlank(title) || selectedIndex == -1) {
                return;
            }
            spinner.setSelection(selectedIndex);
        }
    }

    /**
     * Restricted bookings are never eligible. Different pickup and dropoff ids, chosen using the
     * package's pay-local flag, always qualify. With the same id, only drivers outside 30 to 65
     * inclusive qualify: age 29 or 66 gives true, and 30 or 65 gives false.
     */
    public static boolean isSameSiteEligible(Booking booking) {
        if (TextAppender.isRestricted(booking)) {
            return false;
        }
        String pickupId = booking.getmPickupPlace().getId(booking.getmVehicle().getmPackage().ismIsPayLocal());
        String dropoffId = booking.getmDropoffPlace().getId(booking.getmVehicle().getmPackage().ismIsPayLocal());
        if (!pickupId.equals(dropoffId)) {
            return true;
        }
        int mAge = booking.getmDriver().getmAge();
        return !(30 <= mAge && mAge < 66);
    }

    /**
     * The promo is hidden when the runtime flag is set or the promo is blank or the literal
     * "null". In that case the badge becomes INVISIBLE and keeps its layout space, while the
     * optional text view becomes GONE. Known keys set the badge text and colour. Only "limited"
     * and "topseller" also show the sell-out-soon text. "savevalue" removes the badge and returns
     * early. Any other value reaches the end unchanged, so the badge is made visible with whatever
     * text and style it already had.
     */
    public static void applyPromoStyle(Context context, String promo, PromoMiniTextView promoMiniTextView, TextView textView) {
        if (RuntimeFlags.promoDisabled.getValue().booleanValue() || StringUtils.isBlank(promo) || promo.equals("null")) {
            promoMiniTextView.setVisibility(View.INVISIBLE);
            if (textView != null) {
                textView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if ("value".equalsIgnoreCase(promo)) {
            promoMiniTextView.setPromoStyle(PromoMiniTextView.PromoColor.GREEN);
            promoMiniTextView.setText(context.getResources().getString(R.string.androidp_preload_salesHintKeyValue));
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if ("limited".equalsIgnoreCase(promo)) {
            promoMiniTextView.setText(context.getResources().getString(R.string.androidp_preload_salesHintKeyLimited));
            promoMiniTextView.setPromoStyle(PromoMiniTextView.PromoColor.RED);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.androidp_preload_sell_out_soon));
            }
        } else if ("topseller".equalsIgnoreCase(promo)) {
            promoMiniTextView.setText(context.getResources().getString(R.string.androidp_preload_salesHintKeyTopSeller));
            promoMiniTextView.setPromoStyle(PromoMiniTextView.PromoColor.BLUE);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.androidp_preload_sell_out_soon));
            }
        } else if ("savevalue".equalsIgnoreCase(promo)) {
            promoMiniTextView.setVisibility(View.GONE);
            return;
        } else if ("treat".equalsIgnoreCase(promo)) {
            promoMiniTextView.setText(context.getResources().getString(R.string.androidp_preload_salesHintKeyTreat));
            promoMiniTextView.setPromoStyle(PromoMiniTextView.PromoColor.ORANGE);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        promoMiniTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null for unknown policies. Matching ignores case through toLowerCase in the default
     * locale. A null fuelPolicy throws NullPointerException.
     */
    public static String getFuelPolicyLabel(String fuelPolicy, Resources resources) {
        Integer caseIndex;
        String lowerCase = fuelPolicy.toLowerCase();
        lowerCase.getClass();
        String label = null;
        // Cases are matched by hash first, and equals then confirms the string, because two
        // different strings can share a hash. caseIndex stays null for any string that does not
        // match.
        switch (lowerCase.hashCode()) {
            case -1486292459:
                if (lowerCase.equals("return_same")) {
                    caseIndex = 2;
                    break;
                }
                caseIndex = null;
                break;
            case -465006967:
                if (lowerCase.equals("prepay_part_refunds")) {
                    caseIndex = 0;
                    break;
                }
                caseIndex = null;
                break;
            case 1406695639:
                if (lowerCase.equals("prepay_no_refunds")) {
                    caseIndex = 1;
                    break;
                }
                caseIndex = null;
                break;
            case -1510631199:
                if (lowerCase.equals("prepay_refunds")) {
                    caseIndex = 3;
                    break;
                }
                caseIndex = null;
                break;
            default:
                caseIndex = null;
                break;
        }
        // Each index maps to its label: 0 part refunds, 1 no refunds, 2 return same, 3 refunds. A
        // null index leaves the label null.
        if (caseIndex != null) {
            switch (caseIndex.intValue()) {
                case 0:
                    label = resources.getString(R.string.androidp_preload_filterfuelpolicytypePREPAY_PART_REFUNDS);
                    break;
                case 1:
                    label = resources.getString(R.string.androidp_preload_filterfuelpolicytypePREPAY_NO_REFUNDS);
                    break;
                case 2:
                    label = resources.getString(R.string.androidp_preload_filterfuelpolicytypeRETURN_SAME);
                    break;
                case 3:
                    label = resources.getString(R.string.androidp_preload_filterfuelpolicytypePREPAY_REFUNDS);
                    break;
            }
        }
        return label;
    }

    /**
     * A null or empty type returns null. Otherwise the type is upper-cased in the default locale
     * and appended to the title and description prefixes, so "prepay_refunds" looks up
     * "androidp.preload.filterfuelpolicytypePREPAY_REFUNDS" in the fixed package. Both strings are
     * filled only when both identifiers exist; otherwise the two-element array comes back with
     * both entries null.
     */
    public static String[] getFuelPolicyStrings(String fuelPolicyType, Resources resources) {
        int identifier;
        int identifier2;
        if (!TextUtils.isEmpty(fuelPolicyType)) {
            String[] result = new String[2];
            identifier = resources.getIdentifier("androidp.preload.filterfuelpolicytype" + fuelPolicyType.toUpperCase(), "string", "com.syralor.handset");
            identifier2 = resources.getIdentifier("androidp.preload.filterfuelpolicydesc" + fuelPolicyType.toUpperCase(), "string", "com.syralor.handset");
            if (identifier != 0 && identifier2 != 0) {
                result[0] = resources.getString(identifier);
                result[1] = resources.getString(identifier2);
            }
            return result;
        }
        return null;
    }

    /**
     * "D" gives per day, "X" per week and "M" per month, ignoring case. Any other value, including
     * null, also gives the per-day label.
     */
    public static String getPerPeriodLabel(String period, Resources resources) {
        if ("D".equalsIgnoreCase(period)) {
            return resources.getString(R.string.androidp_preload_perday_1);
        }
        if ("X".equalsIgnoreCase(period)) {
            return resources.getString(R.string.androidp_preload_per_week);
        }
        if ("M".equalsIgnoreCase(period)) {
            return resources.getString(R.string.androidp_preload_per_month);
        }
        return resources.getString(R.string.androidp_preload_perday_1);
    }

    /**
     * The text of an airport pickup's location type: for pay-local packages the airport type
     * (SHTL shuttle, CNTR in-terminal counter, TERM terminal), else the supplier's location type
     * under its "androidp_preload_locTypeDesc_" string; an unknown or empty type gives "".
     */
    public static String getLocationTypeText(Context context, String type, boolean isPayLocal) {
        if (type == null || type.isEmpty()) {
            return "";
        }
        if (isPayLocal) {
            if (type.equalsIgnoreCase("SHTL")) {
                return context.getString(com.syralor.handset.R.string.androidp_preload_PLloctypeDesc_locationShuttle);
            } else if (type.equalsIgnoreCase("CNTR")) {
                return context.getString(com.syralor.handset.R.string.androidp_preload_PLloctypeDesc_locationInterminalcounter);
            } else if (type.equalsIgnoreCase("TERM")) {
                return context.getString(com.syralor.handset.R.string.androidp_preload_PLloctypeDesc_terminal);
            }
            return "";
        }
        // Names are case-sensitive here: type "X" looks up "androidp_preload_locTypeDesc_X" in the
        // app's own package. An identifier of 0 means no such string exists.
        int resId = context.getResources().getIdentifier("androidp_preload_locTypeDesc_" + type, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }
}
