/*
 * Models a location: airport, city, station, region and similar kinds. It can be built from search
 * JSON, a commission-location JSON, a city, raw coordinates or an Android Parcel. The string type
 * field drives the is* predicates, and those steer both getId (airport or city pay-now id) and
 * isOpenAt (airports always count as open). Opening times are parsed into OpeningTime entries and
 * kept sorted. They are used two ways: isOpenAt checks a single moment, and makeOpeningTimes
 * renders grouped day and hour text. writeToParcel and the Parcel constructor must keep the same
 * field order, since the parcel is read back by position.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;
import com.syralor.handset.model.utils.OpeningTimesComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * This class represents a place.
 *
 */
public class Place implements Parcelable {

    /**
     * Short type codes compared by the is* predicates against mType; LL has no predicate in this
     * class.
     */
    public static final String AIRPORT = "A";

    public static final String CITY = "C";

    public static final String COUNTRY = "W";

    public static final String DOWNTOWN = "D";

    public static final String FREE_REGION = "F";

    public static final String TRAIN_STATION = "T";

    public static final String ISLAND = "I";

    public static final String NEARBY = "N";

    public static final String POST_CODE = "Z";

    public static final String PROVINCE = "P";

    public static final String LL = "LL";

    private String address;

    private String mId;

    private String mName;

    private String mLongitude;

    private String mLatitude;

    private String mCountry;

    private String mCity;

    private String mCityCode;

    private String mType;

    /**
     * Parsed from the OpenAtPickUpTime key; stays false unless that value is the text "true", in
     * any case.
     */
    private boolean openAtPickup;

    private boolean openAtDropOff;

    private boolean openingTimesRequestMade;

    /**
     * Pay-now flag; getId(true) returns a pay-now id only while this is true.
     */
    private boolean payNowInt;

    /**
     * Id that getId(true) returns for an airport when pay-now applies; stays 0 unless the JSON or
     * a parcel sets it.
     */
    private int payNowAirportLocationId;

    /**
     * Id that getId(true) returns for any non-airport place when pay-now applies.
     */
    private int payNowCityId;

    /**
     * When non-empty, getId returns this for both arguments, ahead of mId and the pay-now ids.
     */
    private String idFromVehicle;

    private boolean useLongLatFilter;

    private String supplier;

    private String phone;

    private String fax;

    private String iataCode;

    private String countryCode;

    private String searchType;

    /**
     * Time zone offset, kept as the string read from the timeZone key.
     */
    private String mTimeZoneOffset;

    /**
     * Sorted opening times. Stays null for places built from a city, coordinates, the commission
     * JSON or the no-argument constructor, until setmOpeningTimes is called.
     */
    private ArrayList<OpeningTime> mOpeningTimes;

    private boolean mIsClosed;

    private boolean commissionable;

    public Place() {

    }

    /**
     * Only the coordinates are set, as decimal text from float concatenation; for example 51.5f
     * becomes "51.5". Type is null, so every is* predicate returns false.
     */
    public Place(float latitude, float longitude) {

        mLongitude = "" + longitude;
        mLatitude = "" + latitude;

    }

    /**
     * The city's id and code are copied and the type is fixed to CITY, so isCity is true and
     * getId(false) returns the city's id.
     */
    public Place(City city, String country) {
        mId = city.getmId();
        mType = CITY;
        mCityCode = city.getmCode();
        mName = city.getmName();
        mCountry = country;
    }

