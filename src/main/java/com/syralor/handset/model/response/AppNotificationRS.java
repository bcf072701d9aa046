package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to an AppNotificationRQ (the AppNotificationRS object): its callers read only the error.
 */
@Keep
public class AppNotificationRS extends BaseResponse {
}
