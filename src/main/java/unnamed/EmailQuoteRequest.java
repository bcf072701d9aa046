/*
 * Builds the body of an e-mail-quote request from a Quote, with field names set for Gson by the
 * SerializedName annotations. The constructor records the preferred currency code and the version.
 * BookingInfo then turns the quote into a nested tree: pick-up and drop-off DateLocations, a
 * vehicle id, extras, flight number, a DriverInfo2 that builds its own name and birth-date parts,
 * comments, and an optional coverage chain. Every nested class is a non-static inner class, so
 * each is built from within the EmailQuoteRequest constructor chain. The overrides name the
 * request and response elements and give EmailQuoteResponse as the response type.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Quote;

import java.util.ArrayList;
import java.util.Calendar;

/*
    This class represents the request for eMail a quote
 */
@SuppressWarnings("unused")
public final class EmailQuoteRequest extends BaseRequest {
    /**
     * Code of the preferred currency taken from the request parameters.
     */
    @SerializedName("prefCurrency")
    private String prefCurr;

    @SerializedName("Booking")
    private BookingInfo booking;

    @SerializedName("version")
    private String version;

    /**
     * The quote must have a vehicle with a package and a driver, since BookingInfo and DriverInfo2
     * chain through them without null checks.
     */
    public EmailQuoteRequest(RequestParams requestParams, Context context, Quote quote,
            boolean showSyraLorRecommends, boolean showBestPrice) {
        super(requestParams, context);

        prefCurr = requestParams.getmPrefCurr().getmCode();
        booking = new BookingInfo(quote, showSyraLorRecommends, showBestPrice);

        // Fixed version string sent with every request of this type.
        version = "1.1";
    }

    @Override
    public String requestName() {
        return "EmailQuoteRQ";
    }

    @Override
    public String responseName() {
        return "EmailQuoteRS";
    }

    @Override
    public Class responseType() {
        return EmailQuoteResponse.class;
    }

    /**
     * Serialized under "Booking"; holds everything about the quote that the request sends.
     */
    @SuppressWarnings("unused")
    public final class BookingInfo {
        @SerializedName("PickUp")
        private DateLocation pickUpLocationAndDate;

        @SerializedName("DropOff")
        private DateLocation dropOffLocationAndDate;

        @SerializedName("Vehicle")
        private VehicleInfo2 vehicle;

        @SerializedName("ExtraList")
        private ArrayList<Extra> extraList;

        @SerializedName("AirlineInfo")
        private String flightNumber;

        @SerializedName("DriverInfo")
        private DriverInfo2 driverInfo;

        @SerializedName("AdditionalInfo")
        private AdditionalInfo additionalInfo;

        /**
         * The JSON key uses "Syralor" casing, unlike the Java field names.
         */
        @SerializedName("showSyralorRecommends")
        private boolean showSyraLorRecommendsObj;

        @SerializedName("showBestPrice")
        private boolean showBestPriceObj;

        /**
         * Stays null unless coverage was added; when present it nests as RequestedCoverages, then
         * RequestedCoverages again, then Coverage, then rateReference.
         */
        @SerializedName("RequestedCoverages")
        private CoverageRequest requestedCoverages;

        public BookingInfo(Quote quote, boolean showSyraLorRecommendsObj,
                boolean showBestPriceObj) {
            // Both ends take their location id from the vehicle's package and their date from the
            // quote.
            pickUpLocationAndDate = new DateLocation(quote.getmPickupDateTime(),
                    quote.getmVehicle().getmPackage().getmPickupLocationId());
            dropOffLocationAndDate = new DateLocation(quote.getmDropoffDateTime(),
                    quote.getmVehicle().getmPackage().getmDropoffLocationId());
            vehicle = new VehicleInfo2(quote.getmVehicle().getmPackage().getmId());
            // Null extras become an empty list, so ExtraList is sent as [] rather than left out,
            // since Gson skips null fields by default.
            extraList = quote.getmExtras() != null ? quote.getmExtras() : new ArrayList<>();
            // A null or empty flight number is sent as "na"; any other value, such as "AB123",
            // goes through unchanged.
            flightNumber = quote.getmFlightNumber() != null
                    && quote.getmFlightNumber().length() > 0 ? quote.getmFlightNumber() : "na";
            driverInfo = new DriverInfo2(quote);
            // Comments that StringUtils.isNotEmpty rejects are replaced by an empty string.
            additionalInfo = new AdditionalInfo(
                    StringUtils.isNotEmpty(quote.getComments()) ? quote.getComments() : "");
            this.showSyraLorRecommendsObj = showSyraLorRecommendsObj;
            this.showBestPriceObj = showBestPriceObj;

            // Both checks matter: CoverageDetail reads getCoverPolicy().getRateReference() with no
            // null check of its own.
            if (quote.getCoverPolicy() != null && quote.isRentalCoverPolicyAdded()) {
                requestedCoverages = new CoverageRequest(quote);
            }
        }
    }

