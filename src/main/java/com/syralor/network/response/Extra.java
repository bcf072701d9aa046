/*
 * Models one bookable rental extra, such as an add-on or a protection product. It is built either
 * from a server JSON object nested under "Extra" or from a Parcel, and it is sent back as JSON
 * through convertToJSONObject. Prices arrive both as text and as doubles, and insurance links are
 * decoded with Gson. writeToParcel and the Parcel constructor must read and write all thirty
 * fields in the same order, with booleans stored as 1 or 0 bytes. If that order slips, every later
 * field is read into the wrong slot.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.network.response.gson.InsuranceURLs;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExtraCreator;
import com.syralor.handset.model.utils.JSONParser;

public class Extra implements Serializable, Parcelable {
    public static final Parcelable.Creator<Extra> CREATOR = new ExtraCreator();
    public String CDWExcess;
    /**
     * Both base-currency DER prices are read as doubles by parseDoubleField, while the other
     * prices are parsed from strings.
     */
    public double derBaseCurrencyPricePerDay;
    public double derBaseCurrencyPricePerRental;
    public String derTypeId;
    public boolean derFullProtection;
    public String fmtDerMaxCost;
    public String fmtDerMinCost;
    public String fmtPricePerDay;
    public String fmtPricePerRental;
    /**
     * pricePerDay, pricePerRental and pricePerRentalDisplay are parsed with Double.valueOf in the
     * JSON constructor. The setters further down can later replace the last two.
     */
    public double pricePerDay;
    public double pricePerRental;
    public double pricePerRentalDisplay;
    public String pricePerWhat;
    public boolean amended;
    public InsuranceURLs insuranceUrls;
    /**
     * Travels only through the Parcel. convertToJSONObject sends mImageUrl under "image" instead,
     * and the JSON constructor sets neither of the two.
     */
    public String image;
    public String mComments;
    public String mCurrency;
    /**
     * Sent under "id" by both convertToJSONObject and toString.
     */
    public String mId;
    public String mImageUrl;
    public boolean mIsDER;
    public String  mLocalCurrency;
    /**
     * Filled from the JSON key "available" and sent as "quantity". mNumber, sent as "amount", is
     * never set by the JSON constructor, so it stays 0 until setmNumber or a Parcel gives it a
     * value.
     */
    public int mMaxNumber;
    public String mName;
    public int mNumber;
    public boolean mPayNow;
    /**
     * Holds the raw "pricePerDay" text, while pricePerDay holds the same value as a double.
     */
    public String mPrice;
    public String subtitle;
    public String theftExcess;
    public String typeID;

    public Extra() {
    }

    /**
     * Builds a two-part object: {"extra":{id, amount, quantity, image, name}, "price":{price,
     * currency}}. Counts are sent as strings, so mNumber 2 and mMaxNumber 5 give "amount":"2" and
     * "quantity":"5". With org.json, a null field such as mId leaves its key out instead of
     * writing null. Returns null if a JSONException is thrown.
     */
    public JSONObject convertToJSONObject() {
        try {
            JSONObject obj = new JSONObject();
            JSONObject extraObj = new JSONObject();
            extraObj.put("id", this.mId);
            extraObj.put("amount", String.valueOf(this.mNumber));
            extraObj.put("quantity", String.valueOf(this.mMaxNumber));
            extraObj.put("image", getmImageUrl());
            extraObj.put("name", getmName());
            JSONObject priceObj = new JSONObject();
            priceObj.put("price", this.mPrice);
            priceObj.put("currency", this.mCurrency);
            obj.put("extra", extraObj);
            obj.put("price", priceObj);
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCDWExcess() {
        return this.CDWExcess;
    }

    public String getCurrency() {
        return this.mCurrency;
    }

    public double getDerBaseCurrencyPricePerRental() {
        return this.derBaseCurrencyPricePerRental;
    }

    public String getDerTypeId() {
        return this.derTypeId;
    }

    public String getFmtDerMaxCost() {
        return this.fmtDerMaxCost;
    }

    public String getFmtDerMinCost() {
        return this.fmtDerMinCost;
    }

    public InsuranceURLs getInsuranceUrls() {
        return this.insuranceUrls;
    }

    public double getPricePerRental() {
        return this.pricePerRental;
    }

    public double getPricePerRentalDisplay() {
        return this.pricePerRentalDisplay;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTheftExcess() {
        return this.theftExcess;
    }

    public String getTypeID() {
        return this.typeID;
    }

    public String getmImageUrl() {
        return this.mImageUrl;
    }

    public boolean getmIsDER() {
        return this.mIsDER;
    }

    public String getmName() {
        return this.mName;
    }

    public int getmNumber() {
        return this.mNumber;
    }

    public String getmPrice() {
        return this.mPrice;
    }

    public boolean isAmended() {
        return this.amended;
    }

    public boolean isDerFullProtection() {
        return this.derFullProtection;
    }

    public boolean ismPayNow() {
        return this.mPayNow;
    }

    public void setAmended(boolean amended) {
        this.amended = amended;
    }

    public void setDerTypeId(String derTypeId) {
        this.derTypeId = derTypeId;
    }

    public void setInsuranceUrls(InsuranceURLs insuranceUrls) {
        this.insuranceUrls = insuranceUrls;
    }

    public void setIsDerFullProtection(boolean derFullProtection) {
        this.derFullProtection = derFullProtection;
    }

    public void setPricePerRental(double pricePerRental) {
        this.pricePerRental = pricePerRental;
    }
    public void setPricePerRentalDisplay(double pricePerRentalDisplay) {
        this.pricePerRentalDisplay = pricePerRentalDisplay;
    }

    public void setPricePerWhat(String pricePerWhat) {
        this.pricePerWhat = pricePerWhat;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setmCurrency(String currency) {
        this.mCurrency = currency;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setmIsDER(boolean mIsDER) {
        this.mIsDER = mIsDER;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public void setmNumber(int mNumber) {
        this.mNumber = mNumber;
    }
    
    public String getmComments() {
        return this.mComments;
    }
    
    public void setmComments(String mComments) {
        this.mComments = mComments;
    }

    public int getmMaxNumber() {
        return this.mMaxNumber;
    }

    public void setmMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }


    public void setmPrice(String price) {
        this.mPrice = price;
    }

    public String getmLocalCurrency() {
        return mLocalCurrency;
    }

    public void setmLocalCurrency(String mLocalCurrency) {
        this.mLocalCurrency = mLocalCurrency;
    }

    @Override
    public String toString() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", this.mId);
            obj.put("amount", String.valueOf(this.mNumber));
            return obj.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order here must match Extra(Parcel) field for field. There are four booleans written
        // as bytes, five doubles, and the Parcelable insuranceUrls near the end.
        out.writeString(this.mId);
        out.writeString(this.mName);
        out.writeInt(this.mNumber);
        out.writeInt(this.mMaxNumber);
        out.writeString(this.mComments);
        out.writeByte((byte) (this.mIsDER ? 1 : 0));
        out.writeByte((byte) (this.mPayNow ? 1 : 0));
        out.writeString(this.mPrice);
        out.writeString(this.mCurrency);
        out.writeString(this.mLocalCurrency);
        out.writeString(this.mImageUrl);
        out.writeString(this.image);
        out.writeByte((byte) (this.derFullProtection ? 1 : 0));
        out.writeDouble(this.pricePerDay);
        out.writeDouble(this.pricePerRental);
        out.writeDouble(this.pricePerRentalDisplay);
        out.writeString(this.fmtPricePerDay);
        out.writeString(this.pricePerWhat);
        out.writeString(this.fmtPricePerRental);
        out.writeString(this.fmtDerMinCost);
        out.writeString(this.fmtDerMaxCost);
        out.writeDouble(this.derBaseCurrencyPricePerDay);
        out.writeDouble(this.derBaseCurrencyPricePerRental);
        out.writeString(this.CDWExcess);
        out.writeString(this.theftExcess);
        out.writeString(this.typeID);
        out.writeByte((byte) (this.amended ? 1 : 0));
        out.writeString(this.derTypeId);
        // Writes the InsuranceURLs with its class name, so the reading side needs a class loader
        // that can find that type.
        out.writeParcelable(this.insuranceUrls, i);
        out.writeString(this.subtitle);
    }

    /**
     * Reads every value from the nested "Extra" object. If that object is missing, the
     * JSONException is caught and the whole Extra keeps its defaults. A failure partway through
     * keeps the fields already set and leaves the rest at their defaults.
     */
    public Extra(JSONObject jsonObject) {
        try {
            JSONObject obj = jsonObject.getJSONObject("Extra");
            this.mId = JSONParser.parseStringField(obj, "id");
            this.mName = JSONParser.parseStringField(obj, "Name");
            this.typeID = JSONParser.parseStringField(obj, "extraTypeId");
            this.mComments = JSONParser.parseStringField(obj, "Comments");
            // Integer.parseInt here and Double.valueOf below throw NumberFormatException, not
            // JSONException, on text that is not a number, so the catch at the end does not handle
            // that case.
            this.mMaxNumber = Integer.parseInt(JSONParser.parseStringField(obj, "available"));
            // prePayable is read with the marker "Yes", while der, a few lines down, uses the
            // plain boolean helper.
            this.mPayNow = JSONParser.parseBooleanNonStandardField(obj, "prePayable", "Yes");
            this.mPrice = JSONParser.parseStringField(obj, "pricePerDay");
            this.pricePerDay = Double.valueOf(JSONParser.parseStringField(obj, "pricePerDay"));
            this.pricePerRental = Double.valueOf(JSONParser.parseStringField(obj, "pricePerRental"));
            this.pricePerRentalDisplay = Double.valueOf(JSONParser.parseStringField(obj, "pricePerRentalDisplay"));
            this.mIsDER = JSONParser.parseBooleanField(obj, "der");
            this.mCurrency = JSONParser.parseStringField(obj, "displayCurrency");
            this.mLocalCurrency = JSONParser.parseStringField(obj, "baseCurrency");
            this.derBaseCurrencyPricePerDay = JSONParser.parseDoubleField(obj, "derBaseCurrencyPricePerDay");
            this.derBaseCurrencyPricePerRental = JSONParser.parseDoubleField(obj, "derBaseCurrencyPricePerRental");
            this.fmtDerMinCost = JSONParser.parseStringField(obj, "derMinCost");
            this.fmtDerMaxCost = JSONParser.parseStringField(obj, "derMaxCost");
            this.CDWExcess = JSONParser.parseStringField(obj, "CDWExcess");
            this.theftExcess = JSONParser.parseStringField(obj, "theftExcess");
            // The insurance block is optional. When it is present, it is turned back into text and
            // decoded by Gson into InsuranceURLs. When it is absent, insuranceUrls stays null.
            JSONObject insuranceURLsJson = JSONParser.getJSONObject(obj, "insurance");
            if (insuranceURLsJson != null) {
                this.insuranceUrls = new Gson().fromJson(insuranceURLsJson.toString(), InsuranceURLs.class);
            }
            this.derTypeId = JSONParser.parseStringField(obj, "derTypeId");
            this.subtitle = JSONParser.parseStringField(obj, "subtitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any byte other than 0 is read
     * as true.
     */
    public Extra(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mNumber = in.readInt();
        this.mMaxNumber = in.readInt();
        this.mComments = in.readString();
        this.mIsDER = in.readByte() != (byte) 0;
        this.mPayNow = in.readByte() != (byte) 0;
        this.mPrice = in.readString();
        this.mCurrency = in.readString();
        this.mLocalCurrency = in.readString();
        this.mImageUrl = in.readString();
        this.image = in.readString();
        this.derFullProtection = in.readByte() != (byte) 0;
        this.pricePerDay = in.readDouble();
        this.pricePerRental = in.readDouble();
        this.pricePerRentalDisplay = in.readDouble();
        this.fmtPricePerDay = in.readString();
        this.pricePerWhat = in.readString();
        this.fmtPricePerRental = in.readString();
        this.fmtDerMinCost = in.readString();
        this.fmtDerMaxCost = in.readString();
        this.derBaseCurrencyPricePerDay = in.readDouble();
        this.derBaseCurrencyPricePerRental = in.readDouble();
        this.CDWExcess = in.readString();
        this.theftExcess = in.readString();
        this.typeID = in.readString();
        this.amended = in.readByte() == (byte) 0 ? false : true;
        this.derTypeId = in.readString();
        // The InsuranceURLs class loader lets readParcelable rebuild the object that
        // writeParcelable stored.
        this.insuranceUrls = (InsuranceURLs) in.readParcelable(InsuranceURLs.class.getClassLoader());
        this.subtitle = in.readString();
    }
}
