/*
 * Describes a currency and how amounts in it are formatted: code, name, decimal point, number of
 * decimals, prefix, suffix and thousands separator, plus a top-currency flag. Identity rests on
 * the code alone, compared without regard to case. Instances come from Gson, from a JSONObject
 * through JSONParser, from explicit constructors or from a Parcel. toString produces JSON, and the
 * Parcel methods write and read the fields in the same order. The decimal count has two sources:
 * the int mNumberDecimals and the string decimals, which is used only while the int still holds
 * -1.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;
import unnamed.CurrencyCreator;
import com.syralor.handset.model.utils.JSONParser;

/**
 * Two currencies are equal when their codes match, ignoring case. Two null codes are equal.
 * hashCode is consistent with equals.
 */
@Deprecated
public class Currency implements Parcelable {

    @SerializedName("name")
    public String mName;

    @SerializedName("code")
    @Expose
    public String mCode;

    @Expose
    @SerializedName("suffix")
    public String mCountrySuffix;

    @Expose
    @SerializedName("prefix")
    public String mCountryPrefix;

    @Expose
    @SerializedName("decPoint")
    public String mDecimalPoint;

    /**
     * -1 means the count is not set, which hasFormat and the getters test for.
     */
    public int mNumberDecimals = -1;
    /**
     * Textual decimal count, read only when mNumberDecimals is still -1.
     */
    public String decimals;

    @Expose
    @SerializedName("thousandsSep")
    public String mThousandsSeparator;

    public boolean topCurrency;

