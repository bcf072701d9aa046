package unnamed;

import com.syralor.handset.model.other.BookingSessionData;

import java.util.regex.Pattern;

/** Postcode formats and the billing-address rule of the CCV and payment steps. */
public final class KeyEncoder {
    private static final Pattern US_OR_CANADA = Pattern.compile("^(\\d{5}(-\\d{4})?|[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d)$");
    private static final Pattern SPAIN = Pattern.compile("^(0[1-9]|[1-4]\\d|5[0-2])\\d{3}$");

    private KeyEncoder() {
    }

    /**
     * The booking's insurance is captured with it: hello asks for the insurance postcode and the
     * booking carries a cover (insurance, rental cover, or the CDW cover policy).
     */
    public static boolean isInsuranceEnabled(com.syralor.handset.model.response.Hello hello, ExperimentsProvider settings,
                                             boolean insuranceAdded, boolean rentalCoverAdded, boolean insuranceBooked) {
        return hello != null && hello.getCaptureInsurance() && (insuranceAdded || rentalCoverAdded || insuranceBooked);
    }

    /**
     * The wording of a protection offer (InsuranceExpandableCell). The full-insurance wording
     * (RcInsuranceTexts) is out of the build, so every extra gets the full-protection texts.
     */
    public static ProtectionStringProvider createStringProvider(android.content.Context context, com.syralor.handset.model.response.Extra extra, boolean isNew) {
        return new DefaultProtectionStringProvider(context);
    }

    /** A US ZIP (12345 or 12345-6789) or a Canadian postal code (A1A 1A1). */
    public static boolean isUsOrCanadaPostcode(String postcode) {
        return postcode != null && US_OR_CANADA.matcher(postcode.trim()).matches();
    }

    /** A Spanish postcode: five digits whose first two name a province (01 to 52). */
    public static boolean isSpanishPostcode(String postcode) {
        return postcode != null && SPAIN.matcher(postcode.trim()).matches();
    }

    /** The booking's contract asks for the driver's address (it lists the countries to pick from). */
    public static boolean requiresAddress(BookingSessionData sessionData) {
        return sessionData != null && sessionData.booking != null && sessionData.booking.getContract() != null
                && sessionData.booking.getContract().getCountries() != null
                && sessionData.booking.getContract().getCountries().length > 0;
    }
}
