package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** One tax or fee of a booking (the trip's "taxesAndFees" list, read with Gson): its description and amount. */
public class ApiTax implements Serializable {

    private String description;
    private double price;

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }
}
