package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** A booked extra still on offer after the change: as booked (old) and as offered now (new). */
public class ExtraInfoNew implements Serializable {

    private ApiExtraNew oldExtraInfo;
    private ApiExtraNew newExtraInfo;

    public ApiExtraNew getOldExtraInfo() {
        return oldExtraInfo;
    }

    public ApiExtraNew getNewExtraInfo() {
        return newExtraInfo;
    }
}
