/*
 * Combines card-type data read from JSON by Gson (name, type, comma-separated lengths and
 * prefixes, CCV length) with card details set in code. The lengths and prefixes strings are split
 * on first use and cached. toString turns the entered card into compact JSON. writeToParcel and
 * the Parcel constructor carry every field, caches included, in one fixed order.
 */
package com.syralor.rcnetwork.hello;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayUtils;

public class CreditCard implements Parcelable{

    /**
     * These annotations give the JSON keys that Gson maps onto the five fields below.
     */
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private int mType;
    @SerializedName("cardLength")
    private String mLengthsStr;
    @SerializedName("ccvLength")
    private int mCCVLength;
    @SerializedName("preFixes")
    private String mPrefixesStr;

    /**
     * Split caches of mLengthsStr and mPrefixesStr, filled by the getters and also carried through
     * the parcel.
     */
    private String[] mLengths = null;
    private String[] mPrefixes = null;

    private String mNumber;
    private String mCardHolder;
    private String mCCV;
    private Calendar mExpiryDate;
    private Calendar mStartDate;
    /**
     * Field initialisers give a card made with the no-arg constructor an empty token and saveCard
     * false.
     */
    private String token = "";
    private Boolean saveCard = false;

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
        // Splits only when the cache is null or empty, so "16,19" becomes {"16", "19"} once and is
        // reused afterwards. mLengthsStr must be set, since split is called on it.
        if (ArrayUtils.isNullOrEmpty(mLengths)) {
            mLengths = this.mLengthsStr.split(",");
        }
        return mLengths;
    }

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String[] getmPrefixes() {
        if (ArrayUtils.isNullOrEmpty(mPrefixes)) {
            // Same lazy split and cache as getmLengths, applied to mPrefixesStr.
            mPrefixes = this.mPrefixesStr.split(",");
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

    public void setmCCV(String ccv) {
        this.mCCV = ccv;
    }

    public void setmCardHolder(String cardHolder) {
        this.mCardHolder = cardHolder;
    }

    public void setmExpiryDate(Calendar expiryDate) {
        this.mExpiryDate = expiryDate;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmNumber(String number) {
        this.mNumber = number;
    }

    public void setmStartDate(Calendar startDate) {
        this.mStartDate = startDate;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        try {
            // Uses the keys as they stand: nu, ccv and ho for the number, CCV and holder. The
            // expiry month is written as two digits from the "MM" pattern (month 3 gives "03"),
            // followed by the full year and the type as text. mExpiryDate must be set, because
            // only JSONException is caught.
            JSONObject object = new JSONObject();
            object.put("nu", mNumber);
            object.put("ccv", mCCV);
            object.put("ho", mCardHolder);
            final SimpleDateFormat format = new SimpleDateFormat("MM");
            object.put("em", format.format(mExpiryDate.getTime()));
            object.put("ey", String.valueOf(mExpiryDate.get(Calendar.YEAR)));
            object.put("type", String.valueOf(mType));
            return object.toString();
        } catch (JSONException e) {
            //Ignore exception
        }
        // Reached only when a put throws JSONException.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads in exactly this order, so both must change together.
        // Calendars go as Serializable, and saveCard goes through writeValue, which also accepts a
        // null Boolean.
        parcel.writeString(mName);
        parcel.writeInt(mType);
        parcel.writeString(mLengthsStr);
        parcel.writeStringArray(mLengths);
        parcel.writeInt(mCCVLength);
        parcel.writeString(mPrefixesStr);
        parcel.writeStringArray(mPrefixes);
        parcel.writeString(mNumber);
        parcel.writeString(mCardHolder);
        parcel.writeString(mCCV);
        parcel.writeSerializable(mExpiryDate);
        parcel.writeSerializable(mStartDate);
        parcel.writeString(token);
        parcel.writeValue(saveCard);
    }

    public CreditCard(){}

    private CreditCard(Parcel in) {
        this.mName = in.readString();
        this.mType = in.readInt();
        this.mLengthsStr = in.readString();
        this.mLengths = in.createStringArray();
        this.mCCVLength = in.readInt();
        this.mPrefixesStr = in.readString();
        this.mPrefixes = in.createStringArray();
        this.mNumber = in.readString();
        this.mCardHolder = in.readString();
        this.mCCV = in.readString();
        this.mExpiryDate = (Calendar)in.readSerializable();
        this.mStartDate = (Calendar)in.readSerializable();
        this.token = in.readString();
        // readValue takes a class loader and returns Object, hence the cast back to Boolean.
        this.saveCard = (Boolean)in.readValue(Boolean.class.getClassLoader());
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
}