    public Place(JSONObject json) {
        mId = JSONParser.parseStringField(json, FIELDS.ID);
        mName = JSONParser.parseStringField(json, FIELDS.NAME);
        mLongitude = JSONParser.parseStringField(json, FIELDS.LONGITUDE);
        mLatitude = JSONParser.parseStringField(json, FIELDS.LATITUDE);
        mCountry = JSONParser.parseStringField(json, FIELDS.COUNTRY);
        mCity = JSONParser.parseStringField(json, FIELDS.CITY);
        mType = JSONParser.parseStringField(json, FIELDS.TYPE);
        mTimeZoneOffset = JSONParser.parseStringField(json, FIELDS.TIME_ZONE);
        // Boolean.parseBoolean gives false for a missing (null) value and for any text other than
        // "true".
        openAtDropOff =
                Boolean.parseBoolean(JSONParser.parseStringField(json, FIELDS.OPEN_AT_DROPOFF));
        openAtPickup =
                Boolean.parseBoolean(JSONParser.parseStringField(json, FIELDS.OPEN_AT_PICKUP));
        address = JSONParser.parseStringField(json, FIELDS.ADDRESS);
        fax = JSONParser.parseStringField(json, FIELDS.FAX);
        phone = JSONParser.parseStringField(json, FIELDS.PHONE);
        // The list is created before parsing, so it is never null after this constructor. If the
        // oh key is missing or an entry fails, the exception is swallowed. Entries added before
        // the failure stay, and the sort is skipped.
        mOpeningTimes = new ArrayList<>();
        try {
            JSONArray times = json.getJSONArray(FIELDS.OPENING_HOURS);
            int count = times.length();
            for (int i=0; i<count; i++ ) {
                JSONObject jsonObject = times.getJSONObject(i);
                OpeningTime item = new OpeningTime(jsonObject);
                mOpeningTimes.add(item);
            }
            // Sorted once here so the stored list is in OpeningTimesComparator order for later
            // readers.
            Collections.sort(mOpeningTimes, new OpeningTimesComparator());
        }catch (Exception e){

        }
        payNowInt = JSONParser.parseBooleanField(json, FIELDS.PAY_NOW);
        payNowAirportLocationId = JSONParser.parseIntField(json, FIELDS.PAY_NOW_AIRPORT_LOCATION);
        payNowCityId = JSONParser.parseIntField(json, FIELDS.PAY_NOW_CITY_ID);
        iataCode = JSONParser.parseStringField(json, FIELDS.IATA);
    }

    /**
     * Constructor for commission location json.
     */
    public Place(JSONObject json, boolean forComission) {
        // Reads the id from the capitalised Id key, not the id key the other JSON constructor
        // uses. Coordinates, pay-now ids and opening times are left unset.
        this.mId = JSONParser.parseStringField(json, FIELDS.FOR_COMMISSION_ID);
        this.mName =  JSONParser.parseStringField(json, FIELDS.NAME);
        this.mType =  JSONParser.parseStringField(json, FIELDS.TYPE);
        this.supplier =  JSONParser.parseStringField(json, FIELDS.SUPPLIER);
        this.mCountry =  JSONParser.parseStringField(json, FIELDS.COUNTRY);
        this.mCity =  JSONParser.parseStringField(json, FIELDS.CITY);
        this.iataCode =  JSONParser.parseStringField(json, FIELDS.IATA_CODE);
        this.commissionable =  JSONParser.parseBooleanField(json, FIELDS.COMMISSIONABLE);
        this.address =   JSONParser.parseStringField(json, FIELDS.STREET_ADDRESS);

    }

    public boolean isPostCode() {
        // Null-safe: a null type gives false. A type matches either the exact one-letter code or
        // any label containing the given word, so both short and long type forms are accepted; the
        // same pattern holds for each predicate below.
        return (mType != null && mType.equals(POST_CODE) || (mType != null && mType.contains("Postcode")));
    }

    public boolean isProvince() {
        return (mType != null && mType.equals(PROVINCE) || (mType != null && mType.contains("Province")));
    }

    public boolean isFreeRegion() {
        return (mType != null && mType.equals(FREE_REGION) ) || (mType != null && mType.contains("Freeregion"));
    }

    public boolean isCity() {
        // The second test uses the same substring as isDownTown, so a type containing "Down" makes
        // both isCity and isDownTown true.
        return (mType != null && mType.equals(CITY) || (mType != null && mType.contains("Down")));
    }

    public boolean isTrainStation() {
        return (mType != null && mType.equals(TRAIN_STATION) ) || (mType != null && mType.contains("Train"));
    }

    public boolean isCountry()  {
        return (mType != null && mType.equals(COUNTRY) || (mType != null && mType.contains("Country")));
    }

    public boolean isAirport() {
        return (mType != null && mType.equals(AIRPORT) || (mType != null && mType.contains("Airport")));
    }

