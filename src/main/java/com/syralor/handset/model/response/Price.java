/*
 * Holds one price quote: mostly display strings, plus two doubles and two flags. It is built from
 * a JSON response object or rebuilt from a Parcel. The JSON constructor reads each field by key
 * through JSONParser. The Parcel constructor and writeToParcel move the same fields in one fixed
 * order, so the two must always be edited together. No JSON key feeds basePrice or mBaseCurrency;
 * they get values only through their setters or a parcel. Getters and setters pass values straight
 * through, except getConvertedFloatValue, which hands mPrice to CurrencyFormatter.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Implementing both interfaces lets the same object be passed as a Parcelable between Android
 * components or handled through Java serialization.
 */
public class Price implements Parcelable, Serializable {

    /**
     * A Price made by either public constructor has 0.0 here until setBasePrice runs, because the
     * field is a primitive double.
     */
    private double basePrice;
    private String mBaseCurrency;
    private String mCurrency;
    private String mPrice;
    private String mWasPrice;
    private String mRatePlan;

    private String loyaltyDiscount;
    private String priceBeforeLoyalty;

    private String mHeadlinePrice;
    private String mWasHeadlinePrice;

    private String mHeadlineBasePrice;
    private boolean mHeadlinePriceApproximate;
    private double driveAwayPrice;
    private boolean driveAwayPriceApproximate;
    private String headlinePriceBaseCurrencyBefore;
    private String priceBaseCurrencyBefore;

    /**
     * Android looks up this static CREATOR by name when unparcelling. It delegates to the private
     * Parcel constructor; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    /**
     * Leaves every field at its Java default (null strings, 0.0 doubles, false flags) for callers
     * that fill the object through setters.
     */
    public Price() {
        super();
    }

    public Price(final JSONObject jsonObject) {
        super();

        // Amounts are kept as the exact strings the server sends, with no number parsing here.
        // Conversion is left to readers such as getConvertedFloatValue.
        mCurrency = JSONParser.parseStringField(jsonObject, "currency");
        mPrice = JSONParser.parseStringField(jsonObject, "price");
        mWasPrice = JSONParser.parseStringField(jsonObject, "wasPrice");
        mRatePlan = JSONParser.parseStringField(jsonObject, "ratePlan");


        loyaltyDiscount = JSONParser.parseStringField(jsonObject, "loyaltyDiscount");
        priceBeforeLoyalty = JSONParser.parseStringField(jsonObject, "priceBeforeLoyalty");

        mHeadlinePrice = JSONParser.parseStringField(jsonObject, "headlinePrice");
        // The "was" headline field is read from the key "headlinePriceBefore", not from a key
        // containing "was". Keep this mapping if the field is renamed.
        mWasHeadlinePrice = JSONParser.parseStringField(jsonObject, "headlinePriceBefore");

        mHeadlineBasePrice = JSONParser.parseStringField(jsonObject, "headlinePriceBaseCurrency");
        mHeadlinePriceApproximate = JSONParser.parseBooleanField(jsonObject, "headlinePriceApproximate");

        // driveAwayPrice is the only amount parsed as a number rather than kept as a string, and
        // its approximate flag is read next to it.
        driveAwayPrice = JSONParser.parseDoubleField(jsonObject, "driveAwayPrice");
        driveAwayPriceApproximate = JSONParser.parseBooleanField(jsonObject, "driveAwayPriceApproximate");

        headlinePriceBaseCurrencyBefore = JSONParser.parseStringField(jsonObject, "headlinePriceBaseCurrencyBefore");
        priceBaseCurrencyBefore = JSONParser.parseStringField(jsonObject, "priceBaseCurrencyBefore");
    }

    /**
     * Reads must match writeToParcel one for one in type and order, because a Parcel carries no
     * field names. Swapping two string reads silently swaps their values, and a wrong type shifts
     * every later read.
     */
    private Price(Parcel in) {
        mCurrency = in.readString();
        mPrice = in.readString();
        mWasPrice = in.readString();
        mRatePlan = in.readString();

        loyaltyDiscount = in.readString();
        priceBeforeLoyalty = in.readString();

        basePrice = in.readDouble();
        mBaseCurrency = in.readString();

        mHeadlinePrice = in.readString();
        mWasHeadlinePrice = in.readString();

        mHeadlineBasePrice = in.readString();

        // Flags travel as ints. Only the value 1 becomes true, matching writeToParcel, which
        // writes 1 for true and 0 for false.
        mHeadlinePriceApproximate = in.readInt() == 1;

        driveAwayPrice = in.readDouble();

        driveAwayPriceApproximate = in.readInt() == 1;

        headlinePriceBaseCurrencyBefore = in.readString();
        priceBaseCurrencyBefore = in.readString();
    }

