package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The watch-list check of a driver (the WatchdogRS object): code "1" cleared, "2" more details
 * needed, "0" matched.
 */
@Keep
public class WatchdogResponseRS extends BaseResponse {

    private String code;

    public String getCode() {
        return code;
    }
}