    public boolean isDownTown() {
        return (mType != null && mType.equals(DOWNTOWN) || (mType != null && mType.contains("Down")));
    }

    public boolean isNearBy() {
        return (mType != null && mType.equals(NEARBY)) || (mType != null && mType.contains("Nearby"));
    }

    public boolean isIsland() {
        return (mType != null && mType.equals(ISLAND)) || (mType != null && mType.contains("Island"));
    }

    /**
     * JSON keys shared by both JSON constructors and by toString and idJson.
     */
    public static class FIELDS {

        static final String NAME = "name";

        static final String ID = "id";

        static final String LONGITUDE = "longitude";

        static final String LATITUDE = "latitude";

        static final String CITY = "city";

        static final String COUNTRY = "country";

        static final String TYPE = "type";

        /**
         * Written only by toString, under a different key from TIME_ZONE, which the JSON
         * constructor reads.
         */
        static final String TIMEZONE = "to";

        static final String TIME_ZONE = "timeZone";

        static final String OPENING_HOURS = "oh";

        static final String OPEN_AT_DROPOFF = "OpenAtDropOffTime";

        static final String OPEN_AT_PICKUP = "OpenAtPickUpTime";

        static final String ADDRESS = "address";

        static final String FAX = "fax";

        static final String PHONE = "phone";

        static final String PAY_NOW = "payNow";

        static final String PAY_NOW_AIRPORT_LOCATION = "payNowLocationId";

        static final String PAY_NOW_CITY_ID = "payNowCityId";

        static final String IATA = "iata";



        /* For Commission Journey */

        static final String FOR_COMMISSION_ID = "Id";

        static final String SUPPLIER = "supplier";

        static final String IATA_CODE = "iataCode";

        static final String COMMISSIONABLE = "commissionable";

        static final String STREET_ADDRESS = "streetAddress";

    }

    /**
     * Picks the id in priority order: a non-empty idFromVehicle first. Next, when both the
     * argument and payNowInt are true, the airport or city pay-now id as text (for example airport
     * id 0 gives "0"). Otherwise mId. With payNow false or payNowInt false, the result is the same
     * as getId(false).
     */
    public String getId(boolean payNow) {
        if(StringUtils.isEmpty(idFromVehicle)) {
            if(payNow && payNowInt) {
                if(isAirport()) {
                    return String.valueOf(payNowAirportLocationId);
                } else {
                    return String.valueOf(payNowCityId);
                }
            } else {
                return mId;
            }
        }
        return idFromVehicle;
    }

    public String getmName() {

        return mName;
    }

    public String getmLongitude() {

        return mLongitude;
    }

    public String getmLatitude() {

        return mLatitude;
    }

    public String getmCountry() {

        return mCountry;
    }


    /**
     * @return the search type
     */
    public String getSearchType() {
        return searchType;
    }

    /**
     * @param searchType the search type
     */
    public void setSearchType(final String searchType) {
        this.searchType = searchType;
    }

    public String getmCity() {

        return mCity;
    }

    public String getmCityCode() {

        return mCityCode;
    }

    public String getmType() {

        return mType;
    }

    public void setmId(String id) {
        this.mId = id;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public void setmLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public void setmLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public void setmCountry(String country) {
        this.mCountry = country;
    }

    public void setmCity(String city) {
        this.mCity = city;
    }

    public void setmType(String type) {
        this.mType = type;
    }


    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            // Only the core fields are written. Opening times, contact details and pay-now data
            // are not part of this text.
            json.put(FIELDS.ID, mId);
            json.put(FIELDS.NAME, mName);
            json.put(FIELDS.LONGITUDE, mLongitude);
            json.put(FIELDS.LATITUDE, mLatitude);
            json.put(FIELDS.COUNTRY, mCountry);
            json.put(FIELDS.CITY, mCity);
            json.put(FIELDS.TYPE, mType);
            json.put(FIELDS.TIMEZONE, mTimeZoneOffset);
            // The iata key is added only when a code is set, while null values above are simply
            // omitted by JSONObject.put.
            if (iataCode != null)
                json.put(FIELDS.IATA, iataCode);

            return json.toString();
        } catch (JSONException e) {


        }

