/*
 * Holds one currency's code and name, the parts used to format amounts in it (decimal mark,
 * decimal count, prefix, suffix and thousands separator) and a top-currency flag. Instances come
 * from constructors, a JSON object, Gson field mapping or a Parcel. The decimal count can arrive
 * either as the int mNumberDecimals or as the text decimals, and the getters reconcile the two.
 * Equality and hashing look only at the code, ignoring case, so "eur" and "EUR" collide in sets
 * and maps. hasFormat tells callers whether every formatting part was really set rather than left
 * at its default.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

@Deprecated
public class Currency implements Parcelable {

    /**
     * Rebuilds instances for the Parcelable framework by delegating to the Parcel constructor, so
     * it relies on that constructor reading fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {

        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
    @SerializedName("code")
    @Expose
    private String mCode;
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("decPoint")
    private String mDecimalPoint;
    /**
     * Decimal count held as text, which only Gson or a Parcel can fill; the decimal getters parse
     * it only while mNumberDecimals is still -1.
     */
    private String decimals;
    /**
     * -1 marks the count as unset: hasFormat treats -1 as missing, and the getters then fall back
     * to the decimals text.
     */
    private int mNumberDecimals = -1;
    @Expose
    @SerializedName("prefix")
    private String mCountryPrefix;
    @Expose
    @SerializedName("suffix")
    private String mCountrySuffix;
    @Expose
    @SerializedName("thousandsSep")
    private String mThousandsSeparator;

    private boolean topCurrency;

    public Currency() {
    }

    /**
     * Leaves every formatting field unset, so hasFormat returns false for an instance built this
     * way.
     */
    public Currency(String name, String code) {
        this.mName = name;
        this.mCode = code;
    }

    /**
     * Sets every formatting part but not the name; hasFormat is true once numberDecimals is not -1
     * and none of the four strings is null.
     */
    public Currency(String code, String prefix, String suffix, int numberDecimals, String decimalPoint, String thousandsSeparator) {
        this.mCode = code;
        this.mCountryPrefix = prefix;
        this.mCountrySuffix = suffix;
        this.mNumberDecimals = numberDecimals;
        this.mDecimalPoint = decimalPoint;
        this.mThousandsSeparator = thousandsSeparator;
    }

    /**
     * Reads must follow the exact order of writeToParcel; topCurrency travels as an int, and only
     * 1 reads back as true.
     */
    public Currency(Parcel in) {
        this.mCode = in.readString();
        this.mName = in.readString();
        this.mDecimalPoint = in.readString();
        this.decimals = in.readString();
        this.mNumberDecimals = in.readInt();
        this.mCountryPrefix = in.readString();
        this.mCountrySuffix = in.readString();
        this.mThousandsSeparator = in.readString();
        this.topCurrency = in.readInt() == 1;
    }

    /**
     * Reads the keys in this order and stops at the first missing or mistyped one, because the
     * JSONException is only printed. For example, a missing decimals key leaves mNumberDecimals at
     * -1 and prefix, suffix, separator and topCurrency unset, so hasFormat is false.
     */
    public Currency(JSONObject currencyJSON) {
        try {
            mCode = currencyJSON.getString("code");
            mName = currencyJSON.getString("name");
            mDecimalPoint = currencyJSON.getString("decPoint");
            mNumberDecimals = currencyJSON.getInt("decimals");
            mCountryPrefix = currencyJSON.getString("prefix");
            mCountrySuffix = currencyJSON.getString("suffix");
            mThousandsSeparator = currencyJSON.getString("thousandsSep");
            topCurrency = currencyJSON.getBoolean("topCurrency");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two currencies are equal when their codes match ignoring case, so "eur" equals "EUR". Two
     * null codes are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Currency) {
            String code = ((Currency) obj).getCode();
            return getCode() == null ? code == null : getCode().equalsIgnoreCase(code);
        }
        return false;
    }

    /**
     * Lowercases each character after uppercasing it, so codes that equalsIgnoreCase treats as
     * equal hash alike; "ab" and "AB" both give 31*97+98 = 3105, and a null code gives 0, matching
     * equals on two null codes.
     */
    @Override
    public int hashCode() {
        if (mCode == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < mCode.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(mCode.charAt(i)));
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
        // Example: with mNumberDecimals at -1 and decimals "2" the result is 2; with decimals null
        // or empty the -1 itself is returned, and non-numeric text makes parseInt throw
        // NumberFormatException.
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

    /**
     * Same fallback as getNumberDecimals, with the emptiness check done through StringUtils.
     */
    public int getmNumberDecimals() {
        if (mNumberDecimals == -1 && StringUtils.isNotEmpty(decimals))
            return Integer.parseInt(decimals);
        return mNumberDecimals;
    }

    public String getmThousandsSeparator() {
        return mThousandsSeparator;
    }

    /**
     * All five parts must be non-null; an empty string counts as present, while a count held only
     * in the decimals text does not.
     */
    public boolean hasFormat() {
        // check in 'real' attributes, because Getters could use default values
        if (mDecimalPoint != null && mNumberDecimals != -1 && mCountryPrefix != null && mCountrySuffix != null
                && mThousandsSeparator != null) {
            return true;
        } else {
            return false;
        }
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
        // Writes the fields as a JSON string, with the prefix under "preFixes" rather than the
        // "prefix" key the JSON constructor reads; null fields are left out because JSONObject.put
        // drops null values, and a JSONException yields an empty string.
        try {
            JSONObject value = new JSONObject();
            value.put("code", mCode);
            value.put("name", mName);
            value.put("decPoint", mDecimalPoint);
            value.put("decimals", mNumberDecimals);
            value.put("preFixes", mCountryPrefix);
            value.put("suffix", mCountrySuffix);
            value.put("thousandsSep", mThousandsSeparator);
            value.put("topCurrency", topCurrency);
            return value.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Field order is the parcel format and must match the Parcel constructor; decimals and
     * mNumberDecimals are both written so the fallback still works after transfer.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCode);
        out.writeString(mName);
        out.writeString(mDecimalPoint);
        out.writeString(decimals);
        out.writeInt(mNumberDecimals);
        out.writeString(mCountryPrefix);
        out.writeString(mCountrySuffix);
        out.writeString(mThousandsSeparator);
        out.writeInt(topCurrency ? 1 : 0);
    }
}
