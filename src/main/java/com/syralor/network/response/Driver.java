/*
 * Holds a driver's personal details: name, contact, address, birth data and flags such as lead
 * driver, unsubscribed and sanction screening, with a pre-registration status. It is built from a
 * server JSONObject, from a Parcel or empty. equals and hashCode use only title, names, age,
 * phone, email and title index, so two drivers with different ids or addresses can be equal.
 * writeToParcel and the Parcel constructor share one strict field order. toString emits a JSON
 * summary of the basic contact fields.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DriverCreator;
import unnamed.CurrencyHelper;
import com.syralor.handset.model.utils.JSONParser;
import com.syralor.handset.model.response.PreRegStatus;

public class Driver implements Parcelable {
    public int mAge;
    public String mTitle;
    public String mDateOfBirth;
    public String mRealName;
    public String mFirstName;
    public String mLastName;
    public String mPhoneNumber;
    public String mEmail;
    public int mTitleIndex;
    public String mCountry;
    public String mCity;
    public String mAddress;
    public String mPostCode;
    public String mState;
    public String mCompanyName;
    /**
     * Starts true, but the JSON constructor replaces it with the parsed value.
     */
    public boolean unsubscribed = true;
    public String id;
    public boolean isLeadDriver;
    public boolean useAssure;
    public boolean sanctionScreened;
    /**
     * Defaults to NOT_REQUIRED; the JSON constructor and writeToParcel also fall back to it when
     * the value is missing.
     */
    public PreRegStatus preRegStatus = PreRegStatus.NOT_REQUIRED;
    public int dayOfBirth;
    public int monthOfBirth;
    public int yearOfBirth;
    public String countryOfBirth;

    /**
     * Named marker value for an age that has not been set.
     */
    public static final int EMPTY_AGE = -1;

    public Driver(JSONObject jObject, boolean isNewBooking) {
        CurrencyHelper.getMinDefaultAge();
        // The 30 is overwritten two lines later by the parsed "age" field.
        mAge = 30;
        this.mTitle = JSONParser.parseStringField(jObject, "title");
        this.mFirstName = JSONParser.parseStringField(jObject, "first_name");
        this.mLastName = JSONParser.parseStringField(jObject, "last_name");
        this.mAge = JSONParser.parseIntField(jObject, "age");
        this.mPhoneNumber = JSONParser.parseStringField(jObject, "phone_number");
        this.mEmail = JSONParser.parseStringField(jObject, "email_address");
        this.id = JSONParser.parseStringField(jObject, "id");
        this.isLeadDriver = JSONParser.parseBooleanField(jObject, "isLeadDriver");
        this.unsubscribed = JSONParser.parseBooleanField(jObject, "unsubscribed");

        String preRegStatusString = JSONParser.parseStringField(jObject, "preRegStatus");
        // A missing field gives NOT_REQUIRED. Any other string must match a PreRegStatus constant
        // name exactly, or Enum.valueOf throws IllegalArgumentException.
        this.preRegStatus = preRegStatusString == null ? PreRegStatus.NOT_REQUIRED : PreRegStatus.valueOf(preRegStatusString);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check, rather than instanceof, means a subclass instance is never equal
        // to a Driver.
        if ((o == null) || o.getClass() != Driver.class) return false;

        Driver driver = (Driver) o;
        // Cheap int comparisons come first, then the null-aware string comparisons; the id,
        // address and birth fields are ignored.
        if (mAge != driver.mAge)
            return false;
        if (mTitleIndex != driver.mTitleIndex)
            return false;
        if (mTitle != null ? !mTitle.equals(driver.mTitle): driver.mTitle != null)
            return false;
        if (mFirstName != null ? !mFirstName.equals(driver.mFirstName): driver.mFirstName != null)
            return false;
        if (mLastName != null ? !mLastName.equals(driver.mLastName): driver.mLastName != null)
            return false;
        if (mPhoneNumber != null ? !mPhoneNumber.equals(driver.mPhoneNumber): driver.mPhoneNumber != null)
            return false;

        return mEmail != null ? mEmail.equals(driver.mEmail): driver.mEmail == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, in the usual 31-multiplier style,
        // so equal drivers get equal hashes.
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + mAge;
        result = 31 * result + (mPhoneNumber != null ? mPhoneNumber.hashCode() : 0);
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + mTitleIndex;
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public Driver(Parcel in) {
        CurrencyHelper.getMinDefaultAge();
        mAge = 30;
        mTitle = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mAge = in.readInt();
        mPhoneNumber = in.readString();
        mEmail = in.readString();
        mTitleIndex = in.readInt();
        id = in.readString();
        isLeadDriver = in.readByte() == 1;
        // The writer stores getStatus() of the enum, and this value is turned back into a constant
        // by name with valueOf.
        preRegStatus = PreRegStatus.valueOf(in.readString());
        mRealName = in.readString();
        mCountry = in.readString();
        mCity = in.readString();
        mAddress = in.readString();
        mPostCode = in.readString();
        mState = in.readString();
        mCompanyName = in.readString();
        mDateOfBirth = in.readString();
        unsubscribed = in.readByte() == 1;
        // Birth fields are read as year, day, month, matching the write order rather than calendar
        // order.
        yearOfBirth = in.readInt();
        dayOfBirth = in.readInt();
        monthOfBirth = in.readInt();
        countryOfBirth = in.readString();
        sanctionScreened = in.readByte() == 1;
        useAssure = in.readByte() == 1;
    }

    public Driver() {
        CurrencyHelper.getMinDefaultAge();
        // The default age of 30 stays until a setter or other code changes it.
        this.mAge = 30;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(mTitle);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeInt(mAge);
        out.writeString(mPhoneNumber);
        out.writeString(mEmail);
        out.writeInt(mTitleIndex);
        out.writeString(id);
        // Booleans travel as single bytes, 1 or 0; the reader treats only 1 as true.
        out.writeByte((byte) (isLeadDriver ? 1 : 0));
        // A null status is written as NOT_REQUIRED, so the reader never receives a null string
        // here.
        out.writeString((preRegStatus != null ? preRegStatus: PreRegStatus.NOT_REQUIRED).getStatus());
        out.writeString(mRealName);
        out.writeString(mCountry);
        out.writeString(mCity);
        out.writeString(mAddress);
        out.writeString(mPostCode);
        out.writeString(mState);
        out.writeString(mCompanyName);
        out.writeString(mDateOfBirth);
        out.writeByte((byte) (unsubscribed ? 1 : 0));
        // The year, day, month order must stay in step with the Parcel constructor.
        out.writeInt(yearOfBirth);
        out.writeInt(dayOfBirth);
        out.writeInt(monthOfBirth);
        out.writeString(countryOfBirth);
        out.writeByte((byte) (sanctionScreened ? 1 : 0));
        out.writeByte((byte) (useAssure ? 1 : 0));
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public int getDayOfBirth() {
        return dayOfBirth;
    }

    public String getFullName(){
        // String concatenation turns a null part into the text "null", so a missing last name
        // gives "John null".
        return (mFirstName + " " + mLastName);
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

    public void setCountryOfBirth(String countryOfBirth) {
        this.countryOfBirth = countryOfBirth;
    }

    public void setDayOfBirth(int dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLeadDriver(boolean isLeadDriver) {
        this.isLeadDriver = isLeadDriver;
    }

    public void setMonthOfBirth(int monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public void setPreRegStatus(PreRegStatus preRegStatus) {
        this.preRegStatus = preRegStatus;
    }

    public void setSanctionScreened(boolean sanctionScreened) {
        this.sanctionScreened = sanctionScreened;
    }

    public void setUnsubscribe(boolean unsubscribe) {
        unsubscribed = unsubscribe;
    }

    public void setUseAssure(boolean useAssure) {
        this.useAssure = useAssure;
    }

    public void setYearOfBirth(int yearOfBirth) {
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

    public void setmState(String state) {
        this.mState = state;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmTitleIndex(int mTitleIndex) {
        this.mTitleIndex = mTitleIndex;
    }

    @Override
    public String toString() {
        try {
            JSONObject lastDriver = new JSONObject();
            lastDriver.put("title", mTitle);
            lastDriver.put("firstname", mFirstName);
            lastDriver.put("lastname", mLastName);
            // Age is stored as a string value here, not a JSON number, and the key names differ
            // from those the JSON constructor reads.
            lastDriver.put("Age", String.valueOf(mAge));
            lastDriver.put("Phone", mPhoneNumber);
            lastDriver.put("Email", mEmail);
            lastDriver.put("unsubscribed", unsubscribed);
            return lastDriver.toString();
        } catch (JSONException e){ }
        // Reached only when building the JSON throws; it yields an empty string.
        return "";
    }

    public static final Parcelable.Creator<Driver> CREATOR = new DriverCreator();
}
