package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.rcnetwork.currencies.CurrencyFormat

/** The currency's display format, as the currency-format database keeps it. */
fun Currency.toCurrencyFormat(): CurrencyFormat =
    CurrencyFormat(code, prefix, suffix, numberDecimals, decimalPoint, thousandsSeparator)
