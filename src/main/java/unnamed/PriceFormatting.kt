package unnamed

import com.syralor.components.entities.common.Price
import java.text.NumberFormat
import java.util.Currency

/** The price in its currency in the device locale, e.g. Price(12.5, "GBP") gives "£12.50". */
val Price.formatted: String
    get() = NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(this@formatted.currency)
    }.format(amount)
