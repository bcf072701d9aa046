package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.syralor.handset.trips.cr_case.model.MessagePosted

/**
 * The JavaScript object the customer-relations case page talks to (added under the listener's
 * interface name): each posted message, JSON {"type": ...}, reaches the listener as a ResultEvent on
 * the main thread.
 */
class DismissLifecycleObserver(private val listener: ResultListener) {

    @JavascriptInterface
    fun postMessage(message: String) {
        val posted = Gson().fromJson(message, MessagePosted::class.java) ?: return
        Handler(Looper.getMainLooper()).post { listener.onResult(ResultEvent(posted.type)) }
    }
}
