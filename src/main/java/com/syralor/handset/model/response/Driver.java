/*
 * Describes a driver: title, names, age, contact details, address, birth data, id, lead-driver and
 * unsubscribed flags, a pre-registration status and screening flags. It is filled from a JSON
 * object through JSONParser, from a Parcel, or field by field through setters. It is written back
 * out either to a Parcel or to a short JSON string by toString. The Parcel constructor and
 * writeToParcel share one fixed field order that forms the wire format. Equality and hashing use
 * only a subset of identity and contact fields, so records that differ only in other fields
 * compare equal.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class Driver implements Parcelable {

    public static final int EMPTY_AGE = -1;
    /**
     * Rebuilds drivers for the Parcelable framework through the Parcel constructor, which must
     * mirror writeToParcel.
     */
    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {

        @Override
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }

    };
    private String mTitle;
    private String mFirstName;
    private String mLastName;
    /**
     * The default age of 30 applies only to the no-argument constructor; the Parcel and JSON
     * constructors overwrite it.
     */
    private int mAge = 30;
    private String mPhoneNumber;
    private String mEmail;
    private int mTitleIndex;

    private String mRealName;
    private String mCountry;
    private String mCity;
    private String mAddress;
    private String mPostCode;
    private String mState;
    private String mCompanyName;
    private String mDateOfBirth;
    /**
     * Starts true for a driver built with the no-argument constructor; the JSON and Parcel
     * constructors replace it with the read value.
     */
    private boolean unsubscribed = true;
    private int yearOfBirth;

    private String id;
    private boolean isLeadDriver;
    /**
     * Defaults to NOT_REQUIRED; writeToParcel also writes NOT_REQUIRED when this field is null, so
     * a parceled driver does not come back with a null status.
     */
    private PreRegStatus preRegStatus = PreRegStatus.NOT_REQUIRED;
    private boolean useAssure;
    private String countryOfBirth;
    private int monthOfBirth;
    private int dayOfBirth;
    private boolean sanctionScreened;

    public Driver() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. The status string is resolved with
     * valueOf, so getStatus() must return an exact constant name or IllegalArgumentException is
     * thrown.
     */
    public Driver(Parcel driverParcel) {
        mTitle = driverParcel.readString();
        mFirstName = driverParcel.readString();
        mLastName = driverParcel.readString();
        mAge = driverParcel.readInt();
        mPhoneNumber = driverParcel.readString();
        mEmail = driverParcel.readString();
        mTitleIndex = driverParcel.readInt();
        id = driverParcel.readString();
        isLeadDriver = driverParcel.readByte() == 1;
        preRegStatus = PreRegStatus.valueOf(driverParcel.readString());
        mRealName = driverParcel.readString();
        mCountry = driverParcel.readString();
        mCity = driverParcel.readString();
        mAddress = driverParcel.readString();
        mPostCode = driverParcel.readString();
        mState = driverParcel.readString();
        mCompanyName = driverParcel.readString();
        mDateOfBirth = driverParcel.readString();
        unsubscribed = driverParcel.readByte() == 1;
        yearOfBirth = driverParcel.readInt();
        dayOfBirth = driverParcel.readInt();
        monthOfBirth = driverParcel.readInt();
        countryOfBirth = driverParcel.readString();
        sanctionScreened = driverParcel.readByte() == 1;
        useAssure = driverParcel.readByte() == 1;
    }

    /**
     * Reads only the names, title, age, contact fields, id, the lead and unsubscribed flags and
     * the status. The title index, address, birth and screening fields keep their Java defaults
     * (0, false or null). A null status string from parseStringField gives NOT_REQUIRED, while any
     * other value must match a constant name exactly or valueOf throws IllegalArgumentException.
     */
    public Driver(JSONObject driverObject, boolean typeParseOld) {
        mTitle = JSONParser.parseStringField(driverObject, "title");
        mFirstName = JSONParser.parseStringField(driverObject, "first_name");
        mLastName = JSONParser.parseStringField(driverObject, "last_name");
        mAge = JSONParser.parseIntField(driverObject, "age");
        mPhoneNumber = JSONParser.parseStringField(driverObject, "phone_number");
        mEmail = JSONParser.parseStringField(driverObject, "email_address");
        id = JSONParser.parseStringField(driverObject, "id");
        isLeadDriver = JSONParser.parseBooleanField(driverObject, "isLeadDriver");
        unsubscribed = JSONParser.parseBooleanField(driverObject, "unsubscribed");
        String preto = JSONParser.parseStringField(driverObject, "preRegStatus");
        preRegStatus = preto != null ? PreRegStatus.valueOf(preto) : PreRegStatus.NOT_REQUIRED;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Compares only age, title index, title, first and last name, phone and email, each
     * null-safely; id, lead flag, status, address and birth fields are ignored, so two records
     * that differ only in id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Driver driver = (Driver) o;

        if (mAge != driver.mAge) return false;
        if (mTitleIndex != driver.mTitleIndex) return false;
        if (mTitle != null ? !mTitle.equals(driver.mTitle) : driver.mTitle != null) return false;
        if (mFirstName != null ? !mFirstName.equals(driver.mFirstName) : driver.mFirstName != null)
            return false;
        if (mLastName != null ? !mLastName.equals(driver.mLastName) : driver.mLastName != null)
            return false;
        if (mPhoneNumber != null ? !mPhoneNumber.equals(driver.mPhoneNumber) : driver.mPhoneNumber != null)
            return false;
        return mEmail != null ? mEmail.equals(driver.mEmail) : driver.mEmail == null;

    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public int getDayOfBirth() {
        return dayOfBirth;
    }

    /**
     * Joins the two names with one space; a null part is rendered as the text null, e.g. a null
     * first name with last name Smith gives "null Smith".
     */
    public String getFullName() {
        return mFirstName + " " + mLastName;
    }

    public String getId() {
        return id;
    }

    public int getMonthOfBirth() {
        return monthOfBirth;
    }

    public PreRegStatus getPreRegStatus() {
        return preRegStatus;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public String getmAddress() {
        return mAddress;
    }

    public int getmAge() {
        return mAge;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public String getmCountry() {
        return mCountry;
    }

    public String getmDateOfBirth() {
        return mDateOfBirth;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public String getmLastName() {
        return mLastName;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public String getmPostCode() {
        return mPostCode;
    }

    public String getmRealName() {
        return mRealName;
    }

    public String getmState() {
        return mState;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmTitleIndex() {
        return mTitleIndex;
    }

    /**
     * Mixes the same seven fields that equals compares in a chain with multiplier 31, so equal
     * drivers hash alike and the fields that equals ignores leave the hash unchanged.
     */
    @Override
    public int hashCode() {
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + mAge;
        result = 31 * result + (mPhoneNumber != null ? mPhoneNumber.hashCode() : 0);
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + mTitleIndex;
        return result;
    }

    public boolean isLeadDriver() {
        return isLeadDriver;
    }

    public boolean isSanctionScreened() {
        return sanctionScreened;
    }

    public boolean isUnsubscribe() {
        return unsubscribed;
    }

    public boolean isUseAssure() {
        return useAssure;
    }

    public void setCountryOfBirth(final String countryOfBirth) {
        this.countryOfBirth = countryOfBirth;
    }

    public void setDayOfBirth(final int dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIsLeadDriver(final boolean leadDriver) {
        isLeadDriver = leadDriver;
    }

    public void setMonthOfBirth(final int monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public void setPreRegStatus(final PreRegStatus preRegStatus) {
        this.preRegStatus = preRegStatus;
    }

    public void setSanctionScreened(final boolean sanctionScreened) {
        this.sanctionScreened = sanctionScreened;
    }

    public void setUnsubscribe(boolean unsubscribe) {
        unsubscribed = unsubscribe;
    }

    public void setUseAssure(final boolean useAssure) {
        this.useAssure = useAssure;
    }

    public void setYearOfBirth(final int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setmAge(int mAge) {
        this.mAge = mAge;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setmDateOfBirth(String mDateOfBirth) {
        this.mDateOfBirth = mDateOfBirth;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setmLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public void setmPostCode(String mPostCode) {
        this.mPostCode = mPostCode;
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmTitleIndex(int mTitleIndex) {
        this.mTitleIndex = mTitleIndex;
    }

    /**
     * Serialises only title, names, age (as a string), phone, email and the unsubscribed flag,
     * under key names that differ from those the JSON constructor reads, e.g. "firstname" rather
     * than "first_name". Null fields are dropped by JSONObject.put, and a JSONException yields an
     * empty string.
     */
    @Override
    public String toString() {
        try {
            JSONObject result = new JSONObject();
            result.put("title", mTitle);
            result.put("firstname", mFirstName);
            result.put("lastname", mLastName);
            result.put("Age", String.valueOf(mAge));
            result.put("Phone", mPhoneNumber);
            result.put("Email", mEmail);
            result.put("unsubscribed", unsubscribed);
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Field order is the parcel format and must match the Parcel constructor exactly, including
     * dayOfBirth before monthOfBirth. Booleans travel as single bytes of 1 or 0, and the status
     * travels as its getStatus string.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeInt(mAge);
        out.writeString(mPhoneNumber);
        out.writeString(mEmail);
        out.writeInt(mTitleIndex);
        out.writeString(id);
        out.writeByte((byte) (isLeadDriver ? 1 : 0));
        out.writeString((preRegStatus == null ? PreRegStatus.NOT_REQUIRED : preRegStatus).getStatus());
        out.writeString(mRealName);
        out.writeString(mCountry);
        out.writeString(mCity);
        out.writeString(mAddress);
        out.writeString(mPostCode);
        out.writeString(mState);
        out.writeString(mCompanyName);
        out.writeString(mDateOfBirth);
        out.writeByte((byte) (unsubscribed ? 1 : 0));
        out.writeInt(yearOfBirth);
        out.writeInt(dayOfBirth);
        out.writeInt(monthOfBirth);
        out.writeString(countryOfBirth);
        out.writeByte((byte) (sanctionScreened ? 1 : 0));
        out.writeByte((byte) (useAssure ? 1 : 0));
    }
}
