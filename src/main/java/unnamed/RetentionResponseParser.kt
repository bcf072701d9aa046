package unnamed

import com.google.gson.Gson
import com.syralor.handset.cancellation.cancellationRetention.model.AppCancellationRetention
import com.syralor.handset.cancellation.cancellationRetention.model.AppCancellationRetentionRS
import io.reactivex.functions.Function

/**
 * Reads the AppCancellationRetentionRS answer; an answer without one (a refusal) gives an empty
 * retention, which offers nothing.
 */
object RetentionResponseParser : Function<String, AppCancellationRetention> {
    override fun apply(body: String): AppCancellationRetention =
        Gson().fromJson(body, AppCancellationRetentionRS::class.java).cancellationRetentionRS
}
