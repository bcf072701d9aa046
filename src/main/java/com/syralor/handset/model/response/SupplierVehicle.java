/*
 * Holds a supplier location with its image, address and distance, plus drop-off details, contact
 * numbers, pricing flags and contract fields, and passes it through a Parcel or Java
 * serialization. The JSON constructor fills ten fields: name, location id, the two coordinates,
 * the two image URLs, address, the formatted distance, its unit and the drop-off location name.
 * Every other field stays null or false until a setter or a parcel supplies it. Parcel reading and
 * writeToParcel handle all thirty-two fields in one shared order: booleans go as bytes, and the
 * nullable Float goes through writeValue/readValue.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class SupplierVehicle implements Parcelable, Serializable {
    private String supplierName;
    private String supplierLocationId;
    private String supplierLatitude;
    private String supplierLongitude;
    private String supplierImgUrl;
    private String supplierLargeImgUrl;
    private String supplerAddress;
    private String supplierNameInEng;
    private String dropLocId;
    private String dropLocName;
    private String dropLocLatitude;
    private String dropLocLongitude;
    private boolean cannotPickupOnArrivalDay;
    private String dropAddress;
    private String phone;
    private String dropPhone;
    private String fax;
    private String dropFax;
    private String vatAmount;
    private boolean isCommisionable;
    private boolean isGross;
    private boolean allowAgentDiscount;
    private boolean allowQuote;
    private String locType;
    private String dropLocType;
    private String contractType;
    private boolean payableLocally;
    private boolean eTicket;
    /**
     * The distance is kept as text with at most two decimals; the JSON constructor sets it from
     * the numeric "distance" value.
     */
    private String supplierDistance;
    /**
     * This is a boxed Float, so it can be null; the JSON constructor never sets it.
     */
    private Float supplierDistanceFloat;
    private String supplierDistanceMetrics;
    private String companyId;

    public SupplierVehicle() {
    }

    public SupplierVehicle(JSONObject jObj) {
        this.supplierName = JSONParser.parseStringField(jObj, "name");
        this.supplierLocationId = JSONParser.parseStringField(jObj, "locationId");
        this.supplierLatitude = JSONParser.parseStringField(jObj, "Latitude");
        this.supplierLongitude = JSONParser.parseStringField(jObj, "Longitude");
        this.supplierImgUrl = JSONParser.parseStringField(jObj, "ImgURL");
        this.supplierLargeImgUrl = JSONParser.parseStringField(jObj, "LrgImgURL");
        this.supplerAddress = JSONParser.parseStringField(jObj, "address");
        // The Locale.US symbols give a dot decimal separator, so the formatted text can be parsed
        // back by Double.valueOf.
        final double distance = JSONParser.parseDoubleField(jObj, "distance");
        final DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The number is rounded to at most two decimals, re-parsed, then printed by
        // Double.toString. 3.14159 becomes "3.14", but 5 becomes "5.0", so whole distances gain
        // ".0". Values of ten million or more print in exponent form, such as "1.2345678E7".
        this.supplierDistance = "" + Double.valueOf(df.format(distance));
        this.supplierDistanceMetrics = JSONParser.parseStringField(jObj, "mileskm");
        this.dropLocName = JSONParser.parseStringField(jObj, "dropLocName");
    }

    /**
     * All thirty-two fields are read in the same order writeToParcel writes them, so a field added
     * in one place must be added at the same position in the other.
     */
    private SupplierVehicle(Parcel in) {
        this.supplierName = in.readString();
        this.supplierLocationId = in.readString();
        this.supplierLatitude = in.readString();
        this.supplierLongitude = in.readString();
        this.supplierImgUrl = in.readString();
        this.supplierLargeImgUrl = in.readString();
        this.supplerAddress = in.readString();
        this.supplierNameInEng = in.readString();
        this.dropLocId = in.readString();
        this.dropLocName = in.readString();
        this.dropLocLatitude = in.readString();
        this.dropLocLongitude = in.readString();
        this.cannotPickupOnArrivalDay = in.readByte() != 0;
        this.dropAddress = in.readString();
        this.phone = in.readString();
        this.dropPhone = in.readString();
        this.fax = in.readString();
        this.dropFax = in.readString();
        this.vatAmount = in.readString();
        this.isCommisionable = in.readByte() != 0;
        this.isGross = in.readByte() != 0;
        this.allowAgentDiscount = in.readByte() != 0;
        this.allowQuote = in.readByte() != 0;
        this.locType = in.readString();
        this.dropLocType = in.readString();
        this.contractType = in.readString();
        this.payableLocally = in.readByte() != 0;
        this.eTicket = in.readByte() != 0;
        this.supplierDistance = in.readString();
        // readValue returns null when writeValue wrote null, which keeps an unset distance float
        // null after a round trip.
        this.supplierDistanceFloat = (Float) in.readValue(Float.class.getClassLoader());
        this.supplierDistanceMetrics = in.readString();
        this.companyId = in.readString();
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDropLocName() {
        return dropLocName;
    }

    public String getSupplerAddress() {
        return supplerAddress;
    }

    public String getSupplierDistance() {
        return supplierDistance;
    }

    public Float getSupplierDistanceFloat() {
        return supplierDistanceFloat;
    }

    public String getSupplierDistanceMetrics() {
        return supplierDistanceMetrics;
    }

    public String getSupplierImgUrl() {
        return supplierImgUrl;
    }

    public String getSupplierLargeImgUrl() {
        return supplierLargeImgUrl;
    }

    public String getSupplierLatitude() {
        return supplierLatitude;
    }

    public String getSupplierLocationId() {
        return supplierLocationId;
    }

    public String getSupplierLongitude() {
        return supplierLongitude;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDropLocName(String dropLocName) {
        this.dropLocName = dropLocName;
    }

    public void setSupplerAddress(String supplerAddress) {
        this.supplerAddress = supplerAddress;
    }

    public void setSupplierDistance(String supplierDistance) {
        this.supplierDistance = supplierDistance;
    }

    public void setSupplierDistanceFloat(Float supplierDistanceFloat) {
        this.supplierDistanceFloat = supplierDistanceFloat;
    }

    public void setSupplierDistanceMetrics(String supplierDistanceMetrics) {
        this.supplierDistanceMetrics = supplierDistanceMetrics;
    }

    public void setSupplierImgUrl(String supplierImgUrl) {
        this.supplierImgUrl = supplierImgUrl;
    }

    public void setSupplierLargeImgUrl(String supplierLargeImgUrl) {
        this.supplierLargeImgUrl = supplierLargeImgUrl;
    }

    public void setSupplierLatitude(String supplierLatitude) {
        this.supplierLatitude = supplierLatitude;
    }

    public void setSupplierLocationId(String supplierLocationId) {
        this.supplierLocationId = supplierLocationId;
    }

    public void setSupplierLongitude(String supplierLongitude) {
        this.supplierLongitude = supplierLongitude;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as byte 1 or 0 and read back as non-zero.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierLocationId);
        dest.writeString(this.supplierLatitude);
        dest.writeString(this.supplierLongitude);
        dest.writeString(this.supplierImgUrl);
        dest.writeString(this.supplierLargeImgUrl);
        dest.writeString(this.supplerAddress);
        dest.writeString(this.supplierNameInEng);
        dest.writeString(this.dropLocId);
        dest.writeString(this.dropLocName);
        dest.writeString(this.dropLocLatitude);
        dest.writeString(this.dropLocLongitude);
        dest.writeByte(this.cannotPickupOnArrivalDay ? (byte) 1 : (byte) 0);
        dest.writeString(this.dropAddress);
        dest.writeString(this.phone);
        dest.writeString(this.dropPhone);
        dest.writeString(this.fax);
        dest.writeString(this.dropFax);
        dest.writeString(this.vatAmount);
        dest.writeByte(this.isCommisionable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGross ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowAgentDiscount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowQuote ? (byte) 1 : (byte) 0);
        dest.writeString(this.locType);
        dest.writeString(this.dropLocType);
        dest.writeString(this.contractType);
        dest.writeByte(this.payableLocally ? (byte) 1 : (byte) 0);
        dest.writeByte(this.eTicket ? (byte) 1 : (byte) 0);
        dest.writeString(this.supplierDistance);
        // writeValue tags the value's type, so a null Float can be written, unlike a plain
        // writeFloat.
        dest.writeValue(this.supplierDistanceFloat);
        dest.writeString(this.supplierDistanceMetrics);
        dest.writeString(this.companyId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a SupplierVehicle from a
     * parcel.
     */
    public static final Parcelable.Creator<SupplierVehicle> CREATOR = new Parcelable.Creator<SupplierVehicle>() {
        @Override
        public SupplierVehicle createFromParcel(Parcel in) {
            return new SupplierVehicle(in);
        }

        @Override
        public SupplierVehicle[] newArray(int size) {
            return new SupplierVehicle[size];
        }
    };
}
