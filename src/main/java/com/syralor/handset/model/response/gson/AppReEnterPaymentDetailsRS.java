package com.syralor.handset.model.response.gson;

import androidx.annotation.Keep;

import com.syralor.handset.model.response.BaseResponse;

/**
 * The answer to re-entered payment details (the AppReEnterPaymentDetailsRS object): "OK" when
 * the payment was taken.
 */
@Keep
public class AppReEnterPaymentDetailsRS extends BaseResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