    @SuppressWarnings("unused")
    public final class DateLocation {

        @SerializedName("Date")
        private DateInfo dateObj;

        @SerializedName("Location")
        private LocationInfo locationObj;

        /**
         * Splits the calendar into year, month, day, hour and minute strings via DateFormatter,
         * and wraps the location id as {"id": ...}.
         */
        public DateLocation(Calendar calendar, String locationObj) {
            dateObj = new DateInfo(DateFormatter.getYearNumberAsString(calendar),
                    DateFormatter.getMonthNumberAsString(calendar),
                    DateFormatter.getDayNumberAsString(calendar),
                    DateFormatter.getHoursNumberAsString(calendar),
                    DateFormatter.getMinutesNumberAsString(calendar));
            this.locationObj = new LocationInfo(locationObj);
        }

        /**
         * All five parts are strings formatted by DateFormatter, not numbers.
         */
        public final class DateInfo {

            @SerializedName("year")
            private String year;

            @SerializedName("month")
            private String month;

            @SerializedName("day")
            private String day;

            @SerializedName("hour")
            private String hour;

            @SerializedName("minute")
            private String minute;

            public DateInfo(String year, String month, String day, String hour, String minute) {
                this.year = year;
                this.month = month;
                this.day = day;
                this.hour = hour;
                this.minute = minute;
            }
        }

        public final class LocationInfo {

            @SerializedName("id")
            private String id;

            public LocationInfo(String id) {
                this.id = id;
            }
        }
    }

    @SuppressWarnings("unused")
    public final class VehicleInfo2 {
        @SerializedName("id")
        private String id;

        public VehicleInfo2(String id) {
            this.id = id;
        }
    }

    @SuppressWarnings("unused")
    public final class DriverInfo2 {
        @SerializedName("DriverName")
        private DriverNameInfo driverName;

        @SerializedName("Email")
        private String email;

        @SerializedName("Telephone")
        private String telephone;

        /**
         * Age and unsubscribe flag come straight from the quote's driver.
         */
        @SerializedName("DriverAge")
        private int driverAge;

        @SerializedName("unsubscribed")
        private boolean unSubscribed;

        @SerializedName("BirthDate")
        private BirthDateInfo birthDate;

        /**
         * Reads every driver field from quote.getmDriver(), which must be non-null.
         */
        public DriverInfo2(Quote passengerDetails) {
            driverName = new DriverNameInfo(passengerDetails);
            email = passengerDetails.getmDriver().getmEmail();
            telephone = passengerDetails.getmDriver().getmPhoneNumber();
            driverAge = passengerDetails.getmDriver().getmAge();
            unSubscribed = passengerDetails.getmDriver().isUnsubscribe();
            birthDate = new BirthDateInfo(passengerDetails);
        }
    }

    @SuppressWarnings("unused")
    public final class DriverNameInfo {
        @SerializedName("title")
        private String title;

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("lastname")
        private String lastName;

        public DriverNameInfo(Quote passengerDetails) {
            this.title = passengerDetails.getmDriver().getmTitle();
            this.firstName = passengerDetails.getmDriver().getmFirstName();
            this.lastName = passengerDetails.getmDriver().getmLastName();
        }
    }

    @SuppressWarnings("unused")
    public final class BirthDateInfo {
        /**
         * Day and month are always sent as 0; only the year is filled, from the driver's year of
         * birth.
         */
        @SerializedName("day")
        private int day = 0;

        @SerializedName("month")
        private int month = 0;

        @SerializedName("year")
        private int year;

        public BirthDateInfo(Quote passengerDetails) {
            this.year = passengerDetails.getmDriver().getYearOfBirth();
        }
    }

    @SuppressWarnings("unused")
    public final class AdditionalInfo {
        @SerializedName("Comments")
        private String comments;

        public AdditionalInfo(String comments) {
            this.comments = comments;
        }
    }

    @SuppressWarnings("unused")
    public final class CoverageRequest {
        /**
         * Adds the middle RequestedCoverages level, so that key appears twice in the JSON path.
         */
        @SerializedName("RequestedCoverages")
        private CoverageWrapper requestedCoverages;

        public CoverageRequest(Quote extraCoverageQuote) {
            this.requestedCoverages = new CoverageWrapper(extraCoverageQuote);
        }
    }

    @SuppressWarnings("unused")
    public final class CoverageWrapper {
        @SerializedName("Coverage")
        private CoverageDetail coverage;

        public CoverageWrapper(Quote extraCoverageQuote) {
            coverage = new CoverageDetail(extraCoverageQuote);
        }
    }

    @SuppressWarnings("unused")
    public final class CoverageDetail {
        @SerializedName("rateReference")
        private String contractRate;

        public CoverageDetail(Quote extraCoverageQuote) {
            // Only the cover policy's rate reference is sent, under the key rateReference.
            this.contractRate = extraCoverageQuote.getCoverPolicy().getRateReference();
        }
    }
}
