/*
 * Holds one price record from a network response, built from a JSONObject or an Android Parcel and
 * written back out through writeToParcel so it can pass between components. Amounts are kept as
 * strings exactly as received, except basePrice and driveAwayPrice, which are doubles. The Parcel
 * constructor and writeToParcel must stay in lockstep: both walk the same sixteen fields in the
 * same order, since a Parcel carries no field names. The class is also Serializable, so changing
 * its fields affects Java serialization too.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;
import unnamed.PriceFormatter;
import unnamed.PriceParcelCreator;

public class Price implements Parcelable, Serializable {
    /**
     * Not read by the JSON constructor, so it stays 0.0 on that path unless setBasePrice is
     * called; the Parcel path restores it.
     */
    public double basePrice;
    /**
     * Also absent from the JSON mapping, so it is null after JSON parsing until setmBaseCurrency
     * runs.
     */
    public String mBaseCurrency;
    public String mCurrency;
    public String mPrice;
    public String mWasPrice;
    public String mRatePlan;
    public String loyaltyDiscount;
    public String priceBeforeLoyalty;

    public String mHeadlinePrice;
    public String mHeadlineBasePrice;
    public String mWasHeadlinePrice;
    public boolean mHeadlinePriceApproximate;
    public double driveAwayPrice;
    public boolean driveAwayPriceApproximate;
    public String headlinePriceBaseCurrencyBefore;
    public String priceBaseCurrencyBefore;


    /**
     * Leaves every field at its Java default: null strings, 0.0 doubles and false flags.
     */
    public Price() {
    }

    public Price(Parcel parcel, PriceParcelCreator creator) {
        this(parcel);
    }

    /**
     * Mirrors writeToParcel read for read; the doubles basePrice and driveAwayPrice and the two
     * flag ints sit between strings, so their positions must match as well.
     */
    public Price(Parcel parcel) {

        mCurrency = parcel.readString();
        mPrice = parcel.readString();
        mWasPrice = parcel.readString();
        mRatePlan = parcel.readString();
        loyaltyDiscount = parcel.readString();
        priceBeforeLoyalty = parcel.readString();
        basePrice = parcel.readDouble();
        mBaseCurrency = parcel.readString();
        mHeadlinePrice = parcel.readString();
        mWasHeadlinePrice = parcel.readString();
        mHeadlineBasePrice = parcel.readString();
        // Only an int equal to 1 yields true, matching the 1 or 0 that writeToParcel writes for
        // each flag.
        mHeadlinePriceApproximate = parcel.readInt() == 1;
        driveAwayPrice = parcel.readDouble();
        driveAwayPriceApproximate = parcel.readInt() == 1;
        headlinePriceBaseCurrencyBefore = parcel.readString();
        priceBaseCurrencyBefore = parcel.readString();
    }

    /**
     * Several JSON keys differ from their field names: "headlinePriceBefore" fills
     * mWasHeadlinePrice and "headlinePriceBaseCurrency" fills mHeadlineBasePrice.
     */
    public Price(JSONObject obj) {
        mCurrency = JSONParser.parseStringField(obj, "currency");
        mPrice = JSONParser.parseStringField(obj, "price");
        mWasPrice = JSONParser.parseStringField(obj, "wasPrice");
        mRatePlan = JSONParser.parseStringField(obj, "ratePlan");

        loyaltyDiscount = JSONParser.parseStringField(obj, "loyaltyDiscount");
        this.priceBeforeLoyalty = JSONParser.parseStringField(obj, "priceBeforeLoyalty");
        mHeadlinePrice = JSONParser.parseStringField(obj, "headlinePrice");
        mWasHeadlinePrice = JSONParser.parseStringField(obj, "headlinePriceBefore");
        mHeadlineBasePrice = JSONParser.parseStringField(obj, "headlinePriceBaseCurrency");
        headlinePriceBaseCurrencyBefore = JSONParser.parseStringField(obj, "headlinePriceBaseCurrencyBefore");
        mHeadlinePriceApproximate = JSONParser.parseBooleanField(obj, "headlinePriceApproximate");
        driveAwayPrice = JSONParser.parseDoubleField(obj, "driveAwayPrice");
        driveAwayPriceApproximate = JSONParser.parseBooleanField(obj, "driveAwayPriceApproximate");
        priceBaseCurrencyBefore = JSONParser.parseStringField(obj, "priceBaseCurrencyBefore");
    }

    public double getBasePrice() {
        return basePrice;
    }

    public String getPriceBaseCurrencyBefore() {
        return priceBaseCurrencyBefore;
    }

    /**
     * Passes only mPrice, not the headline or base-currency prices, to
     * PriceFormatter.convertPriceAsFloat along with the given Currency.
     */
    public float getConvertedFloatValue(Currency c) {
        return PriceFormatter.convertPriceAsFloat(mPrice, c);
    }

    public String getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(String loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public String getPriceBeforeLoyalty() {
        return priceBeforeLoyalty;
    }

    public void setPriceBeforeLoyalty(String priceBeforeLoyalty) {
        this.priceBeforeLoyalty = priceBeforeLoyalty;
    }

    /**
     * The boxed argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setDriveAwayPrice(Double driveAwayPrice) {
        this.driveAwayPrice = driveAwayPrice;
    }

    public void setDriveAwayPriceApproximate(boolean driveAwayPriceApproximate) {
        this.driveAwayPriceApproximate = driveAwayPriceApproximate;
    }

    public String getmHeadlineBasePrice() {
        return mHeadlineBasePrice;
    }

    public void setmHeadlineBasePrice(String mHeadlineBasePrice) {
        this.mHeadlineBasePrice = mHeadlineBasePrice;
    }

    public String getmBaseCurrency() {
        return mBaseCurrency;
    }

    public void setmBaseCurrency(String mBaseCurrency) {
        this.mBaseCurrency = mBaseCurrency;
    }

    public String getHeadlinePriceBaseCurrencyBefore() {
        return headlinePriceBaseCurrencyBefore;
    }

    public void setHeadlinePriceBaseCurrencyBefore(String headlinePriceBaseCurrencyBefore) {
        this.headlinePriceBaseCurrencyBefore = headlinePriceBaseCurrencyBefore;
    }

    public void setPriceBaseCurrencyBefore(String priceBaseCurrencyBefore) {
        this.priceBaseCurrencyBefore = priceBaseCurrencyBefore;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Boxes the primitive field, so the result is never null; a price that was never set reads as
     * 0.0.
     */
    public Double getDriveAwayPrice() {
        return driveAwayPrice;
    }


    public boolean getDriveAwayPriceApproximate() {
        return driveAwayPriceApproximate;
    }

    public void setmHeadlinePriceApproximate(boolean mHeadlinePriceApproximate) {
        this.mHeadlinePriceApproximate = mHeadlinePriceApproximate;
    }

    public boolean getmHeadlinePriceApproximate() {
        return mHeadlinePriceApproximate;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmHeadlinePrice() {
        return mHeadlinePrice;
    }

    public void setmHeadlinePrice(String mHeadlinePrice) {
        this.mHeadlinePrice = mHeadlinePrice;
    }

    public String getmWasHeadlinePrice() {
        return mWasHeadlinePrice;
    }

    public void setmWasHeadlinePrice(String mWasHeadlinePrice) {
        this.mWasHeadlinePrice = mWasHeadlinePrice;
    }


    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getmWasPrice() {
        return mWasPrice;
    }

    public void setmWasPrice(String mWasPrice) {
        this.mWasPrice = mWasPrice;
    }

    public String getmRatePlan() {
        return mRatePlan;
    }

    public void setmRatePlan(String mRatePlan) {
        this.mRatePlan = mRatePlan;
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes booleans as ints 1 or 0 and the two doubles with writeDouble; the flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mCurrency);
        dest.writeString(mPrice);
        dest.writeString(mWasPrice);
        dest.writeString(mRatePlan);
        dest.writeString(loyaltyDiscount);
        dest.writeString(priceBeforeLoyalty);

        dest.writeDouble(basePrice);
        dest.writeString(mBaseCurrency);
        dest.writeString(mHeadlinePrice);
        dest.writeString(mWasHeadlinePrice);
        dest.writeString(mHeadlineBasePrice);
        dest.writeInt(mHeadlinePriceApproximate ? 1 : 0);
        dest.writeDouble(driveAwayPrice);

        dest.writeInt(driveAwayPriceApproximate ? 1 : 0);
        dest.writeString(headlinePriceBaseCurrencyBefore);
        dest.writeString(priceBaseCurrencyBefore);
    }

    /**
     * Android finds this by the name CREATOR when unparcelling a Price, for example through
     * readParcelable in PriceBreakDown.
     */
    public static final Creator<Price> CREATOR = new PriceParcelCreator();
}
