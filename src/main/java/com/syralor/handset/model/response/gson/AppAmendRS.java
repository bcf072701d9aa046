package com.syralor.handset.model.response.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The amend answer as the legacy API wraps it: the AppAmend under the AppAmendRS key. */
public class AppAmendRS implements Serializable {

    @SerializedName("AppAmendRS")
    private AppAmend appAmendRS;

    public AppAmend getAppAmendRS() {
        return appAmendRS;
    }
}
