/*
 * Records one past car booking read from a JSON object: origin, country, city and location
 * details, a location id, supplier, car type, currency, an internal class, an image string and two
 * timestamps. The constructor turns both timestamp strings into Date objects through formatDate,
 * so getters return Dates rather than server strings. The class is Serializable but not
 * Parcelable. toString renders every field on its own line and formats both dates with a day-first
 * pattern.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class RecentBooking implements Serializable {

    private String countryOfOrigin;
    private int locationId;
    private Date bookingDate;
    private Date pickUpDate;
    private String currency;
    private String carType;
    private String supplier;
    private String country;
    private String city;
    private String location;
    private String internalClass;
    private String originImage;

    public RecentBooking (JSONObject object){
        super();

        countryOfOrigin     = JSONParser.parseStringField(object, "countryOfOrigin");
        locationId          = JSONParser.parseIntField(object, "locationId");
        // Each date is parsed once, here. A string that fails the pattern gives the moment of
        // construction instead of an exception.
        bookingDate         = formatDate(JSONParser.parseStringField(object, "bookingDate"));
        pickUpDate          = formatDate(JSONParser.parseStringField(object, "pickUpDate"));
        currency            = JSONParser.parseStringField(object, "currency");
        carType             = JSONParser.parseStringField(object, "carType");
        supplier            = JSONParser.parseStringField(object, "supplier");
        country             = JSONParser.parseStringField(object, "country");
        city                = JSONParser.parseStringField(object, "city");
        location            = JSONParser.parseStringField(object, "location");
        internalClass       = JSONParser.parseStringField(object, "internalClass");
        originImage         = JSONParser.parseStringField(object, "originImage");
    }

    /**
     * The pattern is a four-digit year, month, day, a literal T, 24-hour time and milliseconds,
     * with no zone part, so the default time zone is applied. A default SimpleDateFormat is
     * lenient, so an out-of-range field such as month 13 rolls into the following year instead of
     * failing. Text after a match is ignored.
     */
    private Date formatDate(String stringDate){
        // Each call builds its own formatter, so no formatter state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date;
        try {
            date = formatter.parse(stringDate);
        } catch (ParseException e) {
            // The fallback is the current time, so a caller cannot tell a string that failed to
            // parse from a real timestamp equal to the construction moment.
            date = new Date();
        }

        return date;
    }


    public Date getBookingDate() {
        return bookingDate;
    }

    public String getCarType() {
        return carType;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryOfOrigin() {
        return countryOfOrigin;
    }

    public String getCurrency() {
        return currency;
    }

    public String getInternalClass() {
        return internalClass;
    }

    public String getLocation() {
        return location;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getOriginImage() {
        return originImage;
    }

    public Date getPickUpDate() {
        return pickUpDate;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setBookingDate(Date bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInternalClass(String internalClass) {
        this.internalClass = internalClass;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setOriginImage(String originImage) {
        this.originImage = originImage;
    }

    public void setPickUpDate(Date pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    @Override
    public String toString() {
        // The display pattern is day/month/year with 24-hour time and no milliseconds, in the
        // default time zone. It differs from the pattern formatDate parses.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss");
        return "countryOfOrigin : "+countryOfOrigin+"\n"+
                "locationId : "+locationId+"\n"+
                "bookingDate : "+formatter.format(bookingDate)+"\n"+
                "pickUpDate : "+formatter.format(pickUpDate)+"\n"+
                "currency : "+currency+"\n"+
                "carType : "+carType+"\n"+
                "supplier : "+supplier+"\n"+
                "country : "+country+"\n"+
                "city : "+city+"\n"+
                "location : "+location+"\n"+
                "internalClass : "+internalClass+"\n"+
                "originImage : "+originImage+"\n";
    }
}
