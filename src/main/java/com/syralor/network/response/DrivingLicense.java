/*
 * Holds one driving licence record that Gson fills from the JSON keys named in the annotations and
 * that Android carries between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: number, issue date, expiry date, city, country code,
 * then state. Each date travels as epoch milliseconds, and -1 stands for null, so a new field has
 * to be added at the same position in both methods.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.DrivingLicenseCreator;

public class DrivingLicense implements Parcelable {

    public static final Parcelable.Creator<DrivingLicense> CREATOR = new DrivingLicenseCreator();
    public static String EXPIRY_DATE = "EXPIRY_DATE";
    public static String ISSUE_DATE = "ISSUE_DATE";
    @SerializedName("licence_issue_city")
    public String city;
    @SerializedName("licence_expiry_date")
    public Date dateExpire;
    @SerializedName("licence_issue_date")
    public Date dateIssue;
    @SerializedName("licence_issue_country")
    public String countryCode;
    @SerializedName("licence_number")
    public String number;
    @SerializedName("licence_issue_state")
    public String state;

    public DrivingLicense() {
    }

    /**
     * Hands the Parcel to the one-argument constructor and ignores the creator argument, so both
     * constructors produce the same object.
     */
    public DrivingLicense(Parcel in, DrivingLicenseCreator creator) {
        this(in);
    }

    public DrivingLicense(Parcel in) {
        this.number = in.readString();
        long tmpDateIssue = in.readLong();
        // Turns the -1 written for a null issue date back into null; any other value, such as 0,
        // becomes a Date at that many milliseconds.
        this.dateIssue = tmpDateIssue == -1L ? null : new Date(tmpDateIssue);
        long tmpDateExpire = in.readLong();
        this.dateExpire = tmpDateExpire == -1L ? null : new Date(tmpDateExpire);
        this.city = in.readString();
        this.countryCode = in.readString();
        this.state = in.readString();
    }

    /**
     * Looks only at the number, so a licence with dates and a city but a null or "" number still
     * counts as empty.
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
        out.writeString(this.countryCode);
        out.writeString(this.state);
    }
}
