/*
 * Place holds one rental location, built from one of two JSON shapes, from a Parcel, from a City
 * plus a country name, or from a bare coordinate pair. Its type predicates read the mType code,
 * and isOpenAt checks a Calendar time against the opening-time entries. makeOpeningTimes turns the
 * entries into a day column and an hours column, grouping days that share the same hours. getId
 * picks which id to send, and equals compares places by those ids. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsConstants;
import com.syralor.handset.model.utils.JSONParser;
import unnamed.NumberParser;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.model.utils.OpeningTimesComparator;
import unnamed.PlaceCreator;
import unnamed.PlaceOpeningTimeComparator;

public class Place implements Parcelable {


  /**
   * Android rebuilds a Parcelable from a Parcel through a public static field named CREATOR; here
   * it is supplied by PlaceCreator.
   */
  public static final Parcelable.Creator<Place> CREATOR = new PlaceCreator();

  public static final String LL = "LL";

  /**
   * Each type predicate accepts one of these one-letter codes as an exact match of mType, or a
   * word contained in mType, with a case-sensitive match.
   */
  public static final String AIRPORT = "A";
  public static final String CITY = "C";
  public static final String DOWNTOWN = "D";
  public static final String PROVINCE = "P";
  public static final String COUNTRY = "W";
  public static final String FREE_REGION = "F";
  public static final String POST_CODE = "Z";
  public static final String ISLAND = "I";
  public static final String TRAIN_STATION = "T";
  public static final String NEARBY = "N";
  /**
   * After the first JSON constructor this list is sorted with OpeningTimesComparator. It stays
   * null after the second JSON, City, coordinate and no-argument constructors unless
   * setmOpeningTimes is called.
   */
  public ArrayList<OpeningTime> mOpeningTimes;
  public String mId;
  public String mName;
  public String mLongitude;
  public String mLatitude;
  public String mCountry;
  public String mCity;
  public String mType;
  public boolean openAtPickup;
  public boolean openAtDropOff;
  public boolean openingTimesRequestMade;
  /**
   * getId reads this flag together with its isInternational argument to choose the pay-now ids
   * over mId.
   */
  public boolean payNowInt;
  public boolean useLongLatFilter;
  public int payNowAirportLocationId;
  public int payNowCityId;
  /**
   * When this holds a value that NumberParser does not treat as empty, getId returns it ahead of
   * every other id.
   */
  public String idFromVehicle;
  public String mCityCode;
  public String mTimeZoneOffset;
  public String address;
  public String fax;
  public String phone;
  public String supplier;
  public String iataCode;
  public String searchType;
  public boolean mIsClosed;
  public boolean commissionable;

  public String countryCode;

  public Place() {
  }

  /**
   * Reads the first JSON shape, with the lowercase key "id", coordinates, time zone, contact
   * details, opening hours under "oh" and pay-now ids.
   */
  public Place(JSONObject mJSONObject) {
    super();

    // Get all data
    mId = JSONParser.parseStringField(mJSONObject, "id");
    mName = JSONParser.parseStringField(mJSONObject, "name");
    mLongitude = JSONParser.parseStringField(mJSONObject, "longitude");
    mLatitude = JSONParser.parseStringField(mJSONObject, "latitude");
    mCountry = JSONParser.parseStringField(mJSONObject, "country");
    mCity = JSONParser.parseStringField(mJSONObject, "city");
    mType = JSONParser.parseStringField(mJSONObject, "type");
    mTimeZoneOffset = JSONParser.parseStringField(mJSONObject, "timeZone");

    // Boolean.parseBoolean is true only for the text "true" in any case; any other text, or null,
    // gives false.
    openAtDropOff = Boolean.parseBoolean(
        JSONParser.parseStringField(mJSONObject, "OpenAtDropOffTime"));

    openAtPickup = Boolean.parseBoolean(
        JSONParser.parseStringField(mJSONObject, "OpenAtPickUpTime"));

    address = JSONParser.parseStringField(mJSONObject, "address");

    fax = JSONParser.parseStringField(mJSONObject, "fax");
    phone = JSONParser.parseStringField(mJSONObject, "phone");

    // The list is created before the try, so it is never null after this constructor, even when
    // "oh" is missing.
    mOpeningTimes = new ArrayList<OpeningTime>();
    try {
      // Any exception is swallowed by the empty catch. A missing "oh" leaves the list empty, and a
      // bad entry keeps the entries added before it but skips the sort.
      JSONArray oh = mJSONObject.getJSONArray("oh");
      int len = oh.length();
      for (int i = 0; i < len; i++) {
        OpeningTime toAdd = new OpeningTime(oh.getJSONObject(i));
        mOpeningTimes.add(toAdd);
      }

      Collections.sort(mOpeningTimes, new OpeningTimesComparator());
    } catch (Exception e) {

    }
    payNowInt = JSONParser.parseBooleanField(mJSONObject, "payNow");

    payNowAirportLocationId = JSONParser.parseIntField(mJSONObject, "payNowLocationId");

    payNowCityId = JSONParser.parseIntField(mJSONObject, "payNowCityId");

    this.iataCode = JSONParser.parseStringField(mJSONObject, "iata");
  }


  /**
   * Reads the second JSON shape, whose keys differ from the first: "Id" with a capital I,
   * "iataCode", "streetAddress", plus supplier and commissionable. Coordinates, time zone and
   * opening times are not read, so they stay at their defaults.
   */
  public Place(JSONObject mJSONObject,
      boolean isIdStream) {
    super();

    // Get all data
    mId = JSONParser.parseStringField(mJSONObject, "Id");
    mName = JSONParser.parseStringField(mJSONObject, "name");
    mType = JSONParser.parseStringField(mJSONObject, "type");
    this.supplier = JSONParser.parseStringField(mJSONObject, "supplier");
    mCountry = JSONParser.parseStringField(mJSONObject, "country");
    mCity = JSONParser.parseStringField(mJSONObject, "city");

    this.iataCode = JSONParser.parseStringField(mJSONObject, "iataCode");
    this.commissionable = JSONParser.parseBooleanField(mJSONObject, "commissionable");

    address = JSONParser.parseStringField(mJSONObject, "streetAddress");

  }

  /**
   * Must read in exactly the order writeToParcel writes. Adding, removing or moving a field on one
   * side without the other shifts every later value.
   */
  public Place(Parcel in) {
    super();

    mId = in.readString();
    mName = in.readString();
    mLongitude = in.readString();
    mLatitude = in.readString();
    mCountry = in.readString();
    mCity = in.readString();
    // Each boolean travels as one byte, where any nonzero value means true.
    openAtPickup = in.readByte() != 0;
    openAtDropOff = in.readByte() != 0;

    openingTimesRequestMade = in.readByte() != 0;

    payNowInt = in.readByte() != 0;
    useLongLatFilter = in.readByte() != 0;

    payNowAirportLocationId = in.readInt();
    payNowCityId = in.readInt();
    idFromVehicle = in.readString();
    mCityCode = in.readString();
    mType = in.readString();
    searchType = in.readString();
    mTimeZoneOffset = in.readString();
    mOpeningTimes = new ArrayList<OpeningTime>();
    // readList fills the fresh list using OpeningTime's class loader, so mOpeningTimes is non-null
    // after unparcelling.
    in.readList(mOpeningTimes, OpeningTime.class.getClassLoader());

    mIsClosed = in.readByte() != 0;

    address = in.readString();
    fax = in.readString();
    phone = in.readString();

    this.supplier = in.readString();
    this.iataCode = in.readString();
    this.commissionable = in.readByte() != 0;
    this.countryCode = in.readString();
  }

  /**
   * The type is fixed to the city code "C", so isCity is true for places built here. Only id,
   * code, name and country are set.
   */
  public Place(City city, String countryName) {
    mId = city.getmId();
    mType = "C";
    mCityCode = city.getmCode();
    mName = city.getmName();
    mCountry = countryName;
  }

  /**
   * The first argument becomes the latitude and the second the longitude, so Place(51.5f, -0.1f)
   * stores latitude "51.5" and longitude "-0.1". No other field is set.
   */
  public Place(float a,
      float b) {
    mLongitude = String.valueOf(b);
    mLatitude = String.valueOf(a);
  }

  public boolean isOpenAtPickup() {
    return openAtPickup;
  }

  public void setOpenAtPickup(boolean openAtPickup) {
    this.openAtPickup = openAtPickup;
  }

  public boolean isOpenAtDropOff() {
    return openAtDropOff;
  }

  public void setOpenAtDropOff(boolean openAtDropOff) {
    this.openAtDropOff = openAtDropOff;
  }

  public boolean isOpeningTimesRequestMade() {
    return openingTimesRequestMade;
  }

  public void setOpeningTimesRequestMade(boolean openingTimesRequestMade) {
    this.openingTimesRequestMade = openingTimesRequestMade;
  }

  /**
   * Writes a short JSON summary. The time zone goes under "to", not the "timeZone" key the JSON
   * constructor reads. org.json drops a key whose value is null, and a JSONException yields an
   * empty string.
   */
  @Override
  public String toString() {

    try {
      JSONObject mJSONObject = new JSONObject();
      mJSONObject.put("id", mId);
      mJSONObject.put("name", mName);
      mJSONObject.put("longitude", mLongitude);
      mJSONObject.put("latitude", mLatitude);
      mJSONObject.put("country", mCountry);
      mJSONObject.put("city", mCity);
      mJSONObject.put("type", mType);
      mJSONObject.put("to", mTimeZoneOffset);
      if (iataCode != null) {
        mJSONObject.put("iata", iataCode);
      }
      return mJSONObject.toString();
    } catch (JSONException e) {
      return "";
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the Parcel constructor. countryCode and searchType are carried
   * even though neither JSON constructor sets them.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
    dest.writeString(mLongitude);
    dest.writeString(mLatitude);
    dest.writeString(mCountry);
    dest.writeString(mCity);
    dest.writeByte((byte) (openAtPickup ? 1 : 0));
    dest.writeByte((byte) (openAtDropOff ? 1 : 0));
    dest.writeByte((byte) (openingTimesRequestMade ? 1 : 0));
    dest.writeByte((byte) (payNowInt ? 1 : 0));
    dest.writeByte((byte) (useLongLatFilter ? 1 : 0));

    dest.writeInt(payNowAirportLocationId);
    dest.writeInt(payNowCityId);
    dest.writeString(idFromVehicle);
    dest.writeString(mCityCode);
    dest.writeString(mType);
    dest.writeString(searchType);
    dest.writeString(mTimeZoneOffset);
    dest.writeList(mOpeningTimes);

    dest.writeByte((byte) (mIsClosed ? 1 : 0));

    dest.writeString(address);
    dest.writeString(fax);
    dest.writeString(phone);

    dest.writeString(this.supplier);
    dest.writeString(this.iataCode);
    dest.writeByte((byte) (this.commissionable ? 1 : 0));
    dest.writeString(this.countryCode);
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

  /**
   * Airports are always open. Otherwise the place is open only if an entry exists for the
   * Calendar's weekday and that entry is open all day, or the time falls in its window. A place
   * with no entries is closed.
   */
  public boolean isOpenAt(Calendar time) {

    if (isAirport())
      return true;

    // Sort out a list of opening times.
    List<OpeningTime> openingTimes = new ArrayList<OpeningTime>();

    // Opening times are sorted by day so that they are processed in the right order
    if (mOpeningTimes != null)
      openingTimes.addAll(mOpeningTimes);

    // The copy is sorted with a comparator bound to this place, so mOpeningTimes keeps its own
    // order.
    Collections.sort(openingTimes, new PlaceOpeningTimeComparator(this));

    for (OpeningTime str : openingTimes) {

      Integer sdjCode = str.getmDay();

      String sd = Integer.toString(sdjCode);

      if (AnalyticsConstants.DEV_LOGGING)

        if (AnalyticsConstants.DEV_LOGGING) {
        }
    }

    // An empty or null list gives false for every non-airport place, whatever the time.
    if (openingTimes.size() == 0) {

      String strgn = mName;

      if (AnalyticsConstants.DEV_LOGGING) {
      }
      return false;
    }

    // Read the hour, minute and day of the week to check against the opening times

    int hour = time.get(Calendar.HOUR_OF_DAY);
    // Hour, minute and weekday come from the passed Calendar in its own time zone, not from the
    // place's mTimeZoneOffset.
    int minute = time.get(Calendar.MINUTE);
    int day = time.get(Calendar.DAY_OF_WEEK);

    String dstrHo = "Hour " + mName;
    Integer sd = hour;
    String sda = sd.toString();

    if (AnalyticsConstants.DEV_LOGGING) {
    }

    dstrHo = "Minute " + mName;
    sda = minute + "";

    if (AnalyticsConstants.DEV_LOGGING) {
    }

    dstrHo = "Day " + mName;
    sda = day + "";

    if (AnalyticsConstants.DEV_LOGGING) {
    }

    boolean found = false;

    // The entry whose weekday is the day (both DAY_OF_WEEK, Sunday = 1). A day without an entry
    // counts as closed.
    OpeningTime ot = null;
    // The first entry for the weekday in comparator order is used, so later duplicates for the
    // same day are ignored.
    for (OpeningTime entry : openingTimes) {
      if (entry.getmDay() == day) {
        ot = entry;
        break;
      }
    }
    if (ot == null)
      return false;

    // The open-all-day flag is checked first, so an entry marked both open and closed all day
    // counts as open.
    if (ot.ismOpenAllDay()) {
      found = true;
    } else if (ot.ismClosedAllDay()) {
      if (AnalyticsConstants.DEV_LOGGING)
        if (AnalyticsConstants.DEV_LOGGING) {
        }
      String stg = mName;

      if (AnalyticsConstants.DEV_LOGGING) {
      }
      String stgd = mName;

      if (AnalyticsConstants.DEV_LOGGING) {
      }
      found = false;
    } else {
      // The opening minute is inclusive. With opens 08:30 and closes 18:00, 08:30 and 17:59 are
      // open, while 08:29 and 18:00 are closed.
      if ((hour > ot.getmOpensAtHours()) || ((hour == ot.getmOpensAtHours()
          && minute >= ot.getmOpensAtMinutes()))) {
        // The closing minute is exclusive, and the window does not wrap past midnight. An entry
        // whose closing time is not after its opening time never yields true here.
        if ((hour < ot.getmClosesAtHours()) || ((hour == ot.getmClosesAtHours()
            && minute < ot.getmClosesAtMinutes()))) {
          found = true;
        } else {
          if (AnalyticsConstants.DEV_LOGGING)
            if (AnalyticsConstants.DEV_LOGGING) {
            }
          String stg = mName;

          if (AnalyticsConstants.DEV_LOGGING) {
          }
          String stgd = mName;

          if (AnalyticsConstants.DEV_LOGGING) {
          }
          found = false;
        }
      } else {
        if (AnalyticsConstants.DEV_LOGGING)
          if (AnalyticsConstants.DEV_LOGGING) {
          }
        String stg = mName;

        if (AnalyticsConstants.DEV_LOGGING) {
        }
        String stgd = mName;

        if (AnalyticsConstants.DEV_LOGGING) {
        }
        found = false;
      }
    }
    return found;
  }

  /**
   * Walks the passed list in order and returns two newline-joined strings: [0] holds day labels
   * and [1] holds the matching hours or all-day text. Consecutive entries with equal hours, or the
   * same all-day kind, share one row. Only mOpeningTimes is sorted here, not the argument, unless
   * the caller passes that same list.
   */
  public String[] makeOpeningTimes(List<OpeningTime> openingTimes, String openAllDay,
      String closeAll) {
    String[] returnStri = new String[2];
    List<String> days = new ArrayList<String>();
    List<String> weeks = new ArrayList<String>();

    if (mOpeningTimes != null) {
      Collections.sort(mOpeningTimes, new OpeningTimesComparator());
    }

    // A value of -1 in all four fields means no timed row is open for merging. Real hours are 0 or
    // more, so they never match this state.
    int currentOpeningHour = -1;
    int currentOpeningMinute = -1;
    int currentClosingHour = -1;
    int currentClosingMinute = -1;
    boolean tempIsOpenedAllDay = false;
    boolean tempIsClosedAllDay = false;

    for (OpeningTime ot : openingTimes) {
      // This holds only before any entry has been handled; after that, either the all-day flags or
      // the timed values are set.
      if (currentOpeningHour == -1 && currentOpeningMinute == -1 && currentClosingHour == -1
          && currentClosingMinute == -1 && !tempIsOpenedAllDay && !tempIsClosedAllDay) {
        if (ot.ismOpenAllDay() || ot.ismClosedAllDay()) {
          tempIsOpenedAllDay = ot.ismOpenAllDay() ? true : false;
          tempIsClosedAllDay = ot.ismClosedAllDay() ? true : false;
          if (ot.ismOpenAllDay()) {
            weeks.add(openAllDay);
            days.add(dayFromNumber(ot.getmDay()));
          } else if (ot.ismClosedAllDay()) {
            weeks.add(closeAll);
            days.add(dayFromNumber(ot.getmDay()));
          }
        } else {
          currentOpeningHour = ot.getmOpensAtHours();
          currentOpeningMinute = ot.getmOpensAtMinutes();
          currentClosingHour = ot.getmClosesAtHours();
          currentClosingMinute = ot.getmClosesAtMinutes();
          weeks.add(makeNewDateRange(ot.getmOpensAtHours(), ot.getmOpensAtMinutes(),
              ot.getmClosesAtHours(), ot.getmClosesAtMinutes()));
          days.add(dayFromNumber(ot.getmDay()));
        }
      } else {
        if (ot.ismOpenAllDay() || ot.ismClosedAllDay()) {
          if (ot.ismOpenAllDay()) {
            if (tempIsOpenedAllDay) {
              int stringPosition = days.size() - 1;
              // Extends a range by keeping the text before its first "-" and appending the new
              // day. With "Mon - Tue" and Wed, the text before "-" is "Mon ", which becomes "Mon -
              // Wed".
              if (days.get(stringPosition).contains("-")) {
                int startLenth = 0;
                int endLength = days.get(stringPosition).indexOf("-");
                String secondParsedDay =
                    days.get(stringPosition).substring(startLenth, endLength) + "- "
                        + dayFromNumber(ot.getmDay());
                days.set(stringPosition, secondParsedDay);
              } else {
                // A single day becomes a range; for example "Sat" plus Sun becomes "Sat - Sun".
                days.set(stringPosition,
                    days.get(days.size() - 1) + " - " + dayFromNumber(ot.getmDay()));
              }
            } else {
              days.add(dayFromNumber(ot.getmDay()));
              weeks.add(openAllDay);
            }
          } else if (ot.ismClosedAllDay()) {
            // An open-all-day row is never extended by a closed-all-day day, because each all-day
            // kind has its own flag.
            if (tempIsClosedAllDay) {
              if (days.get(days.size() - 1).contains("-")) {
                int startLenth = 0;
                int endLength = days.get(days.size() - 1).indexOf("-");
                String secondParsedDay =
                    days.get(days.size() - 1).substring(startLenth, endLength) + "- "
                        + dayFromNumber(ot.getmDay());
                days.set(days.size() - 1, secondParsedDay);
              } else {
                days.set(days.size() - 1,
                    days.get(days.size() - 1) + " - " + dayFromNumber(ot.getmDay()));
              }
            } else {
              days.add(dayFromNumber(ot.getmDay()));
              weeks.add(closeAll);
            }
          }
          // Records which all-day kind this row is and clears the timed values, so the next timed
          // entry starts a new row.
          tempIsOpenedAllDay = ot.ismOpenAllDay() ? true : false;
          tempIsClosedAllDay = ot.ismClosedAllDay() ? true : false;
          currentOpeningHour = -1;
          currentOpeningMinute = -1;
          currentClosingHour = -1;
          currentClosingMinute = -1;
        } else {
          // A timed entry merges only when all four open and close values match the previous timed
          // row. An all-day entry clears the previous row's values, so a timed day after it starts
          // a new row.
          tempIsOpenedAllDay = false;
          tempIsClosedAllDay = false;
          // Example: Mon and Tue both 09:00–17:00 give days "Mon - Tue" and hours "09:00 - 17:00".
          // If Wed is 09:00–18:00, it adds a new row "Wed" with "09:00 - 18:00".
          if (currentOpeningHour == ot.getmOpensAtHours()
              && currentOpeningMinute == ot.getmOpensAtMinutes()
              && currentClosingHour == ot.getmClosesAtHours()
              && currentClosingMinute == ot.getmClosesAtMinutes()) {
            int stringPosition = days.size() - 1;
            if (days.get(stringPosition).contains("-")) {
              int startLenth = 0;
              int endLength = days.get(stringPosition).indexOf("-");
              String secondParsedDay =
                  days.get(stringPosition).substring(startLenth, endLength) + "- " + dayFromNumber(
                      ot.getmDay());
              days.set(days.size() - 1, secondParsedDay);
            } else {
              days.set(stringPosition,
                  days.get(stringPosition) + " - " + dayFromNumber(ot.getmDay()));
            }
          } else {
            currentOpeningHour = ot.getmOpensAtHours();
            currentOpeningMinute = ot.getmOpensAtMinutes();
            currentClosingHour = ot.getmClosesAtHours();
            currentClosingMinute = ot.getmClosesAtMinutes();
            weeks.add(
                makeNewDateRange(ot.getmOpensAtHours(), ot.getmOpensAtMinutes(),

                    ot.getmClosesAtHours(), ot.getmClosesAtMinutes()));

            days.add(dayFromNumber(ot.getmDay()));
          }
        }
      }
    }
    // With an empty list, both array slots are null rather than empty strings.
    returnStri[0] = createStringFromList(days);
    returnStri[1] = createStringFromList(weeks);

    return returnStri;
  }

  /**
   * Joins the items with "\n", with no trailing newline. An empty list returns null.
   */
  private String createStringFromList(List<String> stringList) {
    String stringContainer = null;

    for (String string : stringList) {
      if (stringContainer == null) {
        stringContainer = string;
      } else {
        stringContainer = stringContainer + "\n" + string;
      }
    }
    return stringContainer;
  }

  /**
   * Sets only DAY_OF_WEEK on the current date and formats it with "EEE", so the label is the
   * abbreviated weekday name in the default locale. The value is meant to be a Calendar weekday
   * code, where Sunday is 1.
   */
  private String dayFromNumber(int toTranslate) {
    SimpleDateFormat format = new SimpleDateFormat("EEE");
    Calendar c = Calendar.getInstance(Locale.getDefault());
    c.set(Calendar.DAY_OF_WEEK, toTranslate);
    return format.format(c.getTimeInMillis());
  }

  /**
   * The second and fourth parameters are minutes. Each part is zero-padded to two digits, so (9,
   * 5, 17, 30) gives "09:05 - 17:30".
   */
  private String makeNewDateRange(int sHou, int sSec, int eHou, int eSec) {
    String str = String.format("%02d", sHou) + ":" + String.format("%02d", sSec) + " - " +
        String.format("%02d", eHou) + ":" + String.format("%02d", eSec);

    return str;
  }

  /**
   * Returns true for the code "W" or any type text containing "Country". A null type is never a
   * country.
   */
  public boolean isCountry() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.COUNTRY) || mType.contains("Country")) {
      return true;
    } else {
      return false;
    }
  }

  public String getmCityCode() {
    return mCityCode;
  }

  public String getmCity() {
    return mCity;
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

  public String getmName() {
    return mName;
  }

  public String getmTimeZoneOffset() {
    return mTimeZoneOffset;
  }

  public void setTimeZoneOffset(String _timeZoneOffset) {
    this.mTimeZoneOffset = _timeZoneOffset;
  }

  public boolean isNearBy() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.NEARBY) || mType.contains("Nearby")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isTrainStation() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.TRAIN_STATION) || mType.contains("Train")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isIsland() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.ISLAND) || mType.contains("Island")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isPostCode() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.POST_CODE) || mType.contains("Postcode")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isDownTown() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.DOWNTOWN) || mType.contains("Down")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isProvince() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.PROVINCE) || mType.contains("Province")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Matches "A" or any type containing "Airport". isOpenAt and getId both branch on this result.
   */
  public boolean isAirport() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.AIRPORT) || mType.contains("Airport")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isCity() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.CITY) || mType.contains("Down")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isFreeRegion() {
    if (mType == null) {
      return false;
    } else if (mType.equals(Place.FREE_REGION) || mType.contains("Freeregion")) {
      return true;
    } else {
      return false;
    }
  }

  public String getmType() {
    return mType;
  }

  public void setmId(String mId) {
    this.mId = mId;
  }

  public ArrayList<OpeningTime> getmOpeningTimes() {
    return mOpeningTimes;
  }

  public String getSearchType() {
    return searchType;
  }

  public void setSearchType(String searchType) {
    this.searchType = searchType;
  }

  public boolean isUseLongLatFilter() {
    return useLongLatFilter;
  }

  public void setUseLongLatFilter(boolean useLongLatFilter) {
    this.useLongLatFilter = useLongLatFilter;
  }

  public void setmCountry(String _country) {
    mCountry = _country;
  }

  public void setmCity(String _city) {
    mCity = _city;
  }

  /**
   * Precedence: a non-empty idFromVehicle wins. Otherwise, for an international pay-now place, the
   * airport or city pay-now id is returned as text; else mId. Example: payNowInt true, type "A"
   * and payNowAirportLocationId 42 give "42" for getId(true) and mId for getId(false). An id field
   * that was never set returns "0".
   */
  public String getId(boolean isInternational) {

    if (NumberParser.isEmpty(idFromVehicle)) {

      if (isInternational && payNowInt) {
        if (isAirport()) {
          return String.valueOf(payNowAirportLocationId);
        } else
          return String.valueOf(payNowCityId);

      } else {
        return mId;
      }
    } else {

      return idFromVehicle;
    }
  }

  public void setIdFromVehicle(String idFromVehicle) {
    this.idFromVehicle = idFromVehicle;
  }

  public void setmLongitude(String mLongitude) {
    this.mLongitude = mLongitude;
  }

  public void setmLatitude(String mLatitude) {
    this.mLatitude = mLatitude;
  }

  public void setmName(String mName) {
    this.mName = mName;
  }

  public boolean isPayNowInt() {
    return payNowInt;
  }

  public void setmType(String mType) {
    this.mType = mType;
  }

  public boolean isCommissionable() {
    return this.commissionable;
  }

  public void setCommissionable(boolean isCommissionable) {
    this.commissionable = isCommissionable;
  }

  public void setmOpeningTimes(ArrayList<OpeningTime> mOpeningTimes) {
    this.mOpeningTimes = mOpeningTimes;
  }

  public void setmIsClosed(boolean val) {
    mIsClosed = val;
  }

  public String getSupplier() {
    return supplier;
  }

  public void setSupplier(String supplier) {
    this.supplier = supplier;
  }

  /**
   * @return the countryCode
   */
  public String getCountryCode() {
    return countryCode;
  }

  /**
   * @param countryCode the countryCode to set
   */
  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getIataCode() {
    return this.iataCode;
  }

  public void setIataCode(String iataCode) {
    this.iataCode = iataCode;
  }

  /**
   * Returns {"id": ...} as text. If mId is null, org.json drops the key and the result is "{}". A
   * JSONException returns null.
   */
  public String idJson() {
    try {
      JSONObject mJSONObject = new JSONObject();
      mJSONObject.put("id", mId);
      return mJSONObject.toString();
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * Two places are equal when either the pay-now ids or the plain ids match, compared without
   * regard to case. When neither place is pay-now international, getId(true) equals getId(false),
   * so the test reduces to the effective id.
   */
  @Override
  public boolean equals(Object other) {
    boolean result = false;

    String geographicid = this.getId(false);
    String payNowId = this.getId(true);
    Place thaQ = null;
    if (other != null && other instanceof Place) {
      thaQ = (Place) other;
    }

    // Only non-empty ids count, so two places with empty ids on both sides are not equal.
    if (thaQ != null) {
      /*
       * Places are equal if the pay-now ids or the geographic ids are the same.
       * The other fields are not compared, some of them may differ
       * (for ex. different floats in LongLat, or even null)
       */
      if ((NumberParser.isNotEmpty(payNowId) && payNowId.equalsIgnoreCase(thaQ.getId(true))) || (
          NumberParser.isNotEmpty(geographicid)
              && geographicid.equalsIgnoreCase(thaQ.getId(false)))) {
        result = true;
      }
    }


    return result;
  }
}
