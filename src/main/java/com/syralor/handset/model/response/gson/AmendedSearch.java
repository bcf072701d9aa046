/*
 * Keeps the amend basket as read from the answer, then edited in place. The setters let the dates,
 * flight number, driver name and contact, postcode, birth details, sanctionScreened and useAssure
 * be overwritten. The two locations, title and driverAge have no setter, so they keep the values
 * that were read.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/**
 * The amend basket (AppAmendRS amendOptions "basket"): what the booking will be after the change,
 * places, dates, flight and main driver.
 */
public class AmendedSearch implements Serializable {

    private Location pickUpLocation;
    private Location dropOffLocation;
    /**
     * Date here is this package's own Date type: java.util.Date is not imported, so the name
     * resolves to the class in the same package.
     */
    private Date pickUpDate;
    private Date dropOffDate;
    private String flightNumber;
    private String title;
    private String firstname;
    private String lastname;
    /**
     * A String, unlike the int birth fields, so it holds the age exactly as the answer's text gave
     * it.
     */
    private String driverAge;
    private String emailAddress;
    private String phoneNumber;
    private String postcode;
    /**
     * Day, month and year are separate ints that read 0 when absent. Nothing here checks that they
     * form a real date.
     */
    private int dayOfBirth;
    private int monthOfBirth;
    private int yearOfBirth;
    private String countryOfBirth;
    /**
     * Both flags are false until the answer or a setter makes them true.
     */
    private boolean sanctionScreened;
    private boolean useAssure;

    public Location getPickUpLocation() {
        return pickUpLocation;
    }

    public Location getDropOffLocation() {
        return dropOffLocation;
    }

    public Date getPickUpDate() {
        return pickUpDate;
    }

    public Date getDropOffDate() {
        return dropOffDate;
    }

    /**
     * Replaces the reference as given, so later changes to the passed Date show through the
     * basket.
     */
    public void setPickUpDate(Date pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setDropOffDate(Date dropOffDate) {
        this.dropOffDate = dropOffDate;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getDriverAge() {
        return driverAge;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getDayOfBirth() {
        return dayOfBirth;
    }

    public int getMonthOfBirth() {
        return monthOfBirth;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public boolean isSanctionScreened() {
        return sanctionScreened;
    }

    public boolean isUseAssure() {
        return useAssure;
    }

    /**
     * Each birth part has its own setter. A caller that changes the date of birth must set all
     * three, or the basket mixes old and new parts.
     */
    public void setDayOfBirth(int dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public void setMonthOfBirth(int monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public void setCountryOfBirth(String countryOfBirth) {
        this.countryOfBirth = countryOfBirth;
    }

    public void setSanctionScreened(boolean sanctionScreened) {
        this.sanctionScreened = sanctionScreened;
    }

    public void setUseAssure(boolean useAssure) {
        this.useAssure = useAssure;
    }
}
