/*
 * Keeps the cross-product bar's state, a pair of in-app and web links or null, and answers the
 * bar's events. Creating the view model logs a "create" event. VerticalSelected maps the index to
 * a Vertical and logs a tap. Except for Cars, it then builds both links from the header provider's
 * locale and currency and publishes them. Cleared sets the links back to null, and Factory wires
 * in the header provider, logger and platform flag.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.network.data.HeaderProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

class CrossProductViewModel(
    private val deepLinkBuilder: DeepLinkBuilder,
    private val userActionLogging: UserActionLogging,
    private val isAndroid: Boolean
) : ViewModel() {

    /**
     * Starts with no links; only handleEvent changes it, each time through update.
     */
    private val _state = MutableStateFlow(CrossProductState(links = null))
    val uiState: StateFlow<CrossProductState> = _state.asStateFlow()

    init {
        logEvent(label = "open-url-check", action = "create")
    }

    fun handleEvent(event: CrossProductEvent) {
        when (event) {
            is CrossProductEvent.VerticalSelected -> {
                // An index matching no ordinal, such as -1, returns without logging or changing
                // state.
                val vertical = Vertical.entries.find { it.ordinal == event.verticalIndex } ?: return
                // Tap label by ordinal: index 1 logs "flights" and index 3 logs "rides".
                val label = when (vertical.ordinal) {
                    0 -> "accommodation"
                    1 -> "flights"
                    2 -> "car_rental"
                    3 -> "rides"
                    4 -> "attractions"
                    else -> throw NoWhenBranchMatchedException()
                }
                logEvent(label = label, action = "tap")
                // For Cars nothing is built, so any earlier links stay in the state.
                if (vertical != Vertical.Cars) {
                    val webPath = when (vertical.ordinal) {
                        0 -> null
                        1 -> "flights"
                        2 -> error("Can not build deep link for Cars vertical")
                        3 -> "taxi"
                        4 -> "attractions"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Web link: host, the vertical's path, the locale index page, then the aid and
                    // selected_currency query parameters.
                    val builder = Uri.Builder().scheme("https").authority("www.booking.com").path(webPath)
                    val headerProvider = deepLinkBuilder.headerProvider
                    // A header locale of "en_GB" becomes "en-gb", so the page segment is
                    // "index.en-gb.html".
                    val locale = headerProvider.isoLocale.replace("_", "-").lowercase(Locale.ROOT)
                    val outAppLink = builder.appendPath("index.$locale.html")
                        .appendQueryParameter("aid", "YOUR_AFFILIATE_ID")
                        .appendQueryParameter("selected_currency", headerProvider.currency)
                        .build().toString()
                    val inAppHost = when (vertical.ordinal) {
                        0 -> "home_page"
                        1 -> "flights"
                        2 -> error("Can not build deep link for Cars vertical")
                        3 -> "taxis"
                        4 -> "attractions"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The in-app link carries the vertical in its host and only the aid query
                    // parameter.
                    val inAppLink = Uri.Builder().scheme("booking").authority(inAppHost)
                        .appendQueryParameter("aid", "YOUR_AFFILIATE_ID")
                        .build().toString()
                    // Both links replace the previous pair in one update.
                    _state.update { it.copy(links = CrossProductState.Links(inAppLink = inAppLink, outAppLink = outAppLink)) }
                }
            }
            is CrossProductEvent.Cleared -> _state.update { it.copy(links = null) }
        }
    }

    /**
     * Every event shares the same page and component names; only the label, the action and the
     * platform string picked by isAndroid vary.
     */
    private fun logEvent(label: String, action: String) {
        val event = UserActionEvent(
            UserActionParameters(
                "searchForm",
                label,
                "cross-product-bar",
                action,
                if (isAndroid) "booking-android" else "booking-web"
            )
        )
        // Sent synchronously from the caller's thread, including from init during construction.
        userActionLogging.log(event)
    }

    class Factory(
        private val headerProvider: HeaderProvider,
        userActionLogging: DefaultUserActionLogging,
        private val isAndroid: Boolean
    ) : ViewModelProvider.Factory {

        /**
         * Holds the DefaultUserActionLogging argument under the UserActionLogging type that the
         * view model takes.
         */
        private val userActionLogging: UserActionLogging = userActionLogging

        /**
         * Ignores modelClass and builds a new view model with a fresh DeepLinkBuilder over
         * headerProvider on every call.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CrossProductViewModel(DeepLinkBuilder(headerProvider), userActionLogging, isAndroid) as T
    }
}
