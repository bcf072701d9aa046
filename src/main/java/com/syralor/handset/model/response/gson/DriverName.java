/*
 * Holds a driver's title, first name and last name as three separate strings, each null until set;
 * the pay-local voucher joins the first and last name with a space to show the driver.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The driver's title and names. */
public class DriverName implements Serializable {

    private String title;
    private String firstName;
    private String lastName;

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
}
