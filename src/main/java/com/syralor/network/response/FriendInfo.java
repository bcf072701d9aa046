/*
 * Holds a friend's name, email address and a success flag. It can be sent in a Parcel or
 * serialized, and toString gives a compact JSON view of it. writeToParcel and the Parcel
 * constructor must keep the same order: first name, last name, email, then success as a byte.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FriendInfoCreator;

public class FriendInfo implements Parcelable, Serializable {

    public static final Parcelable.Creator<FriendInfo> CREATOR = new FriendInfoCreator();
    public String emailAddress;
    public String firstName;
    public String lastName;
    public boolean success;

    public FriendInfo() {
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Returns lastName; the "second name" accessors and the lastName field are the same value.
     */
    public String getSecondName() {
        return this.lastName;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public void setSecondName(String secondName) {
        this.lastName = secondName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // The success flag is left out of this JSON. A null emailAddress drops its key, but
        // String.valueOf turns a null firstName or lastName into the text "null", for example
        // "firstName":"null".
        try {
            JSONObject obj = new JSONObject();
            obj.put("emailAddress", this.emailAddress);
            obj.put("firstName", String.valueOf(this.firstName));
            obj.put("lastName", String.valueOf(this.lastName));
            return obj.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.emailAddress);
        out.writeByte((byte) (this.success ? 1 : 0));
    }

    public FriendInfo(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.emailAddress = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.success = in.readByte() != 0;
    }
}
