package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/** The signed-in user as the account API's getUser answers it. */
public class User implements Serializable {

    private int loyaltyLevel;

    public User(JSONObject json) {
        loyaltyLevel = JSONParser.parseIntField(json, "loyaltyLevel");
    }

    public int getLoyaltyLevel() {
        return loyaltyLevel;
    }
}