        // Reached only if building the JSON throws; callers then get an empty string rather than
        // null.
        return "";
    }

    public String idJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(FIELDS.ID, mId);
            return json.toString();
        } catch (JSONException e) {

        }

        // Unlike toString, the failure result here is null.
        return null;
    }

    public void setIdFromVehicle(String idFromVehicle) {
        this.idFromVehicle = idFromVehicle;
    }

    /**
     * Two places are equal when either their pay-now ids or their plain ids match, ignoring case.
     * Empty ids on this side never match. For example, ids "ABC" and "abc" are equal even when
     * their pay-now ids differ.
     */
    public boolean equals(Object obj) {

        String id = getId(false);
        String idAlt = getId(true);
        Place place = null;

        if(obj != null && (obj instanceof Place)) {
            place = (Place)obj;
        }
        if(place != null && ((StringUtils.isNotEmpty(idAlt) && idAlt.equalsIgnoreCase(place.getId(true))) ||
                (StringUtils.isNotEmpty(id) && id.equalsIgnoreCase(place.getId(false))))) {
            return true;
        }
        return false;
    }

    public boolean isUseLongLatFilter() {
        return useLongLatFilter;
    }

    public void setUseLongLatFilter(boolean useLongLatFilter) {
        this.useLongLatFilter = useLongLatFilter;
    }

    public ArrayList<OpeningTime> getmOpeningTimes() {
        return mOpeningTimes;
    }

    public void setmOpeningTimes(ArrayList<OpeningTime> mOpeningTimes) {
        this.mOpeningTimes = mOpeningTimes;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.mTimeZoneOffset = timeZoneOffset;
    }

    public String getmTimeZoneOffset() {
        return mTimeZoneOffset;
    }

    /**
     * obtain if it is open at certain hour at certain day
     */
    public boolean isOpenAt(Calendar currentDate) {
        // Airports are treated as always open, before any opening times are consulted.
        if (isAirport()) return true;
        ArrayList<OpeningTime> listOfOpening = new ArrayList<>();

        if (mOpeningTimes != null)
            listOfOpening.addAll(mOpeningTimes);
        // The copy is sorted by day alone, without reordering the stored list.
        Collections.sort(listOfOpening, new Comparator<OpeningTime>() {
            @Override
            public int compare(OpeningTime lhs, OpeningTime rhs) {
                if (lhs.getmDay()>rhs.getmDay())
                    return 1;
                else if (lhs.getmDay()<rhs.getmDay())
                    return -1;
                else
                    return 0;
            }
        });

        // With no opening times at all the place counts as closed.
        if (listOfOpening.size()==0)  
            return false;

        int hours = currentDate.get(Calendar.HOUR_OF_DAY);
        int minutes = currentDate.get(Calendar.MINUTE);
        int day = currentDate.get(Calendar.DAY_OF_WEEK);
        // The entry whose weekday is the day (both DAY_OF_WEEK, 1 is Sunday); a day without an
        // entry counts as closed.
        OpeningTime openingTime = null;
        for (OpeningTime entry : listOfOpening) {
            if (entry.getmDay() == day) {
                openingTime = entry;
                break;
            }
        }
        if (openingTime == null)
            return false;
        if (openingTime.ismOpenAllDay())
            return true;
        else if (openingTime.ismClosedAllDay())
            return false;

        // The opening minute counts as open and the closing minute as closed. With 09:30 to 18:00,
        // 09:30 gives true, 09:29 gives false, and 18:00 gives false.
        if (hours>openingTime.getmOpensAtHours() || ((hours==openingTime.getmOpensAtHours()) && minutes>=openingTime.getmOpensAtMinutes())) {
            if (hours<openingTime.getmClosesAtHours() || ((hours==openingTime.getmClosesAtHours()) && minutes<openingTime.getmClosesAtMinutes()))
                return true;
            else
                return false;
        } else {
            return false;
        }

    }

    public boolean isOpenAtDropOff() {
        return openAtDropOff;
    }

    public void setOpenAtDropOff(boolean openAtDropOff) {
        this.openAtDropOff = openAtDropOff;
    }

    public boolean isOpenAtPickup() {
        return openAtPickup;
    }

    public void setOpenAtPickup(boolean openAtPickup) {
        this.openAtPickup = openAtPickup;
    }

    public boolean isOpeningTimesRequestMade() {
        return openingTimesRequestMade;
    }

    public void setOpeningTimesRequestMade(boolean openingTimesRequestMade) {
        this.openingTimesRequestMade = openingTimesRequestMade;
    }

    public boolean isPayNowInt() {
        return payNowInt;
    }

    public void setmIsClosed(boolean isClosed) {
        this.mIsClosed = isClosed;
    }

    /**
     * Builds a Calendar in the current week set to the given DAY_OF_WEEK and formats it with
     * pattern EEE. The result is the short weekday name in the default locale.
     */
    private String dayFromNumber(int day) {
        SimpleDateFormat df = new SimpleDateFormat("EEE");
        Calendar myCal = Calendar.getInstance(Locale.getDefault());
        myCal.set(Calendar.DAY_OF_WEEK, day);
        String dayOfTheWeek = df.format(myCal.getTimeInMillis());
        return dayOfTheWeek;
    }

    /**
     * Zero-pads each part to two digits; for example 9, 0, 17, 30 gives "09:00 - 17:30".
     */
    private String makeNewDateRange(int opensH, int opensM, int closeH, int closeM) {
        String timeString = "";
        timeString += String.format("%02d", opensH) +":";
        timeString += String.format("%02d", opensM) + " - ";
        timeString += String.format("%02d", closeH) +":";
        timeString += String.format("%02d", closeM);
        return timeString;
    }

    /**
     * Groups consecutive days with the same hours into day ranges.
     * Returns the day ranges at index 0 and the matching hours at index 1.
     */
    public String[] makeOpeningTimes(List<OpeningTime> listOfOpening, String openAllDayMsg, String closedAllDayMsg) {
        String[] times = new String[2];

        ArrayList<String> daysRange = new ArrayList<>();
        ArrayList<String> timesRange = new ArrayList<>();
        String timeOpeningTmp = "";

        // Sorts the stored list in place. The loop below reads only the list passed in, so that
        // list's order decides which days merge.
        if (mOpeningTimes != null)
            Collections.sort(mOpeningTimes, new OpeningTimesComparator());
        // All six trackers start at -1, which marks that no entry has been seen yet. The hour
        // trackers hold the last regular hours. The two all-day flags use 1 for yes, 2 for no, and
        // -1 for unset.
        int openingTimeH = -1;
        int openingTimeM = -1;
        int closeTimeH = -1;
        int closeTimeM = -1;
        int openatAll = -1;
        int closeAll = -1;

        for (OpeningTime opTime : listOfOpening) {
            // Only the first entry sees all six trackers still at -1. It always starts a new day
            // range and hours line.
            if (openingTimeH == -1 && openingTimeM == -1 && closeTimeH == -1 && closeTimeM == -1 && openatAll == -1 && closeAll == -1) {
                if (opTime.ismOpenAllDay() || opTime.ismClosedAllDay()){
                    if (opTime.ismOpenAllDay())
                        openatAll = 1;
                    else
                        openatAll = 2;
                    if (opTime.ismClosedAllDay())
                        closeAll = 1;
                    else
                        closeAll = 2;

                    if (opTime.ismOpenAllDay()) {
                        timeOpeningTmp = openAllDayMsg;
                        daysRange.add(dayFromNumber(opTime.getmDay()));
                        timesRange.add(timeOpeningTmp);
                    }else if (opTime.ismClosedAllDay()) {
                        timeOpeningTmp = closedAllDayMsg;
                        daysRange.add(dayFromNumber(opTime.getmDay()));
                        timesRange.add(timeOpeningTmp);
                    }

                } else {
                    openingTimeH = opTime.getmOpensAtHours();
                    openingTimeM = opTime.getmOpensAtMinutes();
                    closeTimeH = opTime.getmClosesAtHours();
                    closeTimeM = opTime.getmClosesAtMinutes();

                    timeOpeningTmp = makeNewDateRange(opTime.getmOpensAtHours(), opTime.getmOpensAtMinutes(),
                                                        opTime.getmClosesAtHours(), opTime.getmClosesAtMinutes());
                    daysRange.add(dayFromNumber(opTime.getmDay()));
                    timesRange.add(timeOpeningTmp);
                }

            } else if (opTime.ismOpenAllDay() || opTime.ismClosedAllDay()) {
                if (opTime.ismOpenAllDay()) {
                    if (openatAll == 1) {
                        String str = daysRange.get(daysRange.size()-1);
                        // A range already containing "-" keeps its first day and gets a new last
                        // day. For example, "Mon - Tue" followed by Wed becomes "Mon - Wed"; a
                        // single "Mon" becomes "Mon - Tue".
                        if (str.contains("-")) {
                            String finalDay = str.substring(0, str.indexOf("-")) + "- " +dayFromNumber(opTime.getmDay());
                            daysRange.set(daysRange.size()-1, finalDay);
                        } else {
                            String finalDay = daysRange.get(daysRange.size()-1) + " - "+dayFromNumber(opTime.getmDay());
                            daysRange.set(daysRange.size()-1, finalDay);
                        }

                    }else {
                        String finalDay = dayFromNumber(opTime.getmDay());
                        daysRange.add(finalDay);
                        timeOpeningTmp = openAllDayMsg;
                        timesRange.add(timeOpeningTmp);
                    }
                } else if (opTime.ismClosedAllDay()) {
                    if (closeAll == 1) {

                        String str = daysRange.get(daysRange.size()-1);
                        if (str.contains("-")) {
                            String finalDay = str.substring(0, str.indexOf("-")) + "- " +dayFromNumber(opTime.getmDay());
                            daysRange.set(daysRange.size()-1, finalDay);
                        } else {
                            String finalDay = daysRange.get(daysRange.size()-1) + " - "+dayFromNumber(opTime.getmDay());
                            daysRange.set(daysRange.size()-1, finalDay);
                        }

                    }else {
                        String finalDay = dayFromNumber(opTime.getmDay());
                        daysRange.add(finalDay);
                        timeOpeningTmp = closedAllDayMsg;
                        timesRange.add(timeOpeningTmp);
                    }
                }




                // Resetting the hour trackers to -1 makes sure the next entry with regular hours
                // starts a new range instead of joining this all-day one.
                openingTimeH = openingTimeM = closeTimeH = closeTimeM = -1;
                if (opTime.ismOpenAllDay())
                    openatAll = 1;
                else
                    openatAll = 2;
                if (opTime.ismClosedAllDay())
                    closeAll = 1;
                else
                    closeAll = 2;


            } else {
                // Marks that the last entry had regular hours, so a following all-day entry starts
                // a new range.
                openatAll = 2;
                closeAll = 2;
                // The same opening and closing times as the previous regular entry extend its day
                // range; the hours line already holds those times.
                if (openingTimeH == opTime.getmOpensAtHours() && openingTimeM == opTime.getmOpensAtMinutes() && closeTimeH == opTime.getmClosesAtHours() && closeTimeM == opTime.getmClosesAtMinutes()) {
                    String range = dayFromNumber(opTime.getmDay());
                    int index = daysRange.size() -1;
                    if (daysRange.get(daysRange.size()-1).contains("-")) {
                        String str = daysRange.get(index);
                        range = str.substring(0, str.indexOf("-")) + "- " +range;
                        daysRange.set(index, range);
                    } else {
                        daysRange.set(index, daysRange.get(daysRange.size()-1) + " - " + range);
                    }
                } else {


                    // Different hours start a new range, and the trackers now hold these hours for
                    // the next comparison.
                    openingTimeH = opTime.getmOpensAtHours();
                    openingTimeM = opTime.getmOpensAtMinutes();
                    closeTimeH = opTime.getmClosesAtHours();
                    closeTimeM = opTime.getmClosesAtMinutes();

                    timeOpeningTmp = makeNewDateRange(opTime.getmOpensAtHours(), opTime.getmOpensAtMinutes(),
                            opTime.getmClosesAtHours(), opTime.getmClosesAtMinutes());
                    daysRange.add(dayFromNumber(opTime.getmDay()));
                    timesRange.add(timeOpeningTmp);


                }

            }
        }
        // Index 0 holds the day ranges and index 1 the matching hours, joined line by line, so
        // line n of each belongs together.
        times[0] = createStringFromList(daysRange);
        times[1] = createStringFromList(timesRange);

        return times;
    }

    /**
     * Joins the items with newlines, with no trailing newline. An empty list gives null rather
     * than an empty string.
     */
    private String createStringFromList(List<String> list) {
        String returnStr = null;
        for (String str: list) {
            if ( returnStr == null) {
                returnStr = str;
                continue;
            }
            String string = returnStr + "\n" + str;
            returnStr = string;
        }

        return returnStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFax() {
        return fax;
    }

    public String getPhone() {
        return phone;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public boolean isCommissionable() {
        return commissionable;
    }

    public void setCommissionable(boolean commissionable) {
        this.commissionable = commissionable;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    // ---------------------------------------------------------------------------------------------
    // Parcelable
    // ---------------------------------------------------------------------------------------------

    /**
     * Factory for creating. Parcelable implementation.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /*
     * Careful that the fields written & read in parcel are in the same order!
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeString(mLongitude);
        parcel.writeString(mLatitude);
        parcel.writeString(mCountry);
        parcel.writeString(mCity);
        // Booleans travel as single bytes, 1 or 0, and are read back as true for any non-zero
        // byte.
        parcel.writeByte((byte) (openAtPickup ? 1 : 0));
        parcel.writeByte((byte) (openAtDropOff ? 1 : 0));
        parcel.writeByte((byte) (openingTimesRequestMade ? 1 : 0));
        parcel.writeByte((byte) (payNowInt ? 1 : 0));
        parcel.writeByte((byte) (useLongLatFilter ? 1 : 0));
        parcel.writeInt(payNowAirportLocationId);
        parcel.writeInt(payNowCityId);
        parcel.writeString(idFromVehicle);
        parcel.writeString(mCityCode);
        parcel.writeString(mType);
        parcel.writeString(searchType);
        parcel.writeString(mTimeZoneOffset);
        // The opening times are written as a generic list. The reader must pass OpeningTime's
        // class loader so each entry can be recreated.
        parcel.writeList(mOpeningTimes);
        parcel.writeByte((byte) (mIsClosed ? 1 : 0));
        parcel.writeString(address);
        parcel.writeString(fax);
        parcel.writeString(phone);
        parcel.writeString(supplier);
        parcel.writeString(iataCode);
        parcel.writeByte((byte) (commissionable ? 1 : 0));
        parcel.writeString(countryCode);
    }

    /**
     * Must read every value in exactly the order writeToParcel wrote it. Inserting, dropping or
     * reordering a field on only one side shifts every later value.
     */
    public Place(Parcel parcel) {
        mId = parcel.readString();
        mName = parcel.readString();
        mLongitude = parcel.readString();
        mLatitude = parcel.readString();
        mCountry = parcel.readString();
        mCity = parcel.readString();
        openAtPickup = parcel.readByte() != 0;
        openAtDropOff = parcel.readByte() != 0;
        openingTimesRequestMade = parcel.readByte() != 0;
        payNowInt = parcel.readByte() != 0;
        useLongLatFilter = parcel.readByte() != 0;
        payNowAirportLocationId = parcel.readInt();
        payNowCityId = parcel.readInt();
        idFromVehicle = parcel.readString();
        mCityCode = parcel.readString();
        mType = parcel.readString();
        searchType = parcel.readString();
        mTimeZoneOffset = parcel.readString();
        // A fresh list is filled by readList, so a parcelled place always has a non-null opening
        // times list.
        mOpeningTimes = new ArrayList<>();
        parcel.readList(mOpeningTimes, OpeningTime.class.getClassLoader());
        mIsClosed = parcel.readByte() != 0;
        address = parcel.readString();
        fax = parcel.readString();
        phone = parcel.readString();
        supplier = parcel.readString();
        iataCode = parcel.readString();
        commissionable = parcel.readByte() != 0;
        countryCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }
}
