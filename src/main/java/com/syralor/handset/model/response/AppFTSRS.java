package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to an AppFTSRQ (the AppFTSRS object): its callers read only the error.
 */
@Keep
public class AppFTSRS extends BaseResponse {
}
