package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to a ContactUsRQ (the ContactUsRS object): its callers read only the error.
 */
@Keep
public class ContactUsRS extends BaseResponse {
}
