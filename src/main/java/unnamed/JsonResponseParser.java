/*
 * Turns web-service responses into the app's model objects, with one static entry point per
 * response type. Most methods take an org.json JSONObject, step into one named wrapper key such as
 * MakeBookingRS or GeoMatchRS, and pass that inner object, or each item of an array inside it, to
 * the model's own JSON constructor. Other methods take the raw response string and let Gson bind
 * it to a response class. Errors are mostly caught and logged, so the caller gets null, an empty
 * or partly filled list, or a model built from null; which one depends on the method. Several
 * Gson-based methods have no try block, so their parse errors reach the caller.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.syralor.handset.model.response.ApiSearchInfo;
import com.syralor.handset.model.response.AppReviewsRS;
import com.syralor.handset.repository.search.AppSearchRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CancelFees;
import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.City;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.DER;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.Email;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.ExtraListResponse;
import com.syralor.handset.model.response.Highlight;
import com.syralor.handset.model.response.Identity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Promotion;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.RecentBooking;
import com.syralor.handset.model.response.TermsAndConditions;
import com.syralor.handset.model.response.TermsGroup;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.TripListRS;
import com.syralor.handset.model.response.User;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.AppAmendRS;
import com.syralor.handset.model.response.gson.AppLocationRes;
import com.syralor.network.requests.CountriesRS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class which converts response object and arrays to respective models
 */
public final class JsonResponseParser {

    /**
     * Tag passed as the first argument to the two-argument Logger3.log calls, so those messages
     * can be grouped under one name.
     */
    private static final String TAG = "JSONParser";

    /**
     * Builds one Vehicle per search result, in response order, by giving VehicleConverter each
     * result's vehicle info and additional info together. A null info or a null results array
     * gives an empty list rather than null, so callers can iterate without a check.
     */
    public static ArrayList<Vehicle> convertApiSearchResponse(ApiSearchInfo info) {
        ArrayList<Vehicle> vehicles = new ArrayList<>();
        if (info == null)
            return vehicles;

        ApiSearchVehicleInfo[] results = info.getAppSearchRS().getResults();
        if (results == null)
            return vehicles;

        for (ApiSearchVehicleInfo apiInfo : results) {
            Vehicle vehicle = VehicleConverter.convertApiVehicleToSearchVehicle(apiInfo.getVehicleInfo(), apiInfo.getAdditionalInfo());
            vehicles.add(vehicle);
        }
        return vehicles;
    }

    public static CardInfoData doAddCard(JSONObject json) {
        return new CardInfoData(json);
    }

    /**
     * The whole input is logged before the AddDerRS lookup, so a null input fails there with a
     * NullPointerException that is caught too. On any failure a DER is still built from a null
     * object instead of returning null, so what the caller sees then depends on DER's constructor.
     */
    public static DER doAddDer(JSONObject jsonlevelobj) {
        JSONObject json = null;
        try {
            Logger3.log("doAddDer obj is: " + jsonlevelobj.toString());
            json = jsonlevelobj.getJSONObject("AddDerRS");
        } catch (Exception e) {
            Logger3.log("exception at doAddDer");
        }
        return new DER(json);
    }

    public static Driver doAddDriver(JSONObject json) {
        return new Driver(json, true);
    }

    /**
     * Same pattern as doAddDer with the MakeBookingRS key: a missing key or null input still
     * yields a Booking built from null, not a null result.
     */
    public static Booking doBooking(JSONObject jsonlevelobj) {
        JSONObject json = null;
        try {
            Logger3.log("booking obj is: " + jsonlevelobj.toString());
            json = jsonlevelobj.getJSONObject("MakeBookingRS");
        } catch (Exception e) {
            Logger3.log("exception at booking");
        }
        return new Booking(json);
    }

