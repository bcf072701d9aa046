package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to an AppLoyaltyPointsBreakdownRQ (the AppLoyaltyPointsBreakdownRS object): its callers read only the error.
 */
@Keep
public class AppLoyaltyPointsBreakdownRS extends BaseResponse {
}
