/*
 * Holds a supplier location offered for a vehicle, with pickup and drop-off details, contact
 * numbers, pricing flags and a distance. The JSON constructor fills only the supplier name,
 * location id, coordinates, image URLs, address, distance, distance unit and drop-off name. It
 * leaves every other public field at its default until it is assigned directly or through a
 * setter. The distance is rounded to two decimals and stored as text. All thirty-two fields cross
 * a Parcel in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;

public class SupplierVehicle implements Parcelable,Serializable {
    public String supplierName;
    public String supplierLocationId;
    public String supplierLatitude;
    public String supplierLongitude;
    public String supplierImgUrl;
    public String supplierLargeImgUrl;
    public String supplerAddress;
    public String supplierNameInEng;
    public String dropLocId;
    public String dropLocName;
    public String dropLocLatitude;
    public String dropLocLongitude;
    public boolean cannotPickupOnArrivalDay;
    public String dropAddress;
    public String phone;
    public String fax;
    public String dropPhone;
    public String dropFax;
    public String vatAmount;
    public boolean isCommisionable;
    public boolean isGross;
    public boolean allowAgentDiscount;
    public boolean allowQuote;
    public String locType;
    public String dropLocType;
    public String contractType;
    public boolean payableLocally;
    public boolean eTicket;
    public String supplierDistance;
    /**
     * Kept as a nullable Float so a missing value can still cross the Parcel; the JSON constructor
     * does not set it.
     */
    public Float supplierDistanceFloat;
    public String supplierDistanceMetrics;
    public String companyId;    

    public SupplierVehicle(){}


    /**
     * Keys are read without presence checks. Several keys are capitalised, such as "Latitude",
     * "ImgURL" and "LrgImgURL", and must match the payload exactly.
     */
    public SupplierVehicle(JSONObject jselement)
    {
        this.supplierName = JSONParser.parseStringField(jselement, "name");
        this.supplierLocationId = JSONParser.parseStringField(jselement, "locationId");
        this.supplierLatitude = JSONParser.parseStringField(jselement, "Latitude");
        this.supplierLongitude = JSONParser.parseStringField(jselement, "Longitude");
        this.supplierImgUrl = JSONParser.parseStringField(jselement, "ImgURL");
        this.supplierLargeImgUrl = JSONParser.parseStringField(jselement, "LrgImgURL");
        this.supplerAddress = JSONParser.parseStringField(jselement, "address");

        // round the distance to two decimals
        double distance = JSONParser.parseDoubleField(jselement, "distance");
        // Locale.US symbols force a dot as the decimal separator, so the formatted text always
        // parses with Double.valueOf. Under a comma locale such as German, default symbols would
        // give "3,46" and the parse would throw NumberFormatException. The pattern has no
        // grouping, so 1234.5 stays "1234.5".
        DecimalFormat decim = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default, so 3.456 formats as "3.46" and parses back to
        // 3.46, while 12.0 formats as "12" and parses back to 12.0.
        distance = Double.valueOf(decim.format(distance));

        // String concatenation uses Double.toString, so whole distances keep a trailing ".0": 12.0
        // becomes "12.0" and 3.46 stays "3.46".
        this.supplierDistance = distance + "";
        this.supplierDistanceMetrics = JSONParser.parseStringField(jselement, "mileskm");
        this.dropLocName = JSONParser.parseStringField(jselement, "dropLocName");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, booleans as single bytes and the nullable Float go out in this exact order, and
        // the Parcel constructor reads the same sequence. Adding, removing or moving a field means
        // changing both methods identically.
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
        dest.writeByte(cannotPickupOnArrivalDay ? (byte) 1 : (byte) 0);
        dest.writeString(this.dropAddress);
        // The contact numbers go out as phone, dropPhone, fax, dropFax, which differs from their
        // declaration order; the reads follow this write order, not the declarations.
        dest.writeString(this.phone);
        dest.writeString(this.dropPhone);
        dest.writeString(this.fax);
        dest.writeString(this.dropFax);
        dest.writeString(this.vatAmount);
        dest.writeByte(isCommisionable ? (byte) 1 : (byte) 0);
        dest.writeByte(isGross ? (byte) 1 : (byte) 0);
        dest.writeByte(allowAgentDiscount ? (byte) 1 : (byte) 0);
        dest.writeByte(allowQuote ? (byte) 1 : (byte) 0);
        dest.writeString(this.locType);
        dest.writeString(this.dropLocType);
        dest.writeString(this.contractType);
        dest.writeByte(payableLocally ? (byte) 1 : (byte) 0);
        dest.writeByte(eTicket ? (byte) 1 : (byte) 0);
        dest.writeString(this.supplierDistance);
        // writeValue tags the value with its type, so a null supplierDistanceFloat comes back as
        // null instead of breaking the stream.
        dest.writeValue(this.supplierDistanceFloat);
        dest.writeString(this.supplierDistanceMetrics);
        dest.writeString(this.companyId);
    }

    public SupplierVehicle(Parcel in) {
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
        // Any non-zero byte reads as true, matching the 1 or 0 written for each boolean.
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
        // The cast accepts null, matching a null written by writeValue; the class loader is used
        // to resolve the stored value's class.
        this.supplierDistanceFloat = (Float) in.readValue(Float.class.getClassLoader());
        this.supplierDistanceMetrics = in.readString();
        this.companyId = in.readString();
    }

    /**
     * Static factory that Android finds by name to rebuild SupplierVehicle objects and arrays from
     * a Parcel.
     */
    public static final Creator<SupplierVehicle> CREATOR = new Creator<SupplierVehicle>() {
        public SupplierVehicle createFromParcel(Parcel source) {
            return new SupplierVehicle(source);
        }

        public SupplierVehicle[] newArray(int size) {
            return new SupplierVehicle[size];
        }
    };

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
}