    public Currency() { }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Currency) {
            Currency c = (Currency)o;
            String code1 = getCode();
            String code2 = c.getCode();

            return code1 == null ? code2 == null : code1.equalsIgnoreCase(code2);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String code = getCode();
        int h = 0;
        if (code != null) {
            for (int i = 0; i < code.length(); i++) {
                // Upper- then lower-casing each character folds the case variants that
                // equalsIgnoreCase treats as equal, so "usd" and "USD" hash alike. The code "ab"
                // gives 31*97+98 = 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(code.charAt(i)));
            }
        }
        return h;
    }

    public String getCode() {
        return mCode;
    }

    public String getDecimalPoint() {
        return mDecimalPoint;
    }

    public String getName() {
        return mName;
    }

    public int getNumberDecimals() {
        // Falls back to parsing the string without storing the result, so decimals "2" returns 2
        // on each call. A non-numeric string makes Integer.parseInt throw NumberFormatException.
        if (mNumberDecimals == -1 && !TextUtils.isEmpty(decimals)) {
            return Integer.parseInt(decimals);
        }
        return mNumberDecimals;
    }

    public String getPrefix() {
        return mCountryPrefix;
    }

    public String getSuffix() {
        return mCountrySuffix;
    }

    public String getThousandsSeparator() {
        return mThousandsSeparator;
    }

    public String getmCode() {
        return mCode;
    }

    public String getmCountryPrefix() {
        return mCountryPrefix;
    }

    public String getmCountrySuffix() {
        return mCountrySuffix;
    }

    public String getmDecimalPoint() {
        return mDecimalPoint;
    }

    public String getmName() {
        return mName;
    }

    public int getmNumberDecimals() {
        // Same fallback as getNumberDecimals, but the emptiness test uses StringUtils instead of
        // TextUtils.
        if (mNumberDecimals == -1 && StringUtils.isNotEmpty(decimals)) {
            return Integer.parseInt(decimals);
        }
        return mNumberDecimals;
    }

    public String getmThousandsSeparator() {
        return mThousandsSeparator;
    }

    /**
     * Tell if this currency has all extra properties required to display a correct format for prices
     *
     * @return true if the currency is ready to be used for prices formatting.
     */
    public boolean hasFormat() {
        // This reads the int field directly, so a currency whose count is held only in the
        // decimals string still returns false.
        return mDecimalPoint != null && mNumberDecimals != -1
                && mCountryPrefix != null && mCountrySuffix != null
                && mThousandsSeparator != null;
    }

    public boolean isTopCurrency() {
        return topCurrency;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmCountryPrefix(String mCountryPrefix) {
        this.mCountryPrefix = mCountryPrefix;
    }

    public void setmCountrySuffix(String mCountrySuffix) {
        this.mCountrySuffix = mCountrySuffix;
    }

    public void setmDecimalPoint(String mDecimalPoint) {
        this.mDecimalPoint = mDecimalPoint;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmNumberDecimals(int mNumberDecimals) {
        this.mNumberDecimals = mNumberDecimals;
    }

    public void setmThousandsSeparator(String mThousandsSeparator) {
        this.mThousandsSeparator = mThousandsSeparator;
    }

    @Override
    public String toString() {
        try {
            JSONObject lastCurrency = new JSONObject();
            lastCurrency.put("code", mCode);
            lastCurrency.put("name", mName);
            lastCurrency.put("decPoint", mDecimalPoint);
            // Writes the raw int, which may be -1, not the value from the string fallback.
            lastCurrency.put("decimals", mNumberDecimals);
            lastCurrency.put("preFixes", mCountryPrefix);
            lastCurrency.put("suffix", mCountrySuffix);
            lastCurrency.put("thousandsSep", mThousandsSeparator);
            lastCurrency.put("topCurrency", topCurrency);
            return lastCurrency.toString();
        } catch (JSONException e){ }
        // Reached only after a JSONException; it yields an empty string.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mCode);
        parcel.writeString(mName);
        parcel.writeString(mDecimalPoint);
        // Both decimal fields are written so that the -1 sentinel and the string fallback survive
        // the round trip.
        parcel.writeString(decimals);
        parcel.writeInt(mNumberDecimals);
        parcel.writeString(mCountryPrefix);
        parcel.writeString(mCountrySuffix);
        parcel.writeString(mThousandsSeparator);
        // The boolean is written as an int, 1 or 0; the reader treats only 1 as true.
        parcel.writeInt(topCurrency ? 1 : 0);
    }

    /**
     * Sets every formatting field; the name stays null and topCurrency stays false.
     */
    public Currency(String code, String preFixes, String suffix, int decimals,
                    String decPoint, String thousandsSep){
        this.mCode = code;
        this.mCountryPrefix = preFixes;
        this.mCountrySuffix = suffix;
        this.mNumberDecimals = decimals;
        this.mDecimalPoint = decPoint;
        this.mThousandsSeparator = thousandsSep;
    }

    /**
     * Leaves mNumberDecimals at -1, so hasFormat returns false for a currency built this way.
     */
    public Currency(String name, String code){
        this.mName = name;
        this.mCode = code;
    }

    /**
     * Leaves the decimals string null, so the decimal count comes only from the parsed "decimals"
     * field.
     */
    public Currency(JSONObject jObject){
        this.mCode = JSONParser.parseStringField(jObject, "code");
        this.mName = JSONParser.parseStringField(jObject, "name");
        this.mDecimalPoint = JSONParser.parseStringField(jObject, "decPoint");
        this.mNumberDecimals = JSONParser.parseIntField(jObject, "decimals");
        this.mCountryPrefix = JSONParser.parseStringField(jObject, "prefix");
        this.mCountrySuffix = JSONParser.parseStringField(jObject, "suffix");
        this.mThousandsSeparator = JSONParser.parseStringField(jObject, "thousandsSep");
        this.topCurrency = JSONParser.parseBooleanField(jObject, "topCurrency");
    }

    /**
     * Reads in exactly the order writeToParcel writes; any change to one side must be mirrored on
     * the other.
     */
    public Currency(Parcel in) {
        this.mCode= in.readString();
        this.mName = in.readString();
        this.mDecimalPoint = in.readString();
        this.decimals = in.readString();
        this.mNumberDecimals = in.readInt();
        this.mCountryPrefix = in.readString();
        this.mCountrySuffix = in.readString();
        this.mThousandsSeparator = in.readString();
        this.topCurrency = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Currency> CREATOR = new CurrencyCreator();

}
