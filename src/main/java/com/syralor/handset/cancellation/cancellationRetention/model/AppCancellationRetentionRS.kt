package com.syralor.handset.cancellation.cancellationRetention.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AppCancellationRetentionRS : Serializable {

    /**
     * Stays an empty AppCancellationRetention when the JSON lacks this wrapper key.
     */
    @SerializedName("AppCancellationRetentionRS")
    val cancellationRetentionRS: AppCancellationRetention = AppCancellationRetention()
}
