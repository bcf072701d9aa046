package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Passport implements Parcelable {
    /**
     * Keys for telling the issue and expiry dates apart; these fields are not final.
     */
    public static String EXPIRY_DATE = "EXPIRY_DATE";
    public static String ISSUE_DATE = "ISSUE_DATE";

    @SerializedName(value = "passport_number")
    public String number;
    @SerializedName(value = "passport_issue_date")
    public Date dateIssue;
    @SerializedName(value = "passport_expiry_date")
    public Date dateExpire;
    @SerializedName(value = "passport_issue_city")
    public String city;
    @SerializedName(value = "date_of_birth")
    public Date dateOfBirth;
    @SerializedName(value = "passport_issue_country")
    public String countryCodeIssue;
    @SerializedName(value = "country_of_birth")
    public String countryCodeBirth;
    @SerializedName(value = "city_of_birth")
    public String cityOfBirth;

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the passport number is checked; dates and places are ignored.
     */
    public boolean isEmpty() {
        return this.number == null || this.number.isEmpty();
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, since a
        // Parcel carries no field names.
        dest.writeString(number);
        // -1 marks a null date and is read back as null.
        dest.writeLong(dateIssue != null ? dateIssue.getTime() : -1);
        dest.writeLong(dateExpire != null ? dateExpire.getTime() : -1);
        dest.writeString(city);
        dest.writeLong(dateOfBirth != null ? dateOfBirth.getTime() : -1);
        dest.writeString(countryCodeIssue);
        dest.writeString(countryCodeBirth);
        dest.writeString(cityOfBirth);
    }

    public static final Parcelable.Creator<Passport> CREATOR = new Parcelable.Creator<Passport>() {
        public Passport createFromParcel(Parcel in) {
            return new Passport(in);
        }

        public Passport[] newArray(int size) {
            return new Passport[size];
        }
    };

    public Passport() {

    }

    /**
     * Reads in the same order as writeToParcel, turning -1 back into a null Date.
     */
    private Passport(Parcel in) {
        number = in.readString();
        long mills = in.readLong();
        dateIssue = mills == -1? null :  new Date(mills);
        mills = in.readLong();
        dateExpire = mills == -1? null :  new Date(mills);
        city = in.readString();
        mills = in.readLong();
        dateOfBirth = mills == -1? null :  new Date(mills);
        countryCodeIssue = in.readString();
        countryCodeBirth = in.readString();
        cityOfBirth = in.readString();
    }
}
