package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/** One e-mail address linked to an account, as the account API lists it under "emails". */
public class Email implements Serializable {

    private String id;
    private String emailAddress;
    private boolean approved;

    public Email(JSONObject json) {
        id = JSONParser.parseStringField(json, "id");
        emailAddress = JSONParser.parseStringField(json, "emailAddress");
        approved = JSONParser.parseBooleanField(json, "approved");
    }

    public String getId() {
        return id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public boolean isApproved() {
        return approved;
    }
}
