package com.syralor.handset.model.response;

import java.io.Serializable;

/** The account credentials the account API signs requests with: e-mail address and password. */
public class Secure implements Serializable {

    public String emailAddress;
    public String pass;

    public Secure(String emailAddress, String pass) {
        this.emailAddress = emailAddress;
        this.pass = pass;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPass() {
        return pass;
    }
}
