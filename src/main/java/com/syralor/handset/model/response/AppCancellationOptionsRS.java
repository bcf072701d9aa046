package com.syralor.handset.model.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The reasons a booking may be cancelled for (the AppCancellationOptionsRS object).
 */
@Keep
public class AppCancellationOptionsRS extends BaseResponse {

    private ArrayList<CancelOption> cancellationOptions;

    public ArrayList<CancelOption> getCancellationOptions() {
        return cancellationOptions;
    }
}
