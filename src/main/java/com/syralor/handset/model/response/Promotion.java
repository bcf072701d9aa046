/*
 * Holds one promotion offer: its id, name and title; discount amount and percentage in a display
 * currency and a base currency; prices after the discount; server-formatted strings; a code; and
 * an expiry string. The JSON constructor reads from three places in the given object. Identity and
 * amounts come from the nested "promotion" object, formatted strings from the nested
 * "formattedPrices" object, and the code and expiry from the top level. All sixteen fields are
 * strings and are parcelled in one fixed order that the Parcel constructor mirrors. The four
 * getters for formatted strings trim their value; every other getter returns the stored value
 * unchanged.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

public class Promotion implements Parcelable {
    private String promotionId;
    private String promotionName;
    private String discountCurrency;
    private String discountAmount;
    /**
     * "0.0" survives only with the no-arg constructor, until setDiscountPercentage runs. The JSON
     * constructor replaces it with whatever JSONParser returns for "discountPercentage", and a
     * parcel replaces it with the stored string.
     */
    private String discountPercentage = "0.0";
    private String afterDiscountFormatted;
    private String discountAmountFormatted;
    private String promotionCode;
    /**
     * Expiry stays as the raw string from the "validUntil" key; nothing in this class parses it as
     * a date.
     */
    private String validUntilDateString;
    private String discountAmountBaseCurrency;
    private String discountCurrencyBaseCurrency;
    private String priceAfterDiscountDisplayCurrency;
    private String priceAfterDiscountBaseCurrency;
    private String baseCurrencyAfterDiscountFormatted;
    private String baseCurrencyDiscountAmountFormatted;
    private String promotionTitle;

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    /**
     * Every field starts null except discountPercentage, which keeps its "0.0" initializer.
     */
    public Promotion() {
        super();
    }

    public Promotion(JSONObject jsonObject) {
        super();

        // Most offer fields sit inside the nested "promotion" object, so they are read from
        // promotionJsonObject rather than from the argument itself.
        JSONObject promotionJsonObject = JSONParser.getJSONObject(jsonObject, "promotion");
        promotionId = JSONParser.parseStringField(promotionJsonObject, "promotionId");
        promotionName = JSONParser.parseStringField(promotionJsonObject, "promotionName");

        discountCurrency = JSONParser.parseStringField(promotionJsonObject, "discountCurrency");
        discountAmount = JSONParser.parseStringField(promotionJsonObject, "discountAmount");
        discountAmountBaseCurrency = JSONParser.parseStringField(promotionJsonObject, "discountAmountBaseCurrency");
        priceAfterDiscountDisplayCurrency = JSONParser.parseStringField(promotionJsonObject, "priceAfterDiscountDisplayCurrency");
        priceAfterDiscountBaseCurrency = JSONParser.parseStringField(promotionJsonObject, "priceAfterDiscountBaseCurrency");
        discountCurrencyBaseCurrency = JSONParser.parseStringField(promotionJsonObject, "discountCurrencyBaseCurrency");

        // The ready-to-show strings come from a separate sibling object, "formattedPrices", at the
        // top level of the input, not from inside "promotion".
        JSONObject priceFormattedObject = JSONParser.getJSONObject(jsonObject, "formattedPrices");
        discountAmountFormatted = JSONParser.parseStringField(priceFormattedObject, "discountAmountFormatted");
        afterDiscountFormatted = JSONParser.parseStringField(priceFormattedObject, "afterDiscountFormatted");
        baseCurrencyAfterDiscountFormatted = JSONParser.parseStringField(priceFormattedObject, "baseCurrencyAfterDiscountFormatted");
        baseCurrencyDiscountAmountFormatted = JSONParser.parseStringField(priceFormattedObject, "baseCurrencyDiscountAmountFormatted");

        // Although it is read after the formatted prices, the percentage comes from the nested
        // "promotion" object. The order of these reads does not matter, because each one assigns
        // its own field.
        discountPercentage = JSONParser.parseStringField(promotionJsonObject, "discountPercentage");

        // Code and expiry are the two fields read from the top-level object instead of the nested
        // one.
        promotionCode = JSONParser.parseStringField(jsonObject, "promotionCode");
        validUntilDateString = JSONParser.parseStringField(jsonObject, "validUntil");
        promotionTitle = JSONParser.parseStringField(promotionJsonObject, "promotionTitle");
    }

    /**
     * Reads all sixteen strings in exactly the order writeToParcel writes them. A new field must
     * go at the same position in both methods.
     */
    private Promotion(Parcel in) {
        promotionId = in.readString();
        promotionName = in.readString();
        discountCurrency = in.readString();
        discountAmount = in.readString();
        discountPercentage = in.readString();
        afterDiscountFormatted = in.readString();
        discountAmountFormatted = in.readString();
        promotionCode = in.readString();
        validUntilDateString = in.readString();
        discountAmountBaseCurrency = in.readString();
        discountCurrencyBaseCurrency = in.readString();
        priceAfterDiscountDisplayCurrency = in.readString();
        priceAfterDiscountBaseCurrency = in.readString();
        baseCurrencyAfterDiscountFormatted = in.readString();
        baseCurrencyDiscountAmountFormatted = in.readString();
        promotionTitle = in.readString();
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getDiscountCurrency() {
        return discountCurrency;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * @return the afterDiscountFormatted with trimmed string.
     */
    public String getAfterDiscountFormatted() {
        // A null value is returned as null. Trimming happens on each call, so the stored field,
        // and what writeToParcel sends on, keeps any surrounding whitespace.
        return afterDiscountFormatted != null ? afterDiscountFormatted.trim() : null ;
    }

    /**
     * @return the discountAmountFormatted with trimmed string.
     */
    public String getDiscountAmountFormatted() {
        return discountAmountFormatted != null ? discountAmountFormatted.trim() : null ;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getValidUntilDateString() {
        return validUntilDateString;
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

    /**
     * @return the baseCurrencyAfterDiscountFormatted with trimmed string.
     */
    public String getBaseCurrencyAfterDiscountFormatted() {
        // Same null pass-through and per-call trim as getAfterDiscountFormatted, applied to the
        // after-discount string in the base currency.
        return baseCurrencyAfterDiscountFormatted != null ? baseCurrencyAfterDiscountFormatted.trim() : null;
    }

    /**
     * @return the baseCurrencyDiscountAmountFormatted with trimmed string.
     */
    public String getBaseCurrencyDiscountAmountFormatted() {
        // Same per-call trim, for the base-currency discount amount; a null value comes back null.
        return baseCurrencyDiscountAmountFormatted != null ? baseCurrencyDiscountAmountFormatted.trim() : null;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    /**
     * Some fields have no setter: promotionCode, the base-currency fields, the after-discount
     * prices and the two base-currency formatted strings. They change only through the JSON or
     * Parcel constructors.
     */
    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setDiscountCurrency(String discountCurrency) {
        this.discountCurrency = discountCurrency;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * The value is stored untrimmed; trimming is applied only when getAfterDiscountFormatted reads
     * it.
     */
    public void setAfterDiscountFormatted(String afterDiscountFormatted) {
        this.afterDiscountFormatted = afterDiscountFormatted;
    }

    public void setDiscountAmountFormatted(String discountAmountFormatted) {
        this.discountAmountFormatted = discountAmountFormatted;
    }

    public void setValidUntilDateString(String validUntilDateString) {
        this.validUntilDateString = validUntilDateString;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order follows the field declaration order exactly, from promotionId to
        // promotionTitle. The Parcel constructor reads in that same sequence.
        out.writeString(promotionId);
        out.writeString(promotionName);
        out.writeString(discountCurrency);
        out.writeString(discountAmount);
        out.writeString(discountPercentage);
        out.writeString(afterDiscountFormatted);
        out.writeString(discountAmountFormatted);
        out.writeString(promotionCode);
        out.writeString(validUntilDateString);
        out.writeString(discountAmountBaseCurrency);
        out.writeString(discountCurrencyBaseCurrency);
        out.writeString(priceAfterDiscountDisplayCurrency);
        out.writeString(priceAfterDiscountBaseCurrency);
        out.writeString(baseCurrencyAfterDiscountFormatted);
        out.writeString(baseCurrencyDiscountAmountFormatted);
        out.writeString(promotionTitle);
    }
}
