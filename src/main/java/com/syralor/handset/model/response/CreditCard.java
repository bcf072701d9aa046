/*
 * Carries a card type's rules and a user's card details in one object. The type rules (name, type
 * number, accepted lengths, CCV length and prefixes) arrive through Gson under the SerializedName
 * keys. Lengths and prefixes come as comma-separated strings that the getters split and cache on
 * first use. The user's number, holder, CCV, dates, token and save flag are set through setters.
 * toString turns the payment fields into a compact JSON string, and the object moves between
 * components as a Parcelable.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayUtils;
import unnamed.StringUtils;

public class CreditCard implements Parcelable {
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private int mType;
    @SerializedName("cardLength")
    private String mLengthsStr;
    /**
     * Caches mLengthsStr split on commas; it stays null until getmLengths fills it or setmLengths
     * replaces it.
     */
    private String[] mLengths = null;
    @SerializedName("ccvLength")
    private int mCCVLength;
    @SerializedName("preFixes")
    private String mPrefixesStr;
    /**
     * Caches mPrefixesStr, filled the same way by getmPrefixes or replaced by setmPrefixes.
     */
    private String[] mPrefixes = null;
    private String mNumber;
    private String mCardHolder;
    private String mCCV;
    private Calendar mExpiryDate;
    private Calendar mStartDate;
    private String token = "";
    private Boolean saveCard = false;

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getSaveCard() {
        return saveCard;
    }

    public String getToken() {
        return token;
    }

    public String getmCCV() {
        return mCCV;
    }

    public int getmCCVLength() {
        return mCCVLength;
    }

    public String getmCardHolder() {
        return mCardHolder;
    }

    public Calendar getmExpiryDate() {
        return mExpiryDate;
    }

    public String[] getmLengths() {
        // Splits whenever the cache is null or empty; for example, "16,19" becomes ["16", "19"]. A
        // value set through setmLengths is kept as long as it is non-empty.
        if (ArrayUtils.isNullOrEmpty(mLengths))
            mLengths = mLengthsStr.split(",");

        return mLengths;
    }

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String[] getmPrefixes() {
        // Splits only when the source string is non-empty; otherwise it returns the cache as it
        // is, which may be null.
        if (ArrayUtils.isNullOrEmpty(mPrefixes) && StringUtils.isNotEmpty(mPrefixesStr)) {
            mPrefixes = mPrefixesStr.split(",");
        }

        return mPrefixes;
    }

    public Calendar getmStartDate() {
        return mStartDate;
    }

    public int getmType() {
        return mType;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmCCV(String mCCV) {
        this.mCCV = mCCV;
    }

    public void setmCardHolder(String mCardHolder) {
        this.mCardHolder = mCardHolder;
    }

    public void setmExpiryDate(Calendar mExpiryDate) {
        this.mExpiryDate = mExpiryDate;
    }

    public void setmLengths(String[] mLengths) {
        this.mLengths = mLengths;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public void setmPrefixes(String[] mPrefixes) {
        this.mPrefixes = mPrefixes;
    }

    public void setmStartDate(Calendar mStartDate) {
        this.mStartDate = mStartDate;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        try {
            JSONObject cardDetailsJSON = new JSONObject();
            cardDetailsJSON.put("nu", mNumber);
            cardDetailsJSON.put("ccv", mCCV);
            cardDetailsJSON.put("ho", mCardHolder);
            // Formatting with MM gives the one-based, two-digit month instead of Calendar's
            // zero-based month value; for example, Calendar.MONTH 2 becomes "03". mExpiryDate must
            // therefore be set before this runs.
            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            cardDetailsJSON.put("em", formatter.format(mExpiryDate.getTime()));
            // The year is written as its full number in string form, and the type number is also
            // sent as a string.
            cardDetailsJSON.put("ey", String.valueOf(mExpiryDate.get(Calendar.YEAR)));
            cardDetailsJSON.put("type", String.valueOf(mType));

            return cardDetailsJSON.toString();
        } catch (JSONException e) {
        }
        // Reached only if JSONObject.put throws, so callers get an empty string instead of an
        // exception.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeString(mLengthsStr);
        dest.writeStringArray(mLengths);
        dest.writeInt(mCCVLength);
        dest.writeString(mPrefixesStr);
        dest.writeStringArray(mPrefixes);
        dest.writeString(mNumber);
        dest.writeString(mCardHolder);
        dest.writeString(mCCV);
        // Calendar is Serializable, so both dates go through writeSerializable and come back
        // through readSerializable with a cast.
        dest.writeSerializable(mExpiryDate);
        dest.writeSerializable(mStartDate);
        dest.writeString(token);
        // writeValue keeps the boxed Boolean, and readValue restores it using Boolean's class
        // loader.
        dest.writeValue(saveCard);
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel source) {
            return new CreditCard(source);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    public CreditCard() {
        super();
    }

    /**
     * The field order mirrors writeToParcel exactly, including both raw comma strings and their
     * split caches.
     */
    private CreditCard(Parcel c) {
        mName = c.readString();
        mType = c.readInt();
        mLengthsStr = c.readString();
        mLengths = c.createStringArray();
        mCCVLength = c.readInt();
        mPrefixesStr = c.readString();
        mPrefixes = c.createStringArray();
        mNumber = c.readString();
        mCardHolder = c.readString();
        mCCV = c.readString();
        mExpiryDate = (Calendar) c.readSerializable();
        mStartDate = (Calendar) c.readSerializable();
        token = c.readString();
        saveCard = (Boolean) c.readValue(Boolean.class.getClassLoader());
    }
}
