/*
 * Carries the contact form's entries as public final fields, set once by the constructor in its
 * fixed parameter order. Nothing is checked, trimmed or parsed here.
 */
package com.syralor.handset.model.response;

import java.io.Serializable;

/** A message to customer service from the contact form, with the booking it is about. */
public class CustomerMessage implements Serializable {

    public final String email;
    /**
     * The address and its repeat are both kept; no code in this class compares them.
     */
    public final String confirmEmail;
    public final String subject;
    public final String bookingReference;
    public final String message;
    public final String firstName;
    public final String lastName;
    public final String phoneNumber;

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public CustomerMessage(String email, String confirmEmail, String subject, String bookingReference, String message,
                           String firstName, String lastName, String phoneNumber) {
        this.email = email;
        this.confirmEmail = confirmEmail;
        this.subject = subject;
        this.bookingReference = bookingReference;
        this.message = message;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
    }
}
