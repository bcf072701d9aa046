/*
 * Holds the account holder's details. The JSON constructor fills title, names, phone and e-mail
 * from the account API object. The credentials are never read here; they arrive only through
 * setSecure, as Login does after parsing. The no-argument constructor and the setters let callers
 * build or edit a person by hand.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/** The account holder: title, names, phone number, e-mail and the credentials. */
public class Person implements Serializable {

    private String title;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String primaryEmail;
    /**
     * Null until setSecure is called; Login passes the same Secure instance it keeps, so both hold
     * one object.
     */
    private Secure secure;

    /**
     * Leaves every field null, for a person built by hand through the setters.
     */
    public Person() {
    }

    public Person(JSONObject json) {
        title = JSONParser.parseStringField(json, "title");
        firstName = JSONParser.parseStringField(json, "firstName");
        lastName = JSONParser.parseStringField(json, "lastName");
        phoneNumber = JSONParser.parseStringField(json, "phoneNumber");
        // Read from the "email" key, although the field is named primaryEmail. It has no setter,
        // so only parsing sets it.
        primaryEmail = JSONParser.parseStringField(json, "email");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public Secure getSecure() {
        return secure;
    }

    public void setSecure(Secure secure) {
        this.secure = secure;
    }
}
