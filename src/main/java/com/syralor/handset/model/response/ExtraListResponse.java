package com.syralor.handset.model.response;

import java.io.Serializable;
import java.util.List;

/** The extras on offer (ExtrasListRS) and what the rental already includes. */
public class ExtraListResponse implements Serializable {

    private final List<Extra> extras;
    private final AdditionalInfo additionalInfo;

    public ExtraListResponse(List<Extra> extras, AdditionalInfo additionalInfo) {
        this.extras = extras;
        this.additionalInfo = additionalInfo;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    /** Null when the answer has no additionalInfo. */
    public List<String> getIncluded() {
        return additionalInfo != null ? additionalInfo.included : null;
    }

    /** The answer's additionalInfo object, read by Gson. */
    public static class AdditionalInfo implements Serializable {
        List<String> included;
    }
}
