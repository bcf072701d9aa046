/*
 * Models a payment card in two parts: card-type rules from the server, and the details the user
 * enters. The rules are the name, type code, allowed lengths, CCV length and number prefixes. The
 * user's details are the number, holder, CCV, dates, token and save flag. The lengths and prefixes
 * arrive as comma-separated strings and are split into arrays lazily by their getters. toString
 * turns the entered card into a compact JSON string. The class moves between Android components
 * through a Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayUtils;
import unnamed.StringUtils;
import unnamed.CreditCardCreator;

public class CreditCard implements Parcelable {
    @SerializedName("name")
    public String mName;
    @SerializedName("type")
    public int mType;
    @SerializedName("cardLength")
    public String mLengthsStr;
    /**
     * Cache of mLengthsStr split on commas; it stays null until getmLengths fills it or a setter
     * or Parcel supplies it.
     */
    public String[] mLengths = null;
    @SerializedName("ccvLength")
    public int mCCVLength;
    @SerializedName("preFixes")
    public String mPrefixesStr;
    /**
     * Cache of mPrefixesStr split on commas, filled on demand by getmPrefixes.
     */
    public String[] mPrefixes = null;

    //Values not related to the server response
    public String mNumber;
    public String mCardHolder;
    public String mCCV;
    public Calendar mExpiryDate;
    public Calendar mStartDate;
    public String token = "";
    public Boolean saveCard = false;

    /**
     * Delegates to the Parcel constructor; the creator argument is not used.
     */
    public CreditCard(Parcel in, CreditCardCreator creator) {
        this(in);
    }

    /**
     * Tell if the "save the card" box will be checked or not.
     *
     * @return true if the "save the card" box will be checked
     */
    public Boolean getSaveCard() {
        return saveCard;
    }

    public String getToken() {
        return this.token;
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
        // Splits only when the cache is empty, so a value set through setmLengths is returned
        // unchanged. For example, "16,19" becomes ["16", "19"].
        if (ArrayUtils.isEmpty(mLengths)) {
            mLengths = mLengthsStr.split(",");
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
        // Unlike getmLengths, this also requires a non-empty source string, so with no prefixes
        // the cached value (possibly null) is returned as is.
        if (ArrayUtils.isEmpty(mPrefixes) && StringUtils.isNotEmpty(mPrefixesStr)) {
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

    /**
     * Set the "save the card" box as checked or unchecked.
     *
     * @param saveCard new value for the checked field
     */
    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }

    /**
     * Set the credit card token.
     *
     * @param token card token
     */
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
            JSONObject creditCard = new JSONObject();
            creditCard.put("nu", mNumber);
            creditCard.put("ccv", mCCV);
            creditCard.put("ho", mCardHolder);
            // The expiry month is formatted as two digits, so March gives "03", while the year is
            // the full calendar year as text.
            creditCard.put("em", new SimpleDateFormat("MM").format(mExpiryDate.getTime()));
            creditCard.put("ey", String.valueOf(mExpiryDate.get(Calendar.YEAR)));
            creditCard.put("type", String.valueOf(mType));
            return creditCard.toString();
        } catch (JSONException e) {
            // A JSON failure gives an empty string rather than an exception.
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeInt(mType);
        out.writeString(mLengthsStr);
        out.writeStringArray(mLengths);
        out.writeInt(mCCVLength);
        out.writeString(mPrefixesStr);
        out.writeStringArray(mPrefixes);
        out.writeString(mNumber);
        out.writeString(mCardHolder);
        out.writeString(mCCV);
        out.writeSerializable(mExpiryDate);
        out.writeSerializable(mStartDate);
        out.writeString(token);
        // writeValue keeps a null saveCard as null, which the matching readValue restores.
        out.writeValue(saveCard);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new CreditCardCreator();

    public CreditCard() {
    };

    public CreditCard(Parcel in) {
        mName = in.readString();
        mType = in.readInt();
        mLengthsStr = in.readString();
        mLengths = in.createStringArray();
        mCCVLength = in.readInt();
        mPrefixesStr = in.readString();
        mPrefixes = in.createStringArray();
        mNumber = in.readString();
        mCardHolder = in.readString();
        mCCV = in.readString();
        mExpiryDate = (Calendar) in.readSerializable();
        mStartDate = (Calendar) in.readSerializable();
        this.token = in.readString();
        // The Boolean is read with a class loader to match the writeValue call in writeToParcel.
        this.saveCard = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
