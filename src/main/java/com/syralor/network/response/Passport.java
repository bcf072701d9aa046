/*
 * Holds one passport record that Gson fills from the JSON keys named in the annotations and that
 * is carried as a Parcelable. writeToParcel and the Parcel constructor must use the same order:
 * number, issue date, expiry date, issue city, birth date, issue country, birth country, birth
 * city. Each date is sent as epoch milliseconds, with -1 for null. The order differs from
 * DrivingLicense, so the two cannot share parcel code.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.PassportCreator;

public class Passport implements Parcelable {
    public static final Parcelable.Creator<Passport> CREATOR = new PassportCreator();
    public static String EXPIRY_DATE = "EXPIRY_DATE";
    public static String ISSUE_DATE = "ISSUE_DATE";
    @SerializedName("city_of_birth")
    public String cityOfBirth;
    @SerializedName("country_of_birth")
    public String countryCodeBirth;
    @SerializedName("passport_issue_country")
    public String countryCodeIssue;
    @SerializedName("date_of_birth")
    public Date dateOfBirth;
    @SerializedName("passport_expiry_date")
    public Date dateExpire;
    @SerializedName("passport_issue_date")
    public Date dateIssue;
    @SerializedName("passport_issue_city")
    public String city;
    @SerializedName("passport_number")
    public String number;

    public Passport() {
    }

    /**
     * Hands the Parcel to the one-argument constructor and ignores the creator argument.
     */
    public Passport(Parcel in, PassportCreator creator) {
        this(in);
    }

    public Passport(Parcel in) {
        this.number = in.readString();
        long tmpDateIssue = in.readLong();
        this.dateIssue = tmpDateIssue == -1L ? null : new Date(tmpDateIssue);
        long tmpDateExpire = in.readLong();
        this.dateExpire = tmpDateExpire == -1L ? null : new Date(tmpDateExpire);
        this.city = in.readString();
        long tmpDateOfBirth = in.readLong();
        // Uses the same -1 check as the dates above, written the other way round; a null date of
        // birth round-trips as null.
        this.dateOfBirth = tmpDateOfBirth != -1 ? new Date(tmpDateOfBirth) : null;
        this.countryCodeIssue = in.readString();
        this.countryCodeBirth = in.readString();
        this.cityOfBirth = in.readString();
    }

    /**
     * Only the number decides emptiness, so a passport with dates or a birth place but a null or
     * "" number still counts as empty.
     */
    public boolean isEmpty() {
        return number == null || number.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.number);
        // -1 marks a missing date
        out.writeLong(this.dateIssue != null ? this.dateIssue.getTime() : -1L);
        out.writeLong(this.dateExpire != null ? this.dateExpire.getTime() : -1L);
        out.writeString(this.city);
        // The date of birth is written after the issue city, not next to the other dates, and the
        // Parcel constructor reads it at that same point.
        out.writeLong(this.dateOfBirth != null ? this.dateOfBirth.getTime() : -1L);
        out.writeString(this.countryCodeIssue);
        out.writeString(this.countryCodeBirth);
        out.writeString(this.cityOfBirth);
    }
}
