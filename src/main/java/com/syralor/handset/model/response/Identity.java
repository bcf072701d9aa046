package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/** An account as the account API answers it: the person and the primary e-mail (address, approval). */
public class Identity implements Serializable {

    private Person person;
    private Email primaryEmail;

    public Identity() {
    }

    public Identity(JSONObject json) {
        JSONObject personJson = JSONParser.getJSONObject(json, "Person");
        person = new Person(personJson);
        primaryEmail = new Email(JSONParser.getJSONObject(json, "primaryEmail"));
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Email getPrimaryEmail() {
        return primaryEmail;
    }
}
