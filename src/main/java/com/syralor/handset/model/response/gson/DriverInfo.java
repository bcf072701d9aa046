/*
 * Holds the main driver of a booking as plain fields, with a getter and setter for each: contact
 * details, name, age, birth date, country of birth, address and two flags. Nothing is checked or
 * derived, so each setter stores its argument as given and each getter returns that same reference
 * or value. Because the class is Serializable, a non-null DriverName and Address must be
 * serializable too when it is written that way.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The main driver of a booking. */
public class DriverInfo implements Serializable {

    private String email;
    private DriverName driverName;
    private String telephone;
    /**
     * The age is kept apart from the birth date. Nothing here works one out from the other, so
     * whoever sets either must keep them in step.
     */
    private int driverAge;
    /**
     * The birth date is three separate numbers, and a part never set stays 0, which is no valid
     * day or month.
     */
    private int dayOfBirth;
    private int monthOfBirth;
    private int yearOfBirth;
    private String countryOfBirth;
    private Address address;
    private boolean sanctionScreened;
    private boolean useAssure;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DriverName getDriverName() {
        return driverName;
    }

    public void setDriverName(DriverName driverName) {
        this.driverName = driverName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(int driverAge) {
        this.driverAge = driverAge;
    }

    public int getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(int dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public int getMonthOfBirth() {
        return monthOfBirth;
    }

    public void setMonthOfBirth(int monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public void setCountryOfBirth(String countryOfBirth) {
        this.countryOfBirth = countryOfBirth;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isSanctionScreened() {
        return sanctionScreened;
    }

    public void setSanctionScreened(boolean sanctionScreened) {
        this.sanctionScreened = sanctionScreened;
    }

    public boolean isUseAssure() {
        return useAssure;
    }

    public void setUseAssure(boolean useAssure) {
        this.useAssure = useAssure;
    }
}
