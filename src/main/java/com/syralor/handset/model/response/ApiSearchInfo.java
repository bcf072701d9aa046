package com.syralor.handset.model.response;

import com.google.gson.annotations.SerializedName;
import com.syralor.handset.repository.search.AppSearchRS;

import java.io.Serializable;

/** A search answer as the legacy API wraps it: the results under the AppSearchRS key, read by Gson. */
public class ApiSearchInfo implements Serializable {

    @SerializedName("AppSearchRS")
    private AppSearchRS appSearchRS;

    public AppSearchRS getAppSearchRS() {
        return appSearchRS;
    }
}
