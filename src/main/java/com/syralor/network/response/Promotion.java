/*
 * Holds one promotion's discount data, parsed from a JSON object that has nested "promotion" and
 * "formattedPrices" objects, or restored from a Parcel. All values stay strings; the four
 * formatted display strings are trimmed by their getters on the way out. The Parcel constructor
 * and writeToParcel share one fixed order of fifteen strings that differs from the declaration
 * order, so any new field must be added at the same position in both.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;
import unnamed.PromotionParcelCreator;

public class Promotion implements Parcelable {

    public String promotionId;
    public String promotionCode;
    public String promotionName;
    public String discountAmount;
    public String discountCurrency;
    /**
     * The "0.0" initializer runs in every constructor, but the Parcel and JSON constructors then
     * overwrite it, so it survives only on objects built with the no-argument constructor.
     */
    public String discountPercentage = "0.0";
    public String discountAmountFormatted;
    public String afterDiscountFormatted;
    public String validUntilDateString;
    public String discountCurrencyBaseCurrency;
    public String discountAmountBaseCurrency;
    public String priceAfterDiscountDisplayCurrency;
    public String priceAfterDiscountBaseCurrency;
    public String baseCurrencyAfterDiscountFormatted;
    public String baseCurrencyDiscountAmountFormatted;

    public Promotion() {

    }

    public Promotion(Parcel parcel, PromotionParcelCreator creator) {
        this(parcel);
    }

    /**
     * The read order differs from the declarations: afterDiscountFormatted precedes
     * discountAmountFormatted, and promotionCode comes after both.
     */
    public Promotion(Parcel parcel) {

        promotionId = parcel.readString();
        promotionName = parcel.readString();
        discountCurrency = parcel.readString();
        discountAmount = parcel.readString();
        discountPercentage = parcel.readString();
        afterDiscountFormatted = parcel.readString();
        discountAmountFormatted = parcel.readString();
        promotionCode = parcel.readString();
        validUntilDateString = parcel.readString();

        discountAmountBaseCurrency = parcel.readString();
        discountCurrencyBaseCurrency = parcel.readString();
        priceAfterDiscountDisplayCurrency = parcel.readString();
        priceAfterDiscountBaseCurrency = parcel.readString();
        baseCurrencyAfterDiscountFormatted = parcel.readString();
        baseCurrencyDiscountAmountFormatted = parcel.readString();

    }

    /**
     * Fields come from three places: identity and raw amounts from the nested "promotion" object,
     * display strings from the nested "formattedPrices" object, and the code and expiry from obj
     * itself. For input {"promotion":{"promotionId":"P1"},"promotionCode":"SAVE"}, promotionId
     * becomes "P1" and promotionCode "SAVE"; the other fields take whatever JSONParser yields for
     * absent keys.
     */
    public Promotion(JSONObject obj) {
        JSONObject promotion = JSONParser.getJSONObject(obj, "promotion");

        promotionId = JSONParser.parseStringField(promotion, "promotionId");
        promotionName = JSONParser.parseStringField(promotion, "promotionName");

        discountCurrency = JSONParser.parseStringField(promotion, "discountCurrency");
        discountAmount = JSONParser.parseStringField(promotion, "discountAmount");

        discountAmountBaseCurrency = JSONParser.parseStringField(promotion, "discountAmountBaseCurrency");
        priceAfterDiscountDisplayCurrency = JSONParser.parseStringField(promotion, "priceAfterDiscountDisplayCurrency");
        priceAfterDiscountBaseCurrency = JSONParser.parseStringField(promotion, "priceAfterDiscountBaseCurrency");
        discountCurrencyBaseCurrency = JSONParser.parseStringField(promotion, "discountCurrencyBaseCurrency");


        // formattedPrices is fetched from obj, alongside promotion, not from inside the promotion
        // object.
        JSONObject formattedPrices = JSONParser.getJSONObject(obj, "formattedPrices");

        discountAmountFormatted = JSONParser.parseStringField(formattedPrices, "discountAmountFormatted");
        afterDiscountFormatted = JSONParser.parseStringField(formattedPrices, "afterDiscountFormatted");
        baseCurrencyAfterDiscountFormatted = JSONParser.parseStringField(formattedPrices, "baseCurrencyAfterDiscountFormatted");
        baseCurrencyDiscountAmountFormatted = JSONParser.parseStringField(formattedPrices, "baseCurrencyDiscountAmountFormatted");

        // discountPercentage is read from the nested promotion object, not from formattedPrices,
        // even though it is parsed after them; this replaces the "0.0" default.
        discountPercentage = JSONParser.parseStringField(promotion, "discountPercentage");

        // validUntil is stored as the raw string; nothing here parses it as a date.
        promotionCode = JSONParser.parseStringField(obj, "promotionCode");
        validUntilDateString = JSONParser.parseStringField(obj, "validUntil");
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountCurrency() {
        return discountCurrency;
    }

    public void setDiscountCurrency(String discountCurrency) {
        this.discountCurrency = discountCurrency;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Trims leading and trailing whitespace, so " 5.00 " comes back as "5.00"; a null field
     * returns null instead of throwing.
     */
    public String getDiscountAmountFormatted() {
        if (discountAmountFormatted != null) {
            return discountAmountFormatted.trim();
        } else {
            return null;
        }
    }

    /**
     * Stores the value untrimmed; writeToParcel and direct field reads keep the original spacing,
     * and only the getter trims.
     */
    public void setDiscountAmountFormatted(String discountAmountFormatted) {
        this.discountAmountFormatted = discountAmountFormatted;
    }

    /**
     * Same null-safe trim as getDiscountAmountFormatted.
     */
    public String getAfterDiscountFormatted() {
        if (afterDiscountFormatted != null) {
            return afterDiscountFormatted.trim();
        } else {
            return null;
        }
    }

    /**
     * Trims baseCurrencyDiscountAmountFormatted the same way; null stays null.
     */
    public String getBaseCurrencyDiscountAmountFormatted() {
        if (baseCurrencyDiscountAmountFormatted != null) {
            return baseCurrencyDiscountAmountFormatted.trim();
        } else {
            return null;
        }
    }

    /**
     * Trims the base-currency after-discount string; null stays null.
     */
    public String getBaseCurrencyAfterDiscountFormatted() {
        if (baseCurrencyAfterDiscountFormatted != null) {
            return baseCurrencyAfterDiscountFormatted.trim();
        } else {
            return null;
        }
    }


    public void setAfterDiscountFormatted(String afterDiscountFormatted) {
        this.afterDiscountFormatted = afterDiscountFormatted;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getValidUntilDateString() {
        return validUntilDateString;
    }

    public void setValidUntilDateString(String validUntilDateString) {
        this.validUntilDateString = validUntilDateString;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getDiscountAmountBaseCurrency() {
        return discountAmountBaseCurrency;
    }

    public String getDiscountCurrencyBaseCurrency() {
        return discountCurrencyBaseCurrency;
    }

    public String getPriceAfterDiscountDisplayCurrency() {
        return priceAfterDiscountDisplayCurrency;
    }

    public String getPriceAfterDiscountBaseCurrency() {
        return priceAfterDiscountBaseCurrency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fifteen strings untrimmed, in the constructor's read order; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(promotionId);
        dest.writeString(promotionName);
        dest.writeString(discountCurrency);
        dest.writeString(discountAmount);
        dest.writeString(discountPercentage);
        dest.writeString(afterDiscountFormatted);
        dest.writeString(discountAmountFormatted);
        dest.writeString(promotionCode);
        dest.writeString(validUntilDateString);

        dest.writeString(discountAmountBaseCurrency);
        dest.writeString(discountCurrencyBaseCurrency);
        dest.writeString(priceAfterDiscountDisplayCurrency);
        dest.writeString(priceAfterDiscountBaseCurrency);
        dest.writeString(baseCurrencyAfterDiscountFormatted);
        dest.writeString(baseCurrencyDiscountAmountFormatted);
    }

    /**
     * Android finds this by the name CREATOR when a Promotion is unparcelled.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new PromotionParcelCreator();
}
