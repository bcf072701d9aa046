/*
 * Holds a driving licence's number, issue and expiry dates and issuing city, country code and
 * state, mapped from licence_* JSON keys by Gson and sent through a Parcel. Dates cross the Parcel
 * as epoch milliseconds, with -1 standing for a missing date.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DrivingLicense implements Parcelable {
    public static final Parcelable.Creator<DrivingLicense> CREATOR = new Parcelable.Creator<DrivingLicense>() {
        @Override
        public DrivingLicense createFromParcel(Parcel source) {
            return new DrivingLicense(source);
        }

        @Override
        public DrivingLicense[] newArray(int size) {
            return new DrivingLicense[size];
        }
    };
    public static String EXPIRY_DATE = "EXPIRY_DATE";
    public static String ISSUE_DATE = "ISSUE_DATE";
    @SerializedName("licence_number")
    public String number;
    @SerializedName("licence_issue_date")
    public Date dateIssue;
    @SerializedName("licence_expiry_date")
    public Date dateExpire;
    @SerializedName("licence_issue_city")
    public String city;
    @SerializedName("licence_issue_country")
    public String countryCode;
    @SerializedName("licence_issue_state")
    public String state;

    public DrivingLicense() {
    }

    /**
     * A stored -1 is turned back into a null date, so a date of exactly -1 ms after the epoch
     * would also come back as null.
     */
    private DrivingLicense(Parcel in) {
        this.number = in.readString();
        long tmpDateIssue = in.readLong();
        this.dateIssue = tmpDateIssue == -1 ? null : new Date(tmpDateIssue);
        long tmpDateExpire = in.readLong();
        this.dateExpire = tmpDateExpire == -1 ? null : new Date(tmpDateExpire);
        this.city = in.readString();
        this.countryCode = in.readString();
        this.state = in.readString();
    }

    /**
     * Looks only at the licence number: null or "" counts as empty even when dates or place fields
     * are set.
     */
    public boolean isEmpty() {
        return this.number == null || this.number.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeLong(this.dateIssue != null ?
                this.dateIssue.getTime() :
                -1);
        dest.writeLong(this.dateExpire != null ?
                this.dateExpire.getTime() :
                -1);
        dest.writeString(this.city);
        dest.writeString(this.countryCode);
        dest.writeString(this.state);
    }
}
