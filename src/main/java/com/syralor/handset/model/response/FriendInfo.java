/*
 * Carries a friend's first and last name, email address and a success flag, filled in through
 * setters and passed between components as a Parcelable. The parcel code writes and reads the four
 * fields in one fixed order. toString renders only the names and email as JSON text.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo implements Parcelable, Serializable {

    private String firstName;

    private String lastName;

    private String emailAddress;

    private boolean success;

    public FriendInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Returns lastName; the "second name" accessors read and write that same field.
     */
    public String getSecondName() {
        return lastName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSecondName(String secondName) {
        this.lastName = secondName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null name into the text "null". A null emailAddress is dropped,
        // because JSONObject.put with null removes the key. The success flag is not included, and
        // a JSONException yields an empty string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("emailAddress", emailAddress);
            jsonObject.put("firstName", String.valueOf(firstName));
            jsonObject.put("lastName", String.valueOf(lastName));
            return jsonObject.toString();
        } catch (JSONException e) {
            return ""; //$NON-NLS-1$
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(emailAddress);
        // The flag is stored as one byte, 0x01 for true. The Parcel constructor takes any nonzero
        // byte as true.
        dest.writeByte(success ? (byte) 0x01 : 0x00);
    }

    public static final Parcelable.Creator<FriendInfo> CREATOR = new Parcelable.Creator<FriendInfo>() {
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    /**
     * Must read firstName, lastName, emailAddress and the flag byte in the order writeToParcel
     * wrote them.
     */
    public FriendInfo(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.emailAddress = in.readString();
        this.success = in.readByte() != 0x00;
    }
}
