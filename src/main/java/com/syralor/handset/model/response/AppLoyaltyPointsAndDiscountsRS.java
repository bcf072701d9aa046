/*
 * Holds a customer's loyalty state: active points, points earnable with and without protection,
 * and a list of discounts that can be bought with points. Gson fills the fields by the keys in the
 * SerializedName annotations, and the object can travel in a Parcel. The discount list is written
 * with Java serialization, so when the outer object is parcelled, HubDiscount's Serializable form
 * is used, not its Parcelable form.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class AppLoyaltyPointsAndDiscountsRS extends BaseResponse implements Parcelable {

    public static final String TAG = "AppLoyaltyPointsAndDiscountsRS";
    public static final String SerializedNameForRQ = "AppLoyaltyPointsAndDiscountsRS";

    /**
     * Null if the key is absent. getAvailableDiscounts returns this list itself, so changes a
     * caller makes affect this object.
     */
    @SerializedName("availableDiscounts")
    private ArrayList<HubDiscount> availableDiscounts;

    /**
     * These ints stay 0 when their key is missing, so 0 cannot tell "none earnable" apart from
     * "not sent".
     */
    @SerializedName("earnablePointsWithoutProtection")
    private int earnablePointsWithoutProtection;

    @SerializedName("earnablePointsWithProtection")
    private int earnablePointsWithProtection;

    @SerializedName("activePoints")
    private int activePoints;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActivePoints() {
        return activePoints;
    }

    public ArrayList<HubDiscount> getAvailableDiscounts() {
        return availableDiscounts;
    }

    public int getEarnablePointsWithProtection() {
        return earnablePointsWithProtection;
    }

    public int getEarnablePointsWithoutProtection() {
        return earnablePointsWithoutProtection;
    }

    /**
     * One discount that can be bought with points: its point cost, amount and type, plus price
     * figures in both the base and the display currency. It implements Parcelable for use on its
     * own and Serializable so the outer list can be serialized.
     */
    public static class HubDiscount implements Parcelable, Serializable {

        @SerializedName("id")
        int id;

        @SerializedName("type")
        String type;

        @SerializedName("requiredPoints")
        int requiredPoints;

        @SerializedName("amount")
        int amount;

        @SerializedName("baseCurrency")
        String baseCurrency;

        @SerializedName("displayCurrency")
        String displayCurrency;

        /**
         * Money values are floats, so an amount such as 19.99 is stored approximately; compare
         * these with a tolerance rather than with ==.
         */
        @SerializedName("displayCurrencyDiscountCost")
        float displayCurrencyDiscountCost;

        @SerializedName("displayCurrencyCarPriceAfterDiscount")
        float displayCurrencyCarPriceAfterDiscount;

        @SerializedName("baseCurrencyDiscountCost")
        float baseCurrencyDiscountCost;

        @SerializedName("baseCurrencyCarPriceAfterDiscount")
        float baseCurrencyCarPriceAfterDiscount;

        @Override
        public int describeContents() {
            return 0;
        }

        public int getAmount() {
            return amount;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public float getBaseCurrencyCarPriceAfterDiscount() {
            return baseCurrencyCarPriceAfterDiscount;
        }

        public float getBaseCurrencyDiscountCost() {
            return baseCurrencyDiscountCost;
        }

        public String getDisplayCurrency() {
            return displayCurrency;
        }

        public float getDisplayCurrencyCarPriceAfterDiscount() {
            return displayCurrencyCarPriceAfterDiscount;
        }

        public float getDisplayCurrencyDiscountCost() {
            return displayCurrencyDiscountCost;
        }

        public int getId() {
            return id;
        }

        public int getRequiredPoints() {
            return requiredPoints;
        }

        /**
         * Writes ten values in a fixed order, with ints, strings and floats mixed. The Parcel
         * constructor reads the same sequence, and any change to one order without the other
         * misaligns every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

        public static final Creator<HubDiscount> CREATOR = new Creator<HubDiscount>() {
            @Override
            public HubDiscount createFromParcel(Parcel in) {
                return new HubDiscount(in);
            }

            @Override
            public HubDiscount[] newArray(int size) {
                return new HubDiscount[size];
            }
        };

        public HubDiscount(Parcel in) {

            id = in.readInt();
            type = in.readString();
            requiredPoints = in.readInt();
            amount = in.readInt();
            baseCurrency = in.readString();
            displayCurrency = in.readString();
            displayCurrencyDiscountCost = in.readFloat();
            displayCurrencyCarPriceAfterDiscount = in.readFloat();
            baseCurrencyDiscountCost = in.readFloat();
            baseCurrencyCarPriceAfterDiscount = in.readFloat();
        }
    }

    /**
     * The discounts go first as one serialized object, then the three counts, and the constructor
     * reads them back in that order. The inherited error is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(availableDiscounts);
        dest.writeInt(earnablePointsWithoutProtection);
        dest.writeInt(earnablePointsWithProtection);
        dest.writeInt(activePoints);
    }

    public static final Creator<AppLoyaltyPointsAndDiscountsRS> CREATOR = new Creator<AppLoyaltyPointsAndDiscountsRS>() {
        @Override
        public AppLoyaltyPointsAndDiscountsRS createFromParcel(Parcel in) {
            return new AppLoyaltyPointsAndDiscountsRS(in);
        }

        @Override
        public AppLoyaltyPointsAndDiscountsRS[] newArray(int size) {
            return new AppLoyaltyPointsAndDiscountsRS[size];
        }
    };

    /**
     * Relies on BaseResponse's implicit no-argument constructor, so the rebuilt object carries no
     * error.
     */
    public AppLoyaltyPointsAndDiscountsRS(Parcel in) {
        availableDiscounts = (ArrayList<HubDiscount>) in.readSerializable();
        earnablePointsWithoutProtection = in.readInt();
        earnablePointsWithProtection = in.readInt();
        activePoints = in.readInt();
    }
}
