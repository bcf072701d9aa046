package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The answer to an AppVehiclePriceRQ (the AppVehiclePriceRS object): its callers read only the error.
 */
@Keep
public class AppVehiclePriceRS extends BaseResponse {
}
