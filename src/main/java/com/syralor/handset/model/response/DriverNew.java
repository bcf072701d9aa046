/*
 * Holds a driver's identity and contact data in public fields, together with nested address,
 * passport and driving licence objects, for Gson mapping and Parcel transfer. It can be seeded
 * from a Driver, which copies only the shared fields, and it round-trips through a Parcel in one
 * fixed field order.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DriverNew implements Parcelable {
    public static final Parcelable.Creator<DriverNew> CREATOR = new Parcelable.Creator<DriverNew>() {
        @Override
        public DriverNew createFromParcel(Parcel source) {
            return new DriverNew(source);
        }

        @Override
        public DriverNew[] newArray(int size) {
            return new DriverNew[size];
        }
    };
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
     * Gson maps the driving_licence JSON key onto this field; the other fields use their own
     * names.
     */
    @SerializedName("driving_licence")
    public DrivingLicense drivingLicense;

    public DriverNew() {
    }

    /**
     * Copies the nine identity and contact fields from the Driver's getters; address, passport and
     * drivingLicense stay null, and so do the Driver's address and birth fields, which have no
     * counterpart here.
     */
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

    /**
     * Reads in writeToParcel's order; any non-zero byte means lead driver, and each nested object
     * is rebuilt with the class loader of its own type.
     */
    private DriverNew(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.age = in.readInt();
        this.phoneNumber = in.readString();
        this.email = in.readString();
        this.titleIndex = in.readInt();
        this.isLeadDriver = in.readByte() != 0;
        this.address = in.readParcelable(AddressNew.class.getClassLoader());
        this.passport = in.readParcelable(Passport.class.getClassLoader());
        this.drivingLicense = in.readParcelable(DrivingLicense.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor; the three nested objects are written last through
     * writeParcelable with no flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.age);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.email);
        dest.writeInt(this.titleIndex);
        dest.writeByte(this.isLeadDriver ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.address, 0);
        dest.writeParcelable(this.passport, 0);
        dest.writeParcelable(this.drivingLicense, 0);
    }
}
