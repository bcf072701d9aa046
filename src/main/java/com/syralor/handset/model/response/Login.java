package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A signed-in account (answer of login, create account and update account): the identity and the
 * credentials, taken from "Secure" ({"emailAddress", "pass"}) in the answer. Stored with Gson.
 */
public class Login implements Serializable {

    public Identity identity;
    public Secure secure;

    public Login(JSONObject json) {
        JSONObject identityJson = JSONParser.getJSONObject(json, "Identity");
        identity = identityJson == null ? null : new Identity(identityJson);
        JSONObject secureJson = JSONParser.getJSONObject(json, "Secure");
        if (secureJson != null) {
            secure = new Secure(JSONParser.parseStringField(secureJson, "emailAddress"),
                    JSONParser.parseStringField(secureJson, "pass"));
            if (identity != null && identity.getPerson() != null) {
                identity.getPerson().setSecure(secure);
            }
        }
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Secure getSecure() {
        return secure;
    }
}