    /**
     * Unlike doBooking, this returns null when ContractRS is missing or the Contract constructor
     * throws, so callers must check for null.
     */
    public static Contract doContract(JSONObject json) {
        Contract cont = null;
        try {
            cont = new Contract(json.getJSONObject("ContractRS"));
        } catch (Exception e) {
            Logger3.log("JSON EXception at bookingRetrieval");

        }
        return cont;
    }

    /**
     * Converting a quote yields a Booking, parsed exactly as in doBooking but from the
     * ConvertQuoteRS wrapper.
     */
    public static Booking doConvertQuote(JSONObject jsonlevelobj) {
        JSONObject json = null;
        try {
            Logger3.log("doConvertQuote obj is: " + jsonlevelobj.toString());
            json = jsonlevelobj.getJSONObject("ConvertQuoteRS");
        } catch (Exception e) {
            Logger3.log("exception at convertQuote");
        }
        return new Booking(json);
    }

    /**
     * Catches every Exception, so a null input and a missing PickUpCityListRS both give null.
     * doDropoffCities below catches only JSONException, so a null input there surfaces as a
     * NullPointerException.
     */
    public static List<City> doCities(JSONObject json) {
        try {
            JSONObject citiesJson = json.getJSONObject("PickUpCityListRS");
            return getCitiesListFromJSON(citiesJson);
        } catch (Exception e) {
            Logger3.log(TAG, "doCities");
        }
        return null;
    }

    public static List<City> doDropoffCities(JSONObject json) {
        try {
            JSONObject citiesJson = json.getJSONObject("DropOffCityListRS");
            return getCitiesListFromJSON(citiesJson);
        } catch (JSONException e) {
            Logger3.log(TAG, "do dropoff cities exception");
        }
        return null;
    }

    /**
     * getCountriesFromJson throws JSONException rather than catching it, so this catch decides the
     * result: null when PickUpCountryListRS or CountryList is missing.
     */
    public static List<Country> doCountries(JSONObject json) {
        try {
            JSONObject obj = json.getJSONObject("PickUpCountryListRS");
            return getCountriesFromJson(obj);
        } catch (Exception e) {
            Logger3.log(TAG, "doCountries");
        }
        return null;
    }

    /**
     * Only JSONException is caught here, so a null input or a runtime failure inside
     * CountryListUtils reaches the caller instead of giving null.
     */
    public static List<Country> doDropoffCountries(JSONObject json) {
        try {
            JSONObject obj = json.getJSONObject("DropOffCountryListRS");
            return getCountriesFromJson(obj);
        } catch (JSONException e) {
            Logger3.log(TAG, "doCountries");
        }
        return null;
    }

    public static com.syralor.handset.model.response.Error doError(JSONObject json) {
        return new com.syralor.handset.model.response.Error(json);
    }

    public static CardInfoData doGetCard(JSONObject cardJson) {
        return new CardInfoData(cardJson);
    }

    public static Driver doGetDriver(JSONObject json) {
        return new Driver(json, true);
    }

    public static Identity doRecoveryApproval(JSONObject json) {
        return new Identity(json);
    }

    /**
     * Gson binds the whole string once, and the AppSearchRS inside it is returned with its
     * vehicles set to the converted list. If binding fails, the result is null. If conversion
     * fails after AppSearchRS was read, that AppSearchRS is returned without setVehicles having
     * run.
     */
    public static AppSearchRS doNewVehiclesAndPackages(String json) {
        AppSearchRS response = null;
        try {
            Gson gson = new Gson();
            ApiSearchInfo searchInfo = gson.fromJson(json, ApiSearchInfo.class);
            response = searchInfo.getAppSearchRS();
            ArrayList<Vehicle> vehicles = convertApiSearchResponse(searchInfo);
            response.setVehicles(vehicles);
        } catch (Exception e) {
            Logger3.log(TAG, "doVehiclesAndPackages " + e.getMessage());
        }
        return response;
    }

