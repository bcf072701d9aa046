package com.syralor.handset.model.response;

import org.json.JSONObject;

/**
 * One charge of a cancellation: its amount as the server formats it, and its currency.
 */
public class Fee {

    private final String amount;

    private final String currency;

    public Fee(final JSONObject jsonObject) {
        amount = jsonObject.optString("amount");
        currency = jsonObject.optString("currency");
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
