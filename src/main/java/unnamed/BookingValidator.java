/*
 * Static checks that a booking session holds what a step of the flow needs. There are three nested
 * levels. A valid search needs both places, both times and a driver age in range. A valid vehicle
 * booking adds a booking whose vehicle package has an id. A complete booking adds the driver's
 * first and last name, email and phone. isBookingValid chooses the level from the step's ordinal,
 * after the session flags have had their say.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Place;

public final class BookingValidator {

    /**
     * Here only amend, quote conversion and post-booking cover replace the step, and cover maps to
     * BOOKING_CONFIRMATION. isPayBalance is not read. Any ordinal with no case returns true.
     */
    public static boolean isBookingValid(Context context,
                                         AppState.BookingFlowStep pageType, BookingSessionData session) {
        AppState.BookingFlowStep currentStep = pageType;

        boolean valid = true;
        if (session.isAmendBooking) {
            currentStep = AppState.BookingFlowStep.AMEND;
        } else if (session.isConvertQuote) {
            currentStep = AppState.BookingFlowStep.MAKE_QUOTE;
        } else if (session.addCoverPolicyPostBooking) {
            currentStep = AppState.BookingFlowStep.BOOKING_CONFIRMATION;
        }
        // cases are the ordinals of the flow steps
        switch (currentStep.ordinal()) {
            case 1:
                valid = isSearchValid(context, session.search, session.isPayLocal);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                valid = isVehicleBookingValid(context,
                        session.search, session.booking, session.isPayLocal);
                break;
            case 8:
            case 13:
            case 14:
            case 15:
                valid = isBookingComplete(context,
                        session.search, session.booking, session.isPayLocal);
                break;
            default:
                break;
        }
        return valid;
    }

    /**
     * Each check runs only if the earlier ones passed, so getmDriver() is reached only with a
     * non-null booking. A driver whose email is empty fails even when the vehicle package is set.
     */
    public static boolean isBookingComplete(Context context, Search search, Booking booking, boolean isPayLocal) {
        return isVehicleBookingValid(context, search, booking, isPayLocal)
                && booking.getmDriver() != null
                && !TextUtils.isEmpty(booking.getmDriver().getmFirstName())
                && !TextUtils.isEmpty(booking.getmDriver().getmLastName())
                && !TextUtils.isEmpty(booking.getmDriver().getmEmail())
                && !TextUtils.isEmpty(booking.getmDriver().getmPhoneNumber());
    }

    public static boolean isSearchValid(Context context, Search search, boolean isPayLocal) {
        return search != null
                && isPlaceValid(search.getPickUpPlace(), context, isPayLocal)
                && isPlaceValid(search.getDropOffPlace(), context, isPayLocal)
                && search.getPickUpAt() != null
                && search.getDropOffAt() != null
                && (18 <= search.getDriverAge() && search.getDriverAge() < 100);
    }

    public static boolean isVehicleBookingValid(Context context,
                                                Search search,
                                                Booking booking,
                                                boolean isPayLocal) {
        return booking != null
                && isSearchValid(context, search, isPayLocal)
                && booking.getmVehicle() != null
                && booking.getmVehicle().getmPackage() != null
                && !TextUtils.isEmpty(booking.getmVehicle().getmPackage().getmId());
    }

    /**
     * A place passes when it has a name and either a non-empty id for the given pay-local choice
     * or, failing that, a name equal to the nearby string resource.
     */
    public static boolean isPlaceValid(Place place, Context context, boolean isPayLocal) {
        return place != null && !TextUtils.isEmpty(place.getmName()) &&
                (!TextUtils.isEmpty(place.getId(isPayLocal)) || place.getmName().equals(context.getResources().getString(R.string.androidp_preload_nearby)));
    }
}