    /**
     * The result comes wholly from CurrencyFormatter.convertPriceAsFloat applied to the raw mPrice
     * string and the chosen currency. mPrice is whatever the JSON, a parcel or setmPrice supplied.
     */
    public float getConvertedFloatValue(Currency userSelectedCurrency) {
        float priceAsFloat = CurrencyFormatter.convertPriceAsFloat(mPrice, userSelectedCurrency);
        return priceAsFloat;
    }

    public String getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public String getPriceBeforeLoyalty() {
        return priceBeforeLoyalty;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public String getmBaseCurrency() {
        return mBaseCurrency;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public String getmPrice() {
        return mPrice;
    }

    public String getmWasPrice() {
        return mWasPrice;
    }

    public String getmRatePlan() {
        return mRatePlan;
    }

    public String getmHeadlinePrice() {
        return mHeadlinePrice;
    }

    public String getmWasHeadlinePrice() {
        return mWasHeadlinePrice;
    }

    public String getmHeadlineBasePrice() {
        return mHeadlineBasePrice;
    }

    public boolean getmHeadlinePriceApproximate() {
        return mHeadlinePriceApproximate;
    }

    /**
     * The primitive field is autoboxed on return, so the getter never returns null; with nothing
     * set it returns 0.0.
     */
    public Double getDriveAwayPrice() {
        return driveAwayPrice;
    }

    public boolean getDriveAwayPriceApproximate() {
        return driveAwayPriceApproximate;
    }

    public String getHeadlinePriceBaseCurrencyBefore() {
        return headlinePriceBaseCurrencyBefore;
    }

    public String getPriceBaseCurrencyBefore() {
        return priceBaseCurrencyBefore;
    }

    public void setLoyaltyDiscount(String loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public void setPriceBeforeLoyalty(String priceBeforeLoyalty) {
        this.priceBeforeLoyalty = priceBeforeLoyalty;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setmBaseCurrency(String mBaseCurrency) {
        this.mBaseCurrency = mBaseCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setmWasPrice(String mWasPrice) {
        this.mWasPrice = mWasPrice;
    }

    public void setmRatePlan(String mRatePlan) {
        this.mRatePlan = mRatePlan;
    }

    public void setmHeadlinePrice(String mHeadlinePrice) {
        this.mHeadlinePrice = mHeadlinePrice;
    }

    public void setmWasHeadlinePrice(String mWasHeadlinePrice) {
        this.mWasHeadlinePrice = mWasHeadlinePrice;
    }

    public void setmHeadlineBasePrice(String mHeadlineBasePrice) {
        this.mHeadlineBasePrice = mHeadlineBasePrice;
    }

    public void setmHeadlinePriceApproximate(boolean mHeadlinePriceApproximate) {
        this.mHeadlinePriceApproximate = mHeadlinePriceApproximate;
    }

    public void setDriveAwayPrice(Double driveAwayPrice) {
        this.driveAwayPrice = driveAwayPrice;
    }

    public void setDriveAwayPriceApproximate(boolean driveAwayPriceApproximate) {
        this.driveAwayPriceApproximate = driveAwayPriceApproximate;
    }

    public void setHeadlinePriceBaseCurrencyBefore(String headlinePriceBaseCurrencyBefore) {
        this.headlinePriceBaseCurrencyBefore = headlinePriceBaseCurrencyBefore;
    }

    public void setPriceBaseCurrencyBefore(String priceBaseCurrencyBefore) {
        this.priceBaseCurrencyBefore = priceBaseCurrencyBefore;
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings, doubles and ints and no file descriptors, so the contents
        // flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the parcel layout: six strings, basePrice, mBaseCurrency, three headline
        // strings, a flag int, driveAwayPrice, a flag int, then the two "before" strings.
        out.writeString(mCurrency);
        out.writeString(mPrice);
        out.writeString(mWasPrice);
        out.writeString(mRatePlan);
        out.writeString(loyaltyDiscount);
        out.writeString(priceBeforeLoyalty);

        out.writeDouble(basePrice);
        out.writeString(mBaseCurrency);

        out.writeString(mHeadlinePrice);
        out.writeString(mWasHeadlinePrice);

        out.writeString(mHeadlineBasePrice);

        out.writeInt(mHeadlinePriceApproximate ? 1 : 0);

        out.writeDouble(driveAwayPrice);

        out.writeInt(driveAwayPriceApproximate ? 1 : 0);

        out.writeString(headlinePriceBaseCurrencyBefore);
        out.writeString(priceBaseCurrencyBefore);
    }

}