    /**
     * AppPromotionRS is read as a top-level array. A failure partway, say at item 3 of 5, returns
     * the two promotions parsed so far, and the result is never null.
     */
    public static ArrayList<Promotion> doPromotions(JSONObject json) {
        ArrayList<Promotion> promos = new ArrayList<>();
        try {
            JSONArray jsonProms = json.getJSONArray("AppPromotionRS");
            for (int i = 0; i < jsonProms.length(); i++) {
                promos.add(new Promotion(jsonProms.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger3.log(TAG, "doVehiclesAndPackages " + e.getMessage());
        }
        return promos;
    }

    /**
     * Creating an account, logging in and updating an account all produce a Login from the same
     * constructor, so a change to Login's parsing affects all three.
     */
    public static Login doCreateAccount(JSONObject json) {
        return new Login(json);
    }

    public static Login doLogin(JSONObject json) {
        return new Login(json);
    }

    public static Login doUpdateAccount(JSONObject json) {
        return new Login(json);
    }

    public static Driver doUpdateDriver(JSONObject json) {
        return new Driver(json, true);
    }

    public static Identity doValidateEmail(JSONObject json) {
        return new Identity(json);
    }

    /**
     * Returns the Status string from inside CancelBookingRS, or null after reporting through
     * ErrorLogger when either key is missing.
     */
    public static String doBookingCancel(JSONObject json) {
        String cancelStatus = null;
        try {
            JSONObject cancelResponseObject = json.getJSONObject("CancelBookingRS");
            cancelStatus = cancelResponseObject.getString("Status");
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("**** exception at doBookingCancel: "));
        }
        return cancelStatus;
    }

    public static ArrayList<Email> doGetAllEmails(JSONObject json) {
        ArrayList<Email> emails = new ArrayList<>();
        try {
            JSONArray userEmails = json.getJSONArray("emails");
            for (int i = 0; i < userEmails.length(); i++) {
                // add(i, ...) appends, because i equals the list's current size on every pass; a
                // failed item stops the loop and keeps the earlier ones.
                emails.add(i, new Email(userEmails.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger3.log("exception on parse doGetAllEmails = " + e);
        }
        return emails;
    }

    public static ArrayList<CardInfoData> doCardsList(JSONObject json) {
        ArrayList<CardInfoData> cards = new ArrayList<>();
        JSONArray cardsArray;
        try {
            cardsArray = json.getJSONArray("cards");
            for (int i = 0; i < cardsArray.length(); i++) {
                cards.add(i, new CardInfoData(cardsArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger3.log("exception on parse doCardsList = " + e);
        }
        return cards;
    }

    public static ArrayList<Driver> doDriversList(JSONObject json) {
        ArrayList<Driver> drivers = new ArrayList<>();
        JSONArray driversArray;
        try {
            driversArray = json.getJSONArray("drivers");
            for (int i = 0; i < driversArray.length(); i++) {
                drivers.add(i, new Driver(driversArray.getJSONObject(i), true));
            }
        } catch (Exception e) {
            Logger3.log("exception on parse doDriversList = " + e);
        }
        return drivers;
    }

    /**
     * Used for the getToken web service response
     *
     * @param json the json response
     * @return the result of the web service call
     */
    public static String doGetToken(JSONObject json) {
        // Starts non-null, so a missing token or null input returns this initial value rather than
        // null after the error is logged.
        String sToken = "";
        try {
            sToken = json.getString("token");
        } catch (Exception e) {
            ComposableHelpers.logError(e, new StringBuilder("**** exception at doGetToken: "));
        }
        return sToken;
    }

    /**
     * The length is read once before the loop. As with promotions, a failure partway returns the
     * bookings parsed so far, never null.
     */
    public static ArrayList<RecentBooking> doRecentBookings(JSONObject json) {
        ArrayList<RecentBooking> bookings = new ArrayList<>();
        try {
            JSONArray data = json.getJSONArray("AppRecentBookingsRS");
            int size = data.length();
            for (int i = 0; i < size; i++) {
                bookings.add(new RecentBooking(data.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger3.log(TAG, "doRecentBookings");
        }
        return bookings;
    }

    public static User doGetUser(JSONObject json) {
        return new User(json);
    }

    /**
     * Returns null when SaveQuoteRS is absent or Quote's constructor throws, unlike doBooking,
     * which always constructs its model.
     */
    public static Quote doQuote(JSONObject jsonlevelobj) {
        Quote quote = null;
        try {
            Logger3.log("Quote obj: " + jsonlevelobj.toString());
            JSONObject json = jsonlevelobj.getJSONObject("SaveQuoteRS");
            quote = new Quote(json);
        } catch (Exception e) {
            Logger3.log(TAG, "doQuote");
        }
        return quote;
    }

    public static CancelFees doCancelFees(JSONObject obj) {
        CancelFees fees = null;
        try {
            JSONObject json = obj.getJSONObject("CancelFeesRS");
            fees = new CancelFees(json);
        } catch (Exception e) {
            Logger3.log(TAG, "doCancelFees");
        }
        return fees;
    }

    @SuppressWarnings("ConstantConditions")
    public static ArrayList<TermsGroup> doBookingTerms(JSONObject levelObj) {
        ArrayList<TermsGroup> groups;
        try {
            JSONObject group = levelObj.getJSONObject("BookingTermsRS");
            JSONArray termsList = group.getJSONArray("TermsList");
            int size = termsList.length();
            groups = new ArrayList<>();
            for (int i = 0; i < size; i++) {
            }
        } catch (Exception e) {
            Logger3.log(TAG, "doBookingTerms");
            // Returning null here separates a missing or malformed BookingTermsRS or TermsList
            // from a response that was read.
            return null;
        }

        return groups;
    }

    /**
     * Mixes two parsers: org.json builds each Extra, while the optional additionalInfo object is
     * turned back into a string and bound by Gson. Without that key, additionalInfo stays null.
     * Any failure returns null instead of a response built from part of the list.
     */
    public static ExtraListResponse doExtras(JSONObject jsonlevelobj) {
        ExtraListResponse response = null;
        try {
            JSONObject json = jsonlevelobj.getJSONObject("ExtrasListRS");
            JSONArray extraInfoList = json.getJSONArray("ExtraInfoList");
            int size = extraInfoList.length();
            ArrayList<Extra> extrasInfo = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                extrasInfo.add(new Extra(extraInfoList.getJSONObject(i)));
            }

            ExtraListResponse.AdditionalInfo additionalInfo = null;
            if (json.has("additionalInfo")) {
                JSONObject info = json.getJSONObject("additionalInfo");
                additionalInfo = new Gson().fromJson(info.toString(), ExtraListResponse.AdditionalInfo.class);
            }
            response = new ExtraListResponse(extrasInfo, additionalInfo);
        } catch (Exception e) {
            Logger3.log(TAG, "doExtras");
        }
        return response;
    }

    /**
     * The three geo methods differ only in wrapper key: GeoDetailsRS here, then GeoMatchRS and
     * GeoLatLongRS. The list exists before the loop, so a failure partway returns the places read
     * so far, unsorted, while full success returns them ordered by PlaceComparator.
     */
    public static ArrayList<Place> doGEODetails(JSONObject json) {
        ArrayList<Place> retVal = null;
        try {
            JSONObject obj = json.getJSONObject("GeoDetailsRS");
            JSONArray jArr = obj.getJSONArray("Places");
            int size = jArr.length();
            retVal = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                retVal.add(new Place(jArr.getJSONObject(i)));
            }

            Collections.sort(retVal, new PlaceComparator());
        } catch (Exception e) {
            Logger3.log(TAG, "doGEODetails");
        }
        return retVal;
    }

    public static ArrayList<Place> doGEOLocations(JSONObject json) {
        ArrayList<Place> retVal = null;
        try {
            JSONObject arrlvl = json.getJSONObject("GeoMatchRS");
            JSONArray jArr = arrlvl.getJSONArray("Places");
            int size = jArr.length();
            retVal = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                retVal.add(new Place(jArr.getJSONObject(i)));
            }

            Collections.sort(retVal, new PlaceComparator());
        } catch (Exception e) {
            Logger3.log(TAG, "doGEOLocations");
        }
        return retVal;
    }

    /**
     * Reads the GeoLatLongRS wrapper but logs under the doGEODetails message, so log lines alone
     * do not tell these two methods apart.
     */
    public static ArrayList<Place> geoLatLongRes(JSONObject json) {
        ArrayList<Place> retVal = null;

        try {
            JSONObject obj = json.getJSONObject("GeoLatLongRS");
            JSONArray jArr = obj.getJSONArray("Places");
            int size = jArr.length();
            retVal = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                retVal.add(new Place(jArr.getJSONObject(i)));
            }

            Collections.sort(retVal, new PlaceComparator());
        } catch (Exception e) {
            Logger3.log(TAG, "doGEODetails");
        }
        return retVal;
    }

    /**
     * Same shape as the geo methods but without sorting: Highlights keep response order, and a
     * partway failure returns the items read so far.
     */
    public static ArrayList<Highlight> doHighlight(JSONObject json) {
        ArrayList<Highlight> retVal = null;
        try {
            JSONObject obj = json.getJSONObject("GetHighlightsRS");
            JSONArray jArr = obj.getJSONArray("Highlights");
            int size = jArr.length();
            retVal = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                retVal.add(new Highlight(jArr.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger3.log(TAG, "doHighLight");
        }
        return retVal;
    }

    /**
     * No try block, so a Gson parse error reaches the caller.
     */
    public static AppReviewsRS doAppReviews(String json) {

        Gson gson = new Gson();
        return gson.fromJson(json, AppReviewsRS.class);
    }

    /**
     * Any failure, including a TermsList item that TermsGroup cannot read, returns null rather
     * than conditions with only part of the list. termsV3HTML is optional and is set only when
     * present.
     */
    public static TermsAndConditions doTermsAndConditions(JSONObject json) {
        try {
            TermsAndConditions conditions = new TermsAndConditions();
            JSONObject tncRespons = json.getJSONObject("RentalTermsRS");
            JSONArray array = tncRespons.getJSONArray("TermsList");

            int size = array.length();
            ArrayList<TermsGroup> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(new TermsGroup(array.getJSONObject(i)));
            }
            conditions.setTermsList(list);
            if (tncRespons.has("termsV3HTML"))
                conditions.setTermsHtml(tncRespons.getString("termsV3HTML"));
            return conditions;
        } catch (Exception e) {
            Logger3.log(TAG, "doTermsAndConditions");
        }
        return null;
    }

    /**
     * The JSONObject is used only to check that TripListRS is present; the actual binding reads
     * the raw response string. IntegerTypeAdapter is registered for both int and Integer so
     * numeric fields sent as strings still bind. The result is the inner TripList, or null if the
     * key is missing or parsing fails.
     */
    public static TripList doTripList(JSONObject json, String response) {

        TripListRS tripListRS = null;
        try {
            if (json.has("TripListRS")) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(int.class, IntegerTypeAdapter)
                        .registerTypeAdapter(Integer.class, IntegerTypeAdapter)
                        .create();


                tripListRS = new TripListRS();

                tripListRS = gson.fromJson(response, TripListRS.class);
            }
            Logger3.log(TAG, "Testing Data " + tripListRS);
        } catch (Exception e) {
            Logger3.log(TAG, "Exception while parsing Triplist data: " + e.getMessage());
        }
        return tripListRS != null ? tripListRS.getTripListRS() : null;
    }

    // Reads integers sent as strings, treating an empty string as null
    private static TypeAdapter<Number> IntegerTypeAdapter = new TypeAdapter<Number>() {
        // JsonReader.nextString also accepts a number token and returns its text, so both 42 and
        // "42" read as 42. A non-integer value such as "4.5" makes parseInt throw, which is
        // rethrown as JsonSyntaxException so Gson reports a syntax error.
        @Override
        public Number read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                String stringValue = reader.nextString();
                if ("".equals(stringValue))
                    return null;
                return Integer.parseInt(stringValue);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            // Writes a JSON number, not the quoted form that read also accepts.
            writer.value(value);
        }
    };

    /**
     * Each element is cast to JSONObject, so a non-object entry throws ClassCastException, which
     * is caught and leaves the list with the entries before it.
     */
    public static ArrayList<OpeningTime> doOpeningTimes(JSONObject json) {
        ArrayList<OpeningTime> retVal = null;
        try {
            JSONObject OT = json.getJSONObject("OpeningTimesRS");
            JSONArray JOT = OT.getJSONArray("OpeningTimes");
            retVal = new ArrayList<>();
            for (int i = 0; i < JOT.length(); i++) {
                retVal.add(new OpeningTime((JSONObject) JOT.get(i)));
            }
        } catch (Exception e) {
            Logger3.log(TAG, "doGEOLocations");
        }
        return retVal;
    }

    /**
     * Unwraps the inner AppAmend from its AppAmendRS wrapper; null only when Gson itself returns
     * no object. Parse errors are not caught.
     */
    public static AppAmend doAppAmendRS(String json) {
        Gson gson = new Gson();
        AppAmendRS appAmendRS = gson.fromJson(json, AppAmendRS.class);

        if (appAmendRS != null) {
            return appAmendRS.getAppAmendRS();
        }
        return null;
    }

    /**
     * Unlike doAppAmendRS, this returns the bound wrapper itself without unwrapping.
     */
    public static AppLocationRes doAppLocationRS(String json) {
        Gson gson = new Gson();
        AppLocationRes appAmendRS = gson.fromJson(json, AppLocationRes.class);
        return appAmendRS;
    }

    /**
     * Declares JSONException instead of catching it, leaving each caller's catch to choose the
     * fallback result.
     */
    private static List<Country> getCountriesFromJson(JSONObject json) throws JSONException {
        JSONArray arr = json.getJSONArray("CountryList");
        return CountryListUtils.parseFromJsonAndRemoveEmptyCountries(arr);
    }

    /**
     * Catches its own JSONException and returns null, so a missing CityList reaches doCities and
     * doDropoffCities as a null list, not an exception.
     */
    private static List<City> getCitiesListFromJSON(JSONObject json) {
        List<City> cities = null;
        try {
            JSONArray cityList = json.getJSONArray("CityList");
            cities = CityJsonParser.parseFromJsonAndRemoveEmptyCities(cityList);
        } catch (JSONException e) {
            Logger3.log(TAG, "doCities parsing exception");
        }
        return cities;
    }

    /**
     * Walks the public AppResidenceCountryListRS.Countries fields directly. With no try block,
     * malformed JSON or a missing wrapper surfaces as an exception to the caller, and the list is
     * then stripped of empty countries.
     */
    public static List<Country> doCountriesNew(String json) {
        Gson gson = new Gson();
        CountriesRS pickUpCountryList = gson.fromJson(json, CountriesRS.class);
        return CountryListUtils.removeEmptyCountries(pickUpCountryList.AppResidenceCountryListRS.Countries);
    }
    public static Identity doResetForgotPassword(final JSONObject json) {
        return new Identity(json);
    }

    /**
     * The date format makes Gson parse date fields from strings in the yyyy-MM-dd pattern; other
     * date layouts fail to bind.
     */
    public static DriverNew doGetDriverDetails(String json) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        return gson.fromJson(json, DriverNew.class);
    }

}
