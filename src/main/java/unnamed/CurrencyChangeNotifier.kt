package unnamed

import com.syralor.rcnetwork.currencies.CurrencyFormat

/**
 * Tells the screens that show prices that the display currency changed.
 */
object CurrencyChangeNotifier {
    private val listeners = mutableListOf<(CurrencyFormat) -> Unit>()

    fun addListener(listener: (CurrencyFormat) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (CurrencyFormat) -> Unit) {
        listeners -= listener
    }

    fun notifyCurrencyChanged(format: CurrencyFormat) {
        listeners.toList().forEach { it(format) }
    }
}
