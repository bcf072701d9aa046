/*
 * Lists the result codes that the 3DS response models carry in their resultCode field.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
enum class ResultCode {
    Authorised,
    Refused,
    ChallengeShopper,
    IdentifyShopper,
    AuthenticationFinished,
    RedirectShopper,
    Unknown,
    Pending
}
