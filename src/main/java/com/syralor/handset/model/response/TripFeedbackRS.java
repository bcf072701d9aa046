package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to an AppFeedbackRQ (the AppFeedbackRS object): its callers read only the error.
 */
@Keep
public class TripFeedbackRS extends BaseResponse {
}
