/*
 * Holds a supplier's name, image, location and booking details and passes them between Android
 * components through a Parcel. Two JSON constructors read different key sets. The two-argument one
 * takes the logo, car class, rate code, account and confirmation numbers, and the payable flag.
 * The one-argument one takes image, location id and coordinates. Fields a constructor does not
 * read keep null, 0 or false, and locType is filled only by its setter or a parcel. Parcel reading
 * and writeToParcel use the same order of eleven fields.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

public class Supplier implements Parcelable {
    private String name;
    /**
     * For Gson, this maps the JSON key "image" onto imageUrl. The hand-written constructors use
     * "supplierLogo" or "image" themselves.
     */
    @SerializedName("image")
    private String imageUrl;
    private int locationId;
    private String latitude;
    private String longitude;
    private String group;
    private String rateCode;
    private String accountNo;
    private String confirmNo;
    private boolean payLocal;
    private String locType;

    public Supplier() {
    }

    /**
     * The read order matches writeToParcel. payLocal arrives as a byte, where any non-zero value
     * means true.
     */
    public Supplier(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.locationId = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.group = in.readString();
        this.rateCode = in.readString();
        this.accountNo = in.readString();
        this.confirmNo = in.readString();
        this.payLocal = in.readByte() != 0;
        this.locType = in.readString();
    }

    /**
     * Constructor to initialise object from json with logo, car class and booking numbers
     *
     * @param json JSONObject
     */
    public Supplier(JSONObject json,boolean TAG) {
        // TAG is never read; it only tells this overload apart from Supplier(JSONObject). Each
        // optional key is copied only when present, and locationId, latitude and longitude are
        // never set here.
        this.name = JSONParser.parseStringField(json, "name");
        if (json.has("supplierLogo"))
            this.imageUrl = JSONParser.parseStringField(json, "supplierLogo");
        if (json.has("carClass")) {
            String decodedString;
            decodedString =  JSONParser.parseStringField(json, "carClass");
            this.group = decodedString;
        }
        if (json.has("rateCode")) {
            String decodedString;
            decodedString =  JSONParser.parseStringField(json, "rateCode");
            this.rateCode = decodedString;
        }
        if (json.has("accountNumber")) {
            String decodedString;
            decodedString =  JSONParser.parseStringField(json, "accountNumber");
            this.accountNo = decodedString;
        }
        if (json.has("confirmationNumber")) {
            String decodedString;
            decodedString =  JSONParser.parseStringField(json, "confirmationNumber");
            this.confirmNo = decodedString;
        }
        // When "payableLocally" is absent, payLocal keeps its default false.
        if (json.has("payableLocally")) {
            boolean decodedString;
            decodedString =  JSONParser.parseBooleanField(json, "payableLocally");
            this.payLocal = decodedString;
        }
    }

    /**
     * Constructor to initialise object from json with image and location
     *
     * @param json JSONObject
     */
    public Supplier(JSONObject json) {
        // Only name is read without a presence check. The coordinate keys are capitalised
        // "Longitude" and "Latitude", and locationId stays 0 when its key is absent. group,
        // rateCode, accountNo and confirmNo stay null here.
        this.name = JSONParser.parseStringField(json, "name");
        if (json.has("image"))
            this.imageUrl = JSONParser.parseStringField(json, "image");
        if (json.has("locationId"))
            this.locationId = JSONParser.parseIntField(json, "locationId");
        if (json.has("Longitude"))
            this.longitude = JSONParser.parseStringField(json, "Longitude");
        if (json.has("Latitude"))
            this.latitude = JSONParser.parseStringField(json, "Latitude");
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getConfirmNo() {
        return confirmNo;
    }

    public String getGroup() {
        return group;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocType() {
        return locType;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRateCode() {
        return rateCode;
    }

    public boolean isPayLocal() {
        return payLocal;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setConfirmNo(String confirmNo) {
        this.confirmNo = confirmNo;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayLocal(boolean payLocal) {
        this.payLocal = payLocal;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    /**
     * This writes the same name field as setName.
     */
    public void setSupplierName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these eleven writes must match the Parcel constructor; the boolean goes as
        // byte 1 or 0.
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.locationId);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.group);
        dest.writeString(this.rateCode);
        dest.writeString(this.accountNo);
        dest.writeString(this.confirmNo);
        dest.writeByte(this.payLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.locType);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Supplier from a parcel.
     */
    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            return new Supplier(in);
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };
}
