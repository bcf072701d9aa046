package com.syralor.handset.model.response;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The answer to AddDerRQ (the damage excess cover added to a booking). Its callers only test that
 * the request came back, so it reads nothing from the answer.
 */
public class DER implements Serializable {

    public DER(JSONObject json) {
    }
}
