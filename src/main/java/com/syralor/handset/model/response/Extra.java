/*
 * Models one bookable add-on from a server response and carries it between Android components. The
 * JSON constructor reads the nested "Extra" object through JSONParser into prices, currencies and
 * flags, and Gson builds an optional InsuranceURLs from it. Setters then fill in the chosen amount
 * and other display data. writeToParcel and the Parcel constructor copy every field in one fixed
 * order, and CREATOR hands that constructor to the framework. convertToJSONObject and toString
 * write back only a small subset: id, amounts, name, image and price.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.handset.model.response.gson.InsuranceURLs;
import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of the parameters needed for add an extra
 *
 */
public class Extra implements Serializable, Parcelable {

    private String image;

    /**
     * Read from "id"; convertToJSONObject and toString both emit it, next to the amount.
     */
    private String mId;

    private String mName;

    /**
     * Chosen quantity. The JSON constructor never sets it, so it stays 0 until setmNumber or a
     * parcel supplies a value. It is written out as text under "amount".
     */
    private int mNumber;

    /**
     * Parsed with Integer.parseInt from the "available" text and written out by
     * convertToJSONObject under "quantity".
     */
    private int mMaxNumber;

    private String mComments;

    private boolean mIsDER;

    /**
     * Parsed from "prePayable" against the literal "Yes". No setter exists, so only the JSON or
     * parcel constructor gives it a value.
     */
    private boolean mPayNow;

    /**
     * Raw text of "pricePerDay", kept beside the numeric pricePerDay: "12.50" gives mPrice "12.50"
     * and pricePerDay 12.5.
     */
    private String mPrice;

    /**
     * Taken from "displayCurrency" and sent as the currency inside the "price" object.
     */
    private String mCurrency;

    /**
     * Taken from "baseCurrency"; the JSON output does not include it.
     */
    private String mLocalCurrency;

    private String mImageUrl;

    private boolean derFullProtection;

    private double pricePerDay;

    private double pricePerRental;

    private double pricePerRentalDisplay;

    private String fmtPricePerDay;

    private String pricePerWhat;

    private String fmtPricePerRental;

    private String fmtDerMinCost;

    private String fmtDerMaxCost;

    private double derBaseCurrencyPricePerDay;

    private double derBaseCurrencyPricePerRental;
    
    private String CDWExcess;

    private String theftExcess;

    /**
     * Taken from "extraTypeId". It is separate from derTypeId, which has its own key and a setter.
     */
    private String typeID;

    private boolean amended;

    private String derTypeId;


    /**
     * localizedName, formattedBasePrice and formattedDisplayPrice are written and read last by
     * the parcel code, after subtitle.
     */
    private String localizedName;
    private String formattedBasePrice;
    private String formattedDisplayPrice;
    /**
     * Stays null when the response has no "insurance" object, and a null survives a parcel round
     * trip as null.
     */
    private InsuranceURLs insuranceUrls;
    private String subtitle;

    public Extra() {
        super();
    }

