/*
 * Describes a rental supplier taken from one of two JSON shapes. One shape carries booking details
 * such as car class, rate code, account and confirmation numbers and a pay-locally flag. The other
 * carries an image, a location id and coordinates. Each JSON constructor sets a field only when
 * its key is present, so absent keys leave Java defaults of null, false or 0. All eleven fields
 * cross a Parcel in one fixed order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;

public class Supplier implements Parcelable {
    public String group;
    public String confirmNo;
    public String accountNo;
    public String rateCode;
    public boolean payLocal;
    public String name;

    /**
     * When Gson maps this class, this field uses the JSON name "image", the same key the
     * location-shape constructor reads.
     */
    @SerializedName("image")
    public String imageUrl;
    public int locationId;
    public String latitude;
    public String longitude;
    public String locType;

    /**
     * Reads the booking-detail shape: the logo goes into imageUrl and the car class into group.
     * Each key is checked with has() before parsing, so a missing key leaves its field at the
     * default.
     */
    public Supplier(JSONObject jselement, boolean fromSearchrs) {
        this.name = JSONParser.parseStringField(jselement, "name");

        if(jselement.has("supplierLogo"))
            this.setImageUrl(JSONParser.parseStringField(jselement, "supplierLogo"));

        if(jselement.has("carClass"))
            this.setGroup(JSONParser.parseStringField(jselement, "carClass"));

        if(jselement.has("rateCode"))
            this.setRateCode(JSONParser.parseStringField(jselement, "rateCode"));

        if(jselement.has("accountNumber"))
            this.setAccountNo(JSONParser.parseStringField(jselement, "accountNumber"));

        if(jselement.has("confirmationNumber"))
            this.setConfirmNo(JSONParser.parseStringField(jselement, "confirmationNumber"));

        // payLocal stays false when "payableLocally" is absent.
        if(jselement.has("payableLocally"))
            this.payLocal = JSONParser.parseBooleanField(jselement, "payableLocally");
    }

    /**
     * Reads the location shape. The coordinate keys are capitalised as "Latitude" and "Longitude",
     * and has() is case-sensitive, so the payload must use exactly these names.
     */
    public Supplier(JSONObject jselement) {
        this.name = JSONParser.parseStringField(jselement, "name");

        if(jselement.has("image"))
            this.setImageUrl(JSONParser.parseStringField(jselement, "image"));

        // locationId stays 0 when the key is absent.
        if(jselement.has("locationId"))
            this.setLocationId(JSONParser.parseIntField(jselement, "locationId"));

        if(jselement.has("Longitude"))
            this.setLongitude(JSONParser.parseStringField(jselement, "Longitude"));

        if(jselement.has("Latitude"))
            this.setLatitude(JSONParser.parseStringField(jselement, "Latitude"));

    }

    public Supplier() {
        super();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocType() {
        return locType;
    }

    public String getName() {
        return name;
    }

    public boolean isPayLocal() {
        return payLocal;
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

    public int getLocationId() {
        return locationId;
    }

    public String getRateCode() {
        return rateCode;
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

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPayLocal(boolean payLocal) {
        this.payLocal = payLocal;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public void setSupplierName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly: name first, then
        // payLocal as one byte, then locType last. Any change has to be made in both places.
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.locationId);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.group);
        dest.writeString(this.rateCode);
        dest.writeString(this.accountNo);
        dest.writeString(this.confirmNo);
        // The boolean goes out as 1 or 0 because the reader treats any non-zero byte as true.
        dest.writeByte(payLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.locType);
    }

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
     * Static factory that Android finds by name to rebuild Supplier objects and arrays from a
     * Parcel.
     */
    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        public Supplier createFromParcel(Parcel source) {
            return new Supplier(source);
        }

        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };
}
