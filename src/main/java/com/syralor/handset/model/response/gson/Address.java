package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The driver's address; only the postcode is kept. */
public class Address implements Serializable {

    private String postCode;

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