    /**
     * Builds {"extra":{id, amount, quantity, image, name}, "price":{price, currency}}.
     * JSONObject.put with a null value removes the key, so unset fields are left out rather than
     * written as null. Returns null on JSONException, so callers must check for null.
     */
    public JSONObject convertToJSONObject() {
        try {
            JSONObject main = new JSONObject();
            JSONObject extraObject = new JSONObject();
            extraObject.put("id", mId);
            // Counts are sent as strings: mNumber 2 and mMaxNumber 5 give "amount":"2" and
            // "quantity":"5".
            extraObject.put("amount", String.valueOf(mNumber));
            extraObject.put("quantity", String.valueOf(mMaxNumber));
            extraObject.put("image", getmImageUrl());
            extraObject.put("name", getmName());
            JSONObject priceObject = new JSONObject();
            priceObject.put("price", mPrice);
            priceObject.put("currency", mCurrency);
            main.put("extra", extraObject);
            main.put("price", priceObject);
            return main;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getCDWExcess() {
        return CDWExcess;
    }
    
    public String getCurrency() {
        return mCurrency;
    }
    
    public double getDerBaseCurrencyPricePerRental() {
        return derBaseCurrencyPricePerRental;
    }

    public String getDerTypeId() {
        return derTypeId;
    }

    public String getFmtDerMaxCost() {
        return fmtDerMaxCost;
    }

    public String getFmtDerMinCost() {
        return fmtDerMinCost;
    }

    public String getFormattedBasePrice() {
        return formattedBasePrice;
    }

    public String getFormattedDisplayPrice() {
        return formattedDisplayPrice;
    }

    public InsuranceURLs getInsuranceUrls() {
        return insuranceUrls;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public double getPricePerRental() {
        return pricePerRental;
    }

    public double getPricePerRentalDisplay() {
        return pricePerRentalDisplay;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTheftExcess() {
        return theftExcess;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getmComments() {
        return mComments;
    }

    public String getmId() {
        return mId;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public boolean getmIsDER() {
        return mIsDER;
    }

    public String getmLocalCurrency() {
        return mLocalCurrency;
    }

    public int getmMaxNumber() {
        return mMaxNumber;
    }

    public String getmName() {
        return mName;
    }

    public int getmNumber() {
        return mNumber;
    }

    public String getmPrice() {
        return mPrice;
    }

    public boolean isAmended() {
        return amended;
    }

    public boolean isDerFullProtection() {
        return derFullProtection;
    }

    public boolean ismPayNow() {
        return mPayNow;
    }

    public void setAmended(boolean amended) {
        this.amended = amended;
    }

    public void setDerTypeId(String derTypeId) {
        this.derTypeId = derTypeId;
    }

    public void setFormattedBasePrice(String formattedBasePrice) {
        this.formattedBasePrice = formattedBasePrice;
    }

    public void setFormattedDisplayPrice(String formattedDisplayPrice) {
        this.formattedDisplayPrice = formattedDisplayPrice;
    }

    public void setInsuranceUrls(InsuranceURLs insuranceUrls) {
        this.insuranceUrls = insuranceUrls;
    }

    public void setIsDerFullProtection(boolean derFullProtection) {
        this.derFullProtection = derFullProtection;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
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

    public void setmComments(String mComments) {
        this.mComments = mComments;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmIsDER(boolean mIsDER) {
        this.mIsDER = mIsDER;
    }

    public void setmLocalCurrency(String mLocalCurrency) {
        this.mLocalCurrency = mLocalCurrency;
    }

    public void setmMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmNumber(int mNumber) {
        this.mNumber = mNumber;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", mId);
            jsonObject.put("amount", String.valueOf(mNumber));
            return jsonObject.toString();
        } catch (JSONException e) {
            return ""; //$NON-NLS-1$
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mNumber);
        dest.writeInt(mMaxNumber);
        dest.writeString(mComments);
        // A true flag is written as byte 0x01 and false as 0x00. The reader takes any nonzero byte
        // as true.
        dest.writeByte(mIsDER ? (byte) 0x01 : 0x00);
        dest.writeByte(mPayNow ? (byte) 0x01 : 0x00);
        dest.writeString(mPrice);
        dest.writeString(mCurrency);
        dest.writeString(mLocalCurrency);
        dest.writeString(mImageUrl);
        dest.writeString(image);
        dest.writeByte(derFullProtection ? (byte) 0x01 : 0x00);
        dest.writeDouble(pricePerDay);
        dest.writeDouble(pricePerRental);
        dest.writeDouble(pricePerRentalDisplay);
        dest.writeString(fmtPricePerDay);
        dest.writeString(pricePerWhat);
        dest.writeString(fmtPricePerRental);
        dest.writeString(fmtDerMinCost);
        dest.writeString(fmtDerMaxCost);
        dest.writeDouble(derBaseCurrencyPricePerDay);
        dest.writeDouble(derBaseCurrencyPricePerRental);
        dest.writeString(CDWExcess);
        dest.writeString(theftExcess);
        dest.writeString(typeID);
        dest.writeByte(amended ? (byte) 0x01 : 0x00);
        dest.writeString(derTypeId);
        // The flags are passed on to the nested object; a null insuranceUrls is recorded as null
        // and read back as null.
        dest.writeParcelable(insuranceUrls, flags);
        dest.writeString(subtitle);
        dest.writeString(localizedName);
        dest.writeString(formattedBasePrice);
        dest.writeString(formattedDisplayPrice);
    }

    /**
     * Expects a wrapper holding an "Extra" object. If that key is absent, getJSONObject throws,
     * the catch prints the stack trace, and every field keeps its default.
     */
    public Extra(JSONObject jsonObject) {
        try {
            JSONObject extraObject = jsonObject.getJSONObject("Extra");
            mId = JSONParser.parseStringField(extraObject, "id");
            mName = JSONParser.parseStringField(extraObject, "Name");
            typeID = JSONParser.parseStringField(extraObject, "extraTypeId");
            mComments = JSONParser.parseStringField(extraObject, "Comments");
            // Text that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException. The JSONException handler does not catch it, so it leaves the
            // constructor.
            mMaxNumber = Integer.parseInt(JSONParser.parseStringField(extraObject, "available"));
            mPayNow = JSONParser.parseBooleanNonStandardField(extraObject, "prePayable", "Yes");
            mPrice = JSONParser.parseStringField(extraObject, "pricePerDay");
            // Double.valueOf likewise throws outside the handler on non-numeric text.
            // "pricePerDay", "pricePerRental" and "pricePerRentalDisplay" must therefore hold
            // numbers such as "12.50".
            pricePerDay = Double.valueOf(JSONParser.parseStringField(extraObject, "pricePerDay"));
            pricePerRental = Double.valueOf(JSONParser.parseStringField(extraObject, "pricePerRental"));
            pricePerRentalDisplay = Double.valueOf(JSONParser.parseStringField(extraObject, "pricePerRentalDisplay"));
            mIsDER = JSONParser.parseBooleanField(extraObject, "der");
            mCurrency = JSONParser.parseStringField(extraObject, "displayCurrency");
            mLocalCurrency = JSONParser.parseStringField(extraObject, "baseCurrency");
            derBaseCurrencyPricePerDay = JSONParser.parseDoubleField(extraObject, "derBaseCurrencyPricePerDay");
            derBaseCurrencyPricePerRental = JSONParser.parseDoubleField(extraObject, "derBaseCurrencyPricePerRental");
            fmtDerMinCost = JSONParser.parseStringField(extraObject, "derMinCost");
            fmtDerMaxCost = JSONParser.parseStringField(extraObject, "derMaxCost");
            CDWExcess = JSONParser.parseStringField(extraObject, "CDWExcess");
            theftExcess = JSONParser.parseStringField(extraObject, "theftExcess");
            localizedName = JSONParser.parseStringField(extraObject, "localizedName");

            formattedBasePrice = JSONParser.parseStringField(extraObject, "formattedBasePrice");
            formattedDisplayPrice = JSONParser.parseStringField(extraObject, "formattedDisplayPrice");

            //insurance parsing
            JSONObject insuranceObject = JSONParser.getJSONObject(extraObject, "insurance");
            if (insuranceObject != null) {
                // The insurance object is turned back into JSON text, and Gson maps that text onto
                // InsuranceURLs by field name.
                insuranceUrls = new Gson().fromJson(insuranceObject.toString(), InsuranceURLs.class);
            }

            derTypeId = JSONParser.parseStringField(extraObject, "derTypeId");
            subtitle = JSONParser.parseStringField(extraObject, "subtitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Unlike the JSON constructor,
     * it also restores mNumber, image and the other setter-only values.
     */
    public Extra(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mNumber = in.readInt();
        this.mMaxNumber = in.readInt();
        this.mComments = in.readString();
        this.mIsDER = in.readByte() != 0x00;
        this.mPayNow = in.readByte() != 0x00;
        this.mPrice = in.readString();
        this.mCurrency = in.readString();
        this.mLocalCurrency = in.readString();
        this.mImageUrl = in.readString();
        this.image = in.readString();
        this.derFullProtection = in.readByte() != 0x00;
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
        this.amended = in.readByte() != 0x00;
        this.derTypeId = in.readString();
        // Uses InsuranceURLs' class loader so the nested Parcelable's class can be resolved while
        // reading.
        this.insuranceUrls = in.readParcelable(InsuranceURLs.class.getClassLoader());
        this.subtitle = in.readString();
        this.localizedName = in.readString();
        this.formattedBasePrice = in.readString();
        this.formattedDisplayPrice = in.readString();
    }

    /**
     * The Parcelable contract needs this static field named CREATOR to rebuild an Extra from a
     * parcel; newArray sizes the typed arrays used for lists of extras.
     */
    public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
        public Extra createFromParcel(Parcel in) {
            return new Extra(in);
        }

        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

}
