/*
 * Loyalty response giving the member's active points, the points a booking would earn with and
 * without protection, and the discounts those points can buy. Each HubDiscount gives its point
 * cost and prices in both a base currency and a display currency. The outer class parcels the
 * discount list through Java serialization, which is why HubDiscount also implements Serializable,
 * and then the three counters. HubDiscount parcels its own fields in a fixed order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppLoyaltyPointsAndDiscountsRSCreator;
import unnamed.HubDiscountCreator;

public class AppLoyaltyPointsAndDiscountsRS extends BaseResponse implements Parcelable {
    public static final String TAG = "AppLoyaltyPointsAndDiscountsRS";
    /**
     * Holds the same text as TAG.
     */
    public static final String SerializedNameForRQ = "AppLoyaltyPointsAndDiscountsRS";
    public static final Parcelable.Creator<AppLoyaltyPointsAndDiscountsRS> CREATOR = new AppLoyaltyPointsAndDiscountsRSCreator();
    @SerializedName("availableDiscounts")
    public ArrayList<HubDiscount> availableDiscounts;
    @SerializedName("earnablePointsWithoutProtection")
    public int earnablePointsWithoutProtection;
    @SerializedName("earnablePointsWithProtection")
    public int earnablePointsWithProtection;
    @SerializedName("activePoints")
    public int activePoints;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<HubDiscount> getAvailableDiscounts() {
        return availableDiscounts;
    }

    /**
     * Must read the list before the three ints, mirroring writeToParcel; the cast is unchecked.
     */
    public AppLoyaltyPointsAndDiscountsRS(Parcel in) {
        availableDiscounts = (ArrayList<HubDiscount>) in.readSerializable();
        earnablePointsWithoutProtection = in.readInt();
        earnablePointsWithProtection = in.readInt();
        activePoints = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes through Java serialization, so this uses HubDiscount's Serializable side, not its
        // writeToParcel.
        out.writeSerializable(availableDiscounts);
        out.writeInt(earnablePointsWithoutProtection);
        out.writeInt(earnablePointsWithProtection);
        out.writeInt(activePoints);
    }

    public int getEarnablePointsWithoutProtection() {
        return earnablePointsWithoutProtection;
    }

    public int getEarnablePointsWithProtection() {
        return earnablePointsWithProtection;
    }

    public int getActivePoints() {
        return activePoints;
    }


    /**
     * One redeemable discount: the points it costs, an amount and a type, and the discount cost
     * and car price after discount in both the base and display currencies.
     */
    public static class HubDiscount implements Parcelable, Serializable {

        public static final Parcelable.Creator<HubDiscount> CREATOR = new HubDiscountCreator();
        @SerializedName("id")
        public int id;
        @SerializedName("requiredPoints")
        public int requiredPoints;
        @SerializedName("amount")
        public int amount;
        @SerializedName("type")
        public String type;
        @SerializedName("baseCurrency")
        public String baseCurrency;
        @SerializedName("displayCurrencyDiscountCost")
        public float displayCurrencyDiscountCost;
        @SerializedName("displayCurrencyCarPriceAfterDiscount")
        public float displayCurrencyCarPriceAfterDiscount;
        @SerializedName("baseCurrencyDiscountCost")
        public float baseCurrencyDiscountCost;
        @SerializedName("baseCurrencyCarPriceAfterDiscount")
        public float baseCurrencyCarPriceAfterDiscount;
        @SerializedName("displayCurrency")
        public String displayCurrency;

        public int getId() {
            return id;
        }

        public int getRequiredPoints() {
            return requiredPoints;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public String getDisplayCurrency() {
            return displayCurrency;
        }

        public float getDisplayCurrencyDiscountCost() {
            return displayCurrencyDiscountCost;
        }

        public float getDisplayCurrencyCarPriceAfterDiscount() {
            return displayCurrencyCarPriceAfterDiscount;
        }

        public float getBaseCurrencyDiscountCost() {
            return baseCurrencyDiscountCost;
        }

        public float getBaseCurrencyCarPriceAfterDiscount() {
            return baseCurrencyCarPriceAfterDiscount;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * Reads in writeToParcel's order, which puts type second rather than following the
         * declaration order.
         */
        public HubDiscount(Parcel parcel) {
            id = parcel.readInt();
            type = parcel.readString();
            requiredPoints = parcel.readInt();
            amount = parcel.readInt();
            baseCurrency = parcel.readString();
            displayCurrency = parcel.readString();
            displayCurrencyDiscountCost = parcel.readFloat();
            displayCurrencyCarPriceAfterDiscount = parcel.readFloat();
            baseCurrencyDiscountCost = parcel.readFloat();
            baseCurrencyCarPriceAfterDiscount = parcel.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the ints and strings first, then the four floats with display before base,
            // matching the Parcel constructor.
            dest.writeInt(id);
            dest.writeString(type);
            dest.writeInt(requiredPoints);
            dest.writeInt(amount);
            dest.writeString(baseCurrency);
            dest.writeString(displayCurrency);
            dest.writeFloat(displayCurrencyDiscountCost);
            dest.writeFloat(displayCurrencyCarPriceAfterDiscount);
            dest.writeFloat(baseCurrencyDiscountCost);
            dest.writeFloat(baseCurrencyCarPriceAfterDiscount);
        }
    }
}
