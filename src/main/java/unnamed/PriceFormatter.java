package unnamed;

import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.network.response.Currency;

/** Prices written in a currency's format, for the network Currency: CurrencyFormatter's parsing. */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** The amount of a price string such as "€1.234,50" in that currency; 0 when it is none. */
    public static float convertPriceAsFloat(String price, Currency currency) {
        return currency == null ? CurrencyFormatter.parsePrice(price, null, null, null, null)
                : CurrencyFormatter.parsePrice(price, currency.getPrefix(), currency.getSuffix(),
                        currency.getThousandsSeparator(), currency.getDecimalPoint());
    }

    /** The amount with two decimals in the locale's number format, e.g. -5.5 gives "-5.50". */
    public static String formatPrice(double price, java.util.Locale locale) {
        return String.format(locale, "%.2f", price);
    }
}
