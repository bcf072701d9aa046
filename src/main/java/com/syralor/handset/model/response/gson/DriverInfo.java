package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The main driver of a booking. */
public class DriverInfo implements Serializable {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
