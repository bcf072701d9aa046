/*
 * Is a second driver model that adds nested address, passport and driving-licence objects to the
 * basic identity and contact fields. It can be filled by Gson, copied from a Driver, or restored
 * from a Parcel. The copy from a Driver takes nine basic fields and leaves the three nested
 * objects null. writeToParcel and the Parcel constructor use one shared field order, with nested
 * objects written as Parcelables.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.DriverNewCreator;

public class DriverNew implements Parcelable {
    public String id;
    public String title;
    public String firstName;
    public String lastName;
    public int age;
    public String phoneNumber;
    public String email;
    public int titleIndex;
    public boolean isLeadDriver;

    public AddressNew address;
    public Passport passport;
    /**
     * Gson maps the JSON key "driving_licence" onto this field.
     */
    @SerializedName("driving_licence")
    public DrivingLicense drivingLicense;

    public DriverNew() {
    }

    /**
     * Delegates to the Parcel constructor; the creator argument is not used.
     */
    public DriverNew(Parcel in, DriverNewCreator creator) {
        this(in);
    }

    public DriverNew(Driver driver) {
        this.id = driver.getId();
        this.title = driver.getmTitle();
        this.firstName = driver.getmFirstName();
        this.lastName = driver.getmLastName();
        this.age = driver.getmAge();
        this.phoneNumber = driver.getmPhoneNumber();
        this.email = driver.getmEmail();
        this.titleIndex = driver.getmTitleIndex();
        this.isLeadDriver = driver.isLeadDriver();
    }

    public DriverNew(Parcel in) {
        id = in.readString();
        title = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        age = in.readInt();
        phoneNumber = in.readString();
        email = in.readString();
        titleIndex = in.readInt();
        // Any non-zero byte is read as true, and the writer emits only 1 or 0.
        isLeadDriver = in.readByte() != 0;
        // Each nested object is read with its own class's loader so its CREATOR can be found;
        // these reads follow the order of the three writeParcelable calls.
        address = in.readParcelable(AddressNew.class.getClassLoader());
        passport = in.readParcelable(Passport.class.getClassLoader());
        drivingLicense = in.readParcelable(DrivingLicense.class.getClassLoader());
    }

    public static final Parcelable.Creator<DriverNew> CREATOR = new DriverNewCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeInt(age);
        dest.writeString(phoneNumber);
        dest.writeString(email);
        dest.writeInt(titleIndex);
        dest.writeByte(isLeadDriver ? (byte) 1 : (byte) 0);
        // A null nested object can be written here, and readParcelable returns it as null.
        dest.writeParcelable(address, 0);
        dest.writeParcelable(passport, 0);
        dest.writeParcelable(drivingLicense, 0);
    }
}
